/*
 * Carries a chat customer from the Gson-read chat list to the chat screen through a Parcel.
 * writeToParcel and the Parcel constructor handle the same six fields in the same order: id, name,
 * email, buyerUnread, adminUnread and timestamp. A field added to one must be added to the other
 * at the same place, or every value after it is read from the wrong position.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A customer in the chat: id, name and email, the unread counters of both sides and the time of the chat's last
 * message (ms). Read with Gson from the chat list, and passed to AdminChatBoardActivity as an extra.
 */
public class ChatUser implements Parcelable {
    private int id;
    private String name;
    private String email;
    /**
     * Messages the customer has not read.
     */
    @SerializedName("buyer_unread")
    private int buyerUnread;
    /**
     * Messages the admin has not read.
     */
    @SerializedName("admin_unread")
    private int adminUnread;
    private long timestamp;

    /**
     * This constructor leaves timestamp at 0.
     */
    public ChatUser(int id, String name, String email, int buyerUnread, int adminUnread) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.buyerUnread = buyerUnread;
        this.adminUnread = adminUnread;
    }

    /**
     * The reads must follow writeToParcel exactly. For example, swapping the two unread ints would
     * show the buyer's count as the admin's.
     */
    protected ChatUser(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        buyerUnread = in.readInt();
        adminUnread = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild a ChatUser from an intent
     * extra.
     */
    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getAdminUnread() {
        return adminUnread;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeInt(buyerUnread);
        dest.writeInt(adminUnread);
        dest.writeLong(timestamp);
    }
}
