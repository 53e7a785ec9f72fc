/*
 * Shows a list of Review objects, one data-bound row each. Rows are inflated from the parent's
 * context without attaching, and each bind puts the review at that position on the row's binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewLayoutBinding;
import com.lorvilia.prestashop_app.model.Review;
import com.lorvilia.prestashop_app.model.viewholder.ReviewHolder;

import java.util.List;

/**
 * This class acts as an adapter module for item of review.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewHolder> {

    /**
     * Reviews are shown in list order, one row each.
     */
    private List<Review> items;

    /**
     * The list is held as passed, so changes reach the rows only after the adapter is notified. A
     * null list makes getItemCount throw.
     */
    public ReviewAdapter(List<Review> items) {
        this.items = items;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ReviewLayoutBinding reviewLayoutBinding = ReviewLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReviewHolder(reviewLayoutBinding);
    }

    /**
     * Only binds the review data. The layout decides what is shown.
     */
    @Override
    public void onBindViewHolder(final ReviewHolder holder, final int position) {
        holder.binding.setReview(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
