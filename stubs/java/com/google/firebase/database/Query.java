/*
 * Stand-in for com.google.firebase.database.Query from the Firebase Realtime Database SDK, which no registry
 * serves: a location of the in-memory FirebaseDatabase whose listeners are told of its value and its children.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listenToChildren(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.forget(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.forget(listener);
    }
}
