package com.lansalor.prestashopmarketplace.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lansalor.prestashopmarketplace.adapter.ChatCustomerAdapter;
import com.lansalor.prestashopmarketplace.model.chat.ChatCustomer;
import com.lansalor.prestashopmarketplace.model.chat.ChatListResponse;
import com.thqeel.android.R;

import app.network.NetworkManager;
import app.ui.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * Activity that lists the chat customers for the admin
 */
public class AdminChatActivity extends BaseActivity {

    private RecyclerView customerList;
    private ProgressBar progressBar;


    private void loadChatList() {
        // Each call builds a new adapter from a fresh response, so repeated loads replace the list
        // rather than add to it.
        StringRequest req = new StringRequest(Request.Method.GET, System.getProperty("chat.api", "https://chat-backend.example/") + "getChatList?id_admin=1", response -> {
            try {
                // The sort below works in place. compare(a, b) compares b's timestamp with a's, so
                // with a at 1000 and b at 5000 b is placed first.
                List<ChatCustomer> allCustomers = new Gson().fromJson(response, ChatListResponse.class).getCustomers();
                /**
                 * Sort customers by their client timestamp, newest first
                 */
                Collections.sort(allCustomers, (ChatCustomer a, ChatCustomer b) -> Long.compare(b.getClient().getTimestamp(), a.getClient().getTimestamp()));
                ChatCustomerAdapter adapter = new ChatCustomerAdapter(AdminChatActivity.this, allCustomers);
                customerList.setLayoutManager(new LinearLayoutManager(AdminChatActivity.this, RecyclerView.VERTICAL, false));
                customerList.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }, error -> {
            error.printStackTrace();
            showVolleyError(error, this);
        });
        NetworkManager.getInstance(AdminChatActivity.this).addToRequestQueue(req);
    }

    /**
     * Initialize all views here
     * Load a list of all customers using {@link #loadChatList()}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_chat);
        progressBar = findViewById(R.id.progress_bar);
        customerList = findViewById(R.id.customer_rv);
        customerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        loadChatList();
    }

    /**
     * Home Option in action bar
     *
     * @param item action bar item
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

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to the screen, so the list reloads each
        // time it comes back into view. The bar is shown before the request and hidden once a
        // response is handled.
        progressBar.setVisibility(View.VISIBLE);
        loadChatList();
    }
}
