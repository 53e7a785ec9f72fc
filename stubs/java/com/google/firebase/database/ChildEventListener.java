/*
 * Stand-in for com.google.firebase.database.ChildEventListener from the Firebase Realtime Database SDK, which no
 * registry serves: told of each child of a location as it is added, changed or removed.
 */
package com.google.firebase.database;

/**
 * The SDK's interface also declares onChildMoved and onCancelled.
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);
}
