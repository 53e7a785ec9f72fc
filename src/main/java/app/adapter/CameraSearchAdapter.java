package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.CameraSearchActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

/**
 * This class containing the adapter for the label items shown on the
 * camera search screen.
 */
public class CameraSearchAdapter extends RecyclerView.Adapter<CameraSearchAdapter.LabelViewHolder> {
    /**
     * The context must be a CameraSearchActivity, since a tap casts it to report the label.
     */
    private Context context;
    private List<String> labels;

    /**
     * Only holds the row view. The label TextView is looked up by id on each bind.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Constructor of the LabelViewHolder class
         * @param itemView
         */
        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Constructor of the CameraSearchAdapter class
     * @param context
     * @param labels
     */
    public CameraSearchAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    /**
     * A tap reports the index this row was bound with, which is an index into labels.
     */
    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(ViewIds.label_tv)).setText(labels.get(position));
        /**
         * assign onclick listener to the item when the item is clicked. Passes
         * the clicked position to the CameraSearchActivity
         */
        holder.itemView.findViewById(ViewIds.label_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CameraSearchActivity) context).onLabelSelected(position);
            }
        });

    }
    /**
     * Inflated with the adapter's own context, not the parent's, so rows use that context's theme.
     */
    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.camera_simple_spinner_item, parent, false);
        return new LabelViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return labels.size();
    }
}
