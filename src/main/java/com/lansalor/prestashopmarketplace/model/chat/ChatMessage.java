/*
 * Holds one stored chat message and turns its millisecond timestamp into display text. The sender
 * id and text come from setters, and the timestamp is only used for formatting.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A chat message as read from the Firebase database (messages/&lt;customer id&gt;/&lt;push id&gt;): the sender's id,
 * the text and the time it was stored (ms).
 */
public class ChatMessage {
    private String id;
    private String text;
    private long timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the time of the message as date and time, e.g. "14 Dec 2026, 11:32 PM"
     */
    public String getTimeDate() {
        // The pattern is applied in the device's default locale and time zone, so the same
        // timestamp reads differently on other devices. A timestamp left at 0 formats as the epoch
        // date in the local zone.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(timestamp));
    }
}
