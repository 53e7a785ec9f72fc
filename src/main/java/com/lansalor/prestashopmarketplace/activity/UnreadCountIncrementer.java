/*
 * Raises a counter in the database by one after reading it once, writing the result back to the
 * same location.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Adds one to the unread counter it reads. The chat boards pass it to addListenerForSingleValueEvent on the other
 * side's counter (data1/&lt;customer id&gt;/customerData/buyer_unread or admin_unread) when they send a message; a
 * missing counter becomes 1.
 */
class UnreadCountIncrementer implements ValueEventListener {

    /**
     * @param context the sending screen
     */
    UnreadCountIncrementer(Context context) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Object unread = snapshot.getValue();
        // A stored Long of 4 is written back as 5. A missing value (null) or a value of any other
        // type is written as 1.
        snapshot.getRef().setValue(unread instanceof Long ? (Long) unread + 1 : 1);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
