/*
 * Holds a chat message to be written to the database. The public getters are what the Firebase
 * mapper reads, so the stored keys are id, text, name and timestamp.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import java.util.Map;

/**
 * A chat message as written to the Firebase database: the sender's id and name, the text, and the time as
 * ServerValue.TIMESTAMP, which the database replaces with its own time.
 */
public class OutgoingMessage {
    private String id;
    private String text;
    private String name;
    private Map<String, String> timestamp;

    /**
     * The timestamp map is a write-time marker. When read back, the field holds a number, which is
     * why ChatMessage keeps its timestamp as a long.
     */
    public OutgoingMessage(String id, String text, String name, Map<String, String> timestamp) {
        this.id = id;
        this.text = text;
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getTimestamp() {
        return timestamp;
    }
}
