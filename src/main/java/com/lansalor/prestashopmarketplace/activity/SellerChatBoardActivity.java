package com.lansalor.prestashopmarketplace.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lansalor.prestashopmarketplace.model.chat.ChatMessage;
import com.lansalor.prestashopmarketplace.model.chat.ChatUser;
import com.lansalor.prestashopmarketplace.model.chat.OutgoingMessage;
import com.lansalor.prestashopmarketplace.model.holder.MessageViewHolder;
import com.thqeel.android.R;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.network.NetworkManager;
import app.ui.BaseActivity;

import org.json.JSONObject;

/**
 * Get chat for seller
 */
public class SellerChatBoardActivity extends BaseActivity {

    RecyclerView messageList;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    /**
     * Firebase database reference
     */
    DatabaseReference database;
    String customerId;
    private FirebaseRecyclerAdapter<ChatMessage, MessageViewHolder> adapter;
    // The chat's loading listener, removed with the adapter's when the screen goes.
    private ValueEventListener loadingListener;
    /**
     * Cleared after the first send attempt, so the notification key is posted at most once per
     * activity instance.
     */
    private boolean notificationKeyPending = true;

    /**
     * Send the chat user's details with an empty notification key to the backend, only once
     * @param chatUser user whose details are sent
     */
    public void registerNotificationKey(ChatUser chatUser) {
        if (notificationKeyPending) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", chatUser.getId());
                jsonObject.put("notificationKey", "");
                jsonObject.put("name", chatUser.getName());
                jsonObject.put("email", chatUser.getEmail());
                JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, System.getProperty("chat.api", "https://chat-backend.example/") + "updateNotificationKey", jsonObject,
                        response -> {
                        }, Throwable::printStackTrace);
                NetworkManager.getInstance(SellerChatBoardActivity.this).addToRequestQueue(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared even when building or queueing the request throws, so it is not retried.
        notificationKeyPending = false;
    }

    /**
     * Initialize all views
     * Initialize a message list using firebase database reference
     * Set onclick listener on the send message button
     * Reset the buyer unread count at firebase database and subtract it from the stored unread count
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);
        Toolbar bar = findViewById(R.id.toolBar);
        setSupportActionBar(bar);
        messageList = findViewById(R.id.result);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        progressBar = findViewById(R.id.progress_bar);

        // The chat user is built from the stored login, so the seller always opens their own
        // thread.
        ChatUser chatUser = new ChatUser(AppPreferences.getCustomerId(this), AppPreferences.getFullName(this), AppPreferences.getEmail(this),
                0, 0);
        setToolbarTitle(getSupportActionBar(), R.string.chat_with_admin);

        // The thread is keyed by the seller's own customer id, the same id AdminChatBoardActivity
        // takes from its chat user extra.
        customerId = String.valueOf(chatUser.getId());

        database = FirebaseDatabase.getInstance().getReference();
        // The adapter is assigned below, and the callback expects it to be set when it fires. This
        // listener hides the bar for a chat with no bound rows, since populateViewHolder hides it
        // otherwise.
        loadingListener = database.child("messages").child(customerId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (adapter.getItemCount() == 0) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        adapter = new FirebaseRecyclerAdapter<ChatMessage, MessageViewHolder>(ChatMessage.class, R.layout.item_message, MessageViewHolder.class, database.child("messages").child(customerId)) {
            @Override
            protected void populateViewHolder(MessageViewHolder holder, ChatMessage model, int position) {
                progressBar.setVisibility(View.INVISIBLE);
                if (model != null) {

                    holder.message.setText(model.getText());
                    holder.time.setText(model.getTimeDate());
                    // Runs for every bound row and reads buyer_unread, this side's counter. The
                    // stored total drops by that value, clamped at zero: 7 stored and 3 unread
                    // gives 4, and 2 stored and 5 unread gives 0. Writing 0 afterwards means a
                    // later read subtracts nothing.
                    database.child("data1").child(String.valueOf(customerId)).child("customerData").child("buyer_unread").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot != null) {
                                // A missing or non-Long value throws here and is ignored, leaving
                                // both the stored total and the counter untouched.
                                try {
                                    long unreadByBuyer = (Long) snapshot.getValue();
                                    long totalUnreadMessage = AppPreferences.getChatBadge(SellerChatBoardActivity.this);
                                    totalUnreadMessage = totalUnreadMessage - unreadByBuyer;
                                    if (totalUnreadMessage < 0) {
                                        totalUnreadMessage = 0;
                                    }
                                    AppPreferences.setChatBadge(SellerChatBoardActivity.this, (int) totalUnreadMessage);
                                    database.child("data1").child(String.valueOf(customerId)).child("customerData").child("buyer_unread").setValue(0);
                                } catch (Exception ignored) {

                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // On cancellation the counter is still reset, but the stored total is
                            // left unchanged.
                            database.child("data1").child(String.valueOf(customerId)).child("customerData").child("buyer_unread").setValue(0);
                        }
                    });

                    // Messages sent here carry the stored customer id, so the seller's own
                    // messages go right. Messages with any other id, such as the admin's "0", go
                    // left.
                    if (model.getId().equals(String.valueOf(AppPreferences.getCustomerId(SellerChatBoardActivity.this)))) {
                        holder.messageLayout.setBackgroundResource(R.drawable.bubble_right);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            holder.messageLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            holder.time.setGravity(Gravity.END);
                        }
                    } else {
                        holder.messageLayout.setBackgroundResource(R.drawable.bubble_left);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            holder.messageLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                            holder.time.setGravity(Gravity.START);
                        }

                    }
                }

            }
        };
        // Unlike the admin screen, every insertion triggers a scroll, wherever the user is in the
        // list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                messageList.smoothScrollToPosition(messageList.getAdapter().getItemCount());
                String message = "onItemRangeInserted: " + lastVisiblePosition;
            }
        });
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        final EditText text = findViewById(R.id.text_msg);
        ImageButton sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(view -> {
            // Trimmed first, so whitespace-only input sends nothing. The keyboard is left open
            // here.
            String messageText = text.getText().toString().trim();
            if (messageText.length() != 0) {
                registerNotificationKey(chatUser);
                // ServerValue.TIMESTAMP is filled in by the Firebase server, so the stored time
                // does not come from the device clock.
                OutgoingMessage message = new OutgoingMessage(String.valueOf(AppPreferences.getCustomerId(SellerChatBoardActivity.this)), messageText, AppPreferences.getFullName(SellerChatBoardActivity.this), ServerValue.TIMESTAMP);
                database.child("messages").child(customerId).push().setValue(message);
                // The admin_unread counter is updated on send, the opposite side from the
                // buyer_unread counter reset while reading.
                database.child("data1").child(customerId).child("customerData").child("admin_unread").addListenerForSingleValueEvent(new UnreadCountIncrementer(SellerChatBoardActivity.this));
                database.child("data1").child(customerId).child("timestamp").setValue(ServerValue.TIMESTAMP);
                // Cleared only after the writes are issued, so empty input is never touched.
                text.setText("");
            }
        });
    }

    /**
     * Return to previous activity using action bar click
     * @param item click on bar item
     * @return true if the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chat's listeners hold this screen, so they go with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.child("messages").child(customerId).removeEventListener(loadingListener);
        adapter.cleanup();
    }
}
