/*
 * Stand-in for com.google.firebase.database.DatabaseError from the Firebase Realtime Database SDK, which no
 * registry serves. The in-memory database below has no access rules, so it never cancels a listener and never
 * makes one of these; listeners only name the type.
 */
package com.google.firebase.database;

/**
 * Has none of the SDK's getCode, getMessage or toException.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
