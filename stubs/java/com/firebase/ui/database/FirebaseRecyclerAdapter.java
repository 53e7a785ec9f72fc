/*
 * Stand-in for com.firebase.ui.database.FirebaseRecyclerAdapter as FirebaseUI-Android had it before 3.0: built
 * from the model class, the row layout, the view holder class and a query, it fills the rows through
 * populateViewHolder. No registry serves that version (Maven Central has only the options-based 3.0+ API, e.g.
 * 8.0.2). Like the original it listens to the query's children from construction on and keeps one row per child,
 * in the query's order, telling the RecyclerView of each insert, change and removal, until cleanup.
 */
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private final Query ref;
    private final ChildEventListener listener;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.ref = ref;
        listener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                int index = previousChildName == null ? 0 : indexOf(previousChildName) + 1;
                snapshots.add(index, snapshot);
                notifyItemInserted(index);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                int index = indexOf(snapshot.getKey());
                snapshots.set(index, snapshot);
                notifyItemChanged(index);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                int index = indexOf(snapshot.getKey());
                snapshots.remove(index);
                notifyItemRemoved(index);
            }
        });
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    /** Stops listening to the query, as the original's cleanup did. */
    public void cleanup() {
        ref.removeEventListener(listener);
    }

    @Override
    public int getItemCount() {
        // The original also offered getItem and getRef for a position; this stub has neither.
        return snapshots.size();
    }

    /** The holder is made through its public constructor taking the row's View, as the original did. */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates modelLayout directly and leaves getItemViewType at 0. The original returned the
        // layout id as the view type and inflated that.
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        populateViewHolder(viewHolder, snapshots.get(position).getValue(modelClass), position);
    }

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (snapshots.get(i).getKey().equals(key)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Key not found: " + key);
    }
}
