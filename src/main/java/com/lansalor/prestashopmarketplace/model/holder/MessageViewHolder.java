/*
 * Looks up the text, time and bubble views of one message row once per holder, so binding a reused
 * row does not search the view tree again.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thqeel.android.R;

/**
 * Holds the views of one chat message row (item_message). FirebaseRecyclerAdapter makes it through the public
 * constructor taking the row's View.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    public TextView message;
    public TextView time;
    /**
     * The bubble around the message and time.
     */
    public View messageLayout;

    /**
     * findViewById returns null for an id missing from the row layout, and that null surfaces only
     * when the field is used.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        message = itemView.findViewById(R.id.message);
        time = itemView.findViewById(R.id.time);
        messageLayout = itemView.findViewById(R.id.message_layout);
    }
}
