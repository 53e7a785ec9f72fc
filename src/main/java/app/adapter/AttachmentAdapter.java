/*
 * Shows a list of Attachment rows through data binding and hands a tapped row's link to the
 * hosting screen to download. onCreateViewHolder inflates one row layout per holder,
 * onBindViewHolder puts the attachment on the binding and sets a click listener, and getItemCount
 * reports the size of the held list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemDownloadsBinding;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.model.Attachment;
import com.lorvilia.prestashop_app.model.viewholder.AttachmentHolder;

import java.util.List;

/**
 * Lists labels, and tapping a row downloads its link. context must be a ProductActivity, or the
 * click fails with a ClassCastException.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentHolder> {
    /**
     * The caller's list is held, not copied. The row count and every bound attachment are read
     * from it on each call, so the adapter must be notified whenever it changes.
     */
    private final List<Attachment> products;
    private final Context context;

    public AttachmentAdapter(Context context, List<Attachment> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(AttachmentHolder holder, int position) {
        holder.binding.setLabel(products.get(position));
        // The listener is replaced on each bind, so a recycled row never keeps an earlier one. At
        // tap time the row is found through getAdapterPosition, so the link matches the row's
        // current place even after rows above it were inserted or removed.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProductActivity) context).startAttachmentDownload(
                        products.get(holder.getAdapterPosition()).getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemDownloadsBinding binding =
                ItemDownloadsBinding.inflate(LayoutInflater.from(context),
                        parent, /* attach to parent */ false);
        return new AttachmentHolder(binding);
    }
}
