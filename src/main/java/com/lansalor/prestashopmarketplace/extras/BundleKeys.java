package com.lansalor.prestashopmarketplace.extras;

/**
 * Keys of the extras passed between the marketplace screens.
 */
public class BundleKeys {
    /**
     * The ChatUser (Parcelable) whose chat AdminChatBoardActivity shows.
     */
    public static final String EXTRA_CHAT_USER = "extra_chat_user";
}
