/*
 * Shows the customers who chat with the admin as a RecyclerView list. The holder caches the name
 * and count views. onBindViewHolder fills them from each entry's ChatUser and sets a tap handler
 * that opens that customer's chat. The list is kept by reference and its size is read on every
 * getItemCount, so a caller that changes it must notify the adapter.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.activity.AdminChatBoardActivity;
import com.lansalor.prestashopmarketplace.extras.BundleKeys;
import com.lansalor.prestashopmarketplace.model.chat.ChatCustomer;
import com.lansalor.prestashopmarketplace.model.chat.ChatUser;
import com.thqeel.android.R;

import java.util.List;

/**
 * Lists the customers who chat with the admin, each with the count of messages the admin has not read. A tap
 * opens the chat with that customer.
 */
public class ChatCustomerAdapter extends RecyclerView.Adapter<ChatCustomerAdapter.CustomerViewHolder> {

    private Context context;
    private List<ChatCustomer> customers;

    /**
     * The list is stored, not copied. Later changes by the caller show up once the adapter is
     * notified.
     */
    public ChatCustomerAdapter(Context context, List<ChatCustomer> customers) {
        this.context = context;
        this.customers = customers;
    }

    static class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView unreadCount;

        CustomerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            unreadCount = itemView.findViewById(R.id.unread_count);
        }
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new CustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_customer, parent, false));
    }

    /**
     * The unread count is hidden when it is 0.
     */
    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        // Every entry must carry a client: a null getClient would fail on the next line.
        ChatUser client = customers.get(position).getClient();
        holder.name.setText(client.getName());
        holder.unreadCount.setText(String.valueOf(client.getAdminUnread()));
        // For example, an adminUnread of 3 shows "3" and a count of 0 hides the view with GONE, so
        // it takes no space in the row.
        holder.unreadCount.setVisibility(client.getAdminUnread() > 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind so that a recycled row opens the customer now at
        // its position, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AdminChatBoardActivity.class);
            // ChatUser is Parcelable, so the receiving screen gets a copy rebuilt from the parcel
            // rather than this object.
            intent.putExtra(BundleKeys.EXTRA_CHAT_USER, client);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }
}
