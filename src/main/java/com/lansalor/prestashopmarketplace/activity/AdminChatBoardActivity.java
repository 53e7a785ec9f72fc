package com.lansalor.prestashopmarketplace.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.lansalor.prestashopmarketplace.extras.BundleKeys;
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
 *
 * Shows the chat with the customer passed in the intent extras
 */
public class AdminChatBoardActivity extends BaseActivity {

    ProgressBar progressBar;
    RecyclerView messageList;
    LinearLayoutManager layoutManager;
    /**
     * Firebase database reference
     */
    DatabaseReference database;
    /**
     * Id of the buyer the admin chats with
     */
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
     *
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
                JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, System.getProperty("chat.api", "https://chat-backend.example/") + "updateNotificationKey", jsonObject, response -> {
                }, Throwable::printStackTrace);
                NetworkManager.getInstance(this).addToRequestQueue(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared outside the if and after the catch, so a failed JSON build or request is not
        // retried on later sends.
        notificationKeyPending = false;
    }

    /**
     * Initialize views here
     * Initialize messages list using a {@link FirebaseRecyclerAdapter} on {@link #database}
     * Set onclick listener for sending messages to the buyer
     * Reset the admin unread count at firebase database and subtract it from the stored unread count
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
        layoutManager.setReverseLayout(true);
        progressBar = findViewById(R.id.progress_bar);
        // The message list, listeners and send button are set up only when the chat user extra is
        // present. Without it, the screen shows just the layout.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(BundleKeys.EXTRA_CHAT_USER)) {
            ChatUser chatUser = getIntent().getExtras().getParcelable(BundleKeys.EXTRA_CHAT_USER);
            // A null parcel keeps the activity title and leaves customerId unset.
            String title = chatUser != null ? chatUser.getName() : getTitle().toString();
            setToolbarTitle(getSupportActionBar(), title);
            if (chatUser != null) {
                customerId = String.valueOf(chatUser.getId());
            }

            database = FirebaseDatabase.getInstance().getReference();
            /**
             * Loading listener
             */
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

                        // Runs for every bound row. The stored total drops by the admin_unread
                        // value, clamped at zero: 7 stored and 3 unread gives 4, and 2 stored and
                        // 5 unread gives 0. Writing 0 afterwards means a later read of the same
                        // counter subtracts nothing.
                        database.child("data1").child(String.valueOf(customerId)).child("customerData").child("admin_unread").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                long unreadByAdmin = (Long) snapshot.getValue();
                                long totalUnreadMessage = AppPreferences.getChatBadge(AdminChatBoardActivity.this);
                                totalUnreadMessage = totalUnreadMessage - unreadByAdmin;
                                if (totalUnreadMessage < 0) {
                                    totalUnreadMessage = 0;
                                }
                                AppPreferences.setChatBadge(AdminChatBoardActivity.this, (int) totalUnreadMessage);
                                database.child("data1").child(String.valueOf(customerId)).child("customerData").child("admin_unread").setValue(0);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // On cancellation the counter is still reset, but the stored total
                                // is left unchanged.
                                database.child("data1").child(String.valueOf(customerId)).child("customerData").child("admin_unread").setValue(0);
                            }
                        });
                        /*
                        If sent by the current user, show on the right, else on the left
                         */
                        if (model.getId().equals(String.valueOf(AppPreferences.getCustomerId(AdminChatBoardActivity.this)))) {
                            holder.messageLayout.setBackgroundResource(R.drawable.bubble_right);
                            // setLayoutDirection exists from API 17 (JELLY_BEAN_MR1). Older
                            // devices keep the bubble background without the side flip.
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

            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Scrolls to the insert when the reported position is -1. It also scrolls when
                    // the insert starts at or after itemCount - 1 and the reported position is the
                    // row just before it. With positionStart 10, itemCount 1 and 9 reported, it
                    // scrolls; with 5 reported, it stays put.
                    if (lastVisiblePosition == -1 || (positionStart >= (itemCount - 1) && lastVisiblePosition == (positionStart - 1))) {
                        messageList.scrollToPosition(positionStart);
                    }
                }
            });
            messageList.setLayoutManager(layoutManager);
            messageList.setAdapter(adapter);
            final EditText text = findViewById(R.id.text_msg);
            ImageButton sendButton = findViewById(R.id.send_button);
            sendButton.setOnClickListener(view -> {
                // Focus and keyboard are dropped on every tap, even when nothing is sent.
                text.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                }
                String messageText = text.getText().toString().trim();
                // Trimmed first, so whitespace-only input sends nothing.
                if (messageText.length() != 0) {
                    registerNotificationKey(chatUser);
                    // ServerValue.TIMESTAMP is a placeholder the Firebase server replaces with its
                    // own time, so the stored time does not come from the device clock.
                    OutgoingMessage message = new OutgoingMessage("0", messageText, "ADMIN", ServerValue.TIMESTAMP);
                    database.child("messages").child(customerId).push().setValue(message);
                    database.child("data1").child(customerId).child("customerData").child("buyer_unread").addListenerForSingleValueEvent(new UnreadCountIncrementer(AdminChatBoardActivity.this));
                    // The chat-level timestamp is refreshed with server time on every send.
                    database.child("data1").child(customerId).child("timestamp").setValue(ServerValue.TIMESTAMP);
                    text.setText("");
                }
            });
        }
    }

    /**
     * Return to previous activity using action bar click
     *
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
     * The chat's listeners hold this screen, so they go with it. Without a chat user there are
     * none.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            database.child("messages").child(customerId).removeEventListener(loadingListener);
            adapter.cleanup();
        }
    }
}
