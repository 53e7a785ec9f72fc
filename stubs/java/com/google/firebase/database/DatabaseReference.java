/*
 * Stand-in for com.google.firebase.database.DatabaseReference from the Firebase Realtime Database SDK, which no
 * registry serves: a location of the in-memory FirebaseDatabase that can be written.
 */
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The location at pathString below this one; pathString may hold several keys separated by slashes. */
    public DatabaseReference child(String pathString) {
        // Skips empty segments and checks no key. The SDK throws for an empty path or for a key
        // holding '.', '#', '$', '[' or ']'.
        List<String> childPath = path;
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath = FirebaseDatabase.childPath(childPath, key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A new child location under a time-ordered unique key. */
    public DatabaseReference push() {
        return child(database.nextPushId());
    }

    /** Replaces the value here; null removes it. */
    public void setValue(Object value) {
        // Returns nothing. The SDK's setValue returns a Task that completes when the server
        // accepts the write.
        database.write(path, value);
    }

    /** The last key of the location, null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
