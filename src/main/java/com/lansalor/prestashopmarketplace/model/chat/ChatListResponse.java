/*
 * Gson fills customers from the "customers" array; getCustomers returns null if the key is
 * missing.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import java.util.List;

/**
 * The chat backend's answer to getChatList, read with Gson: {"customers": [...]}.
 */
public class ChatListResponse {
    private List<ChatCustomer> customers;

    public List<ChatCustomer> getCustomers() {
        return customers;
    }
}
