/*
 * Shows order messages as cards, one row per entry of a list shared with the caller. Rows are
 * inflated from the stored context and bound by setting the message as the card. New messages go
 * through addMessage, after which the caller must notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemOrderMessageBinding;
import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashop_app.model.viewholder.OrderMessageHolder;

import java.util.ArrayList;

/**
 * Holds the caller's list, not a copy, so messages added there or through addMessage share it.
 */
public class OrderMessageAdapter extends RecyclerView.Adapter<OrderMessageHolder> {
    /**
     * The constructor always replaces this empty initializer, so the field holds whatever list the
     * caller passed. If that is null, getItemCount throws.
     */
    private ArrayList<OrderMessage> messages = new ArrayList<>();
    private Context context;

    public OrderMessageAdapter(Context context, ArrayList<OrderMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(OrderMessageHolder holder, int position) {
        holder.binding.setCard(messages.get(position));
    }

    /**
     * Adds to the list without notifying. The message appears only after the caller notifies the
     * adapter.
     */
    public void addMessage(OrderMessage message) {
        // The message is appended at the end, so its position is getItemCount() - 1 after this
        // call. For example, with 3 messages the new one lands at position 3.
        messages.add(message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public OrderMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, not the parent's.
        final ItemOrderMessageBinding binding =
                ItemOrderMessageBinding.inflate(LayoutInflater.from(context),
                        parent, /* attach to parent */ false);
        return new OrderMessageHolder(binding);
    }
}
