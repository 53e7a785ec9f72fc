/*
 * Gson fills client from the entry's "client" object; client stays null when that key is absent.
 */
package com.lansalor.prestashopmarketplace.model.chat;

/**
 * One entry of the chat list: {"client": {...}}, the customer the admin chats with.
 */
public class ChatCustomer {
    private ChatUser client;

    public ChatUser getClient() {
        return client;
    }
}
