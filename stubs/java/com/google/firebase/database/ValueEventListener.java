/*
 * Stand-in for com.google.firebase.database.ValueEventListener from the Firebase Realtime Database SDK, which no
 * registry serves: told the value at a location, then again each time it changes.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
