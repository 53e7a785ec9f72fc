package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemOrderMessageBinding;
import com.lorvilia.prestashop_app.model.HomeCard;
import com.lorvilia.prestashop_app.model.viewholder.WishlistHolder;

import java.util.ArrayList;

/**
 * Holds the caller's list, not a copy, so cards added there or through addCard share it.
 */
public class HomeCardAdapter extends RecyclerView.Adapter<WishlistHolder> {
    private ArrayList<HomeCard> cards = new ArrayList<>();
    private Context context;

    public HomeCardAdapter(Context context, ArrayList<HomeCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(WishlistHolder holder, int position) {
        holder.binding.setCard(cards.get(position));
    }

    /**
     * Adds to the list without notifying. The card appears only after the caller notifies the
     * adapter.
     */
    public void addCard(HomeCard card) {
        cards.add(card);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public WishlistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, not the parent's.
        final ItemOrderMessageBinding binding =
                ItemOrderMessageBinding.inflate(LayoutInflater.from(context),
                        parent, /* attach to parent */ false);
        return new WishlistHolder(binding);
    }
}
