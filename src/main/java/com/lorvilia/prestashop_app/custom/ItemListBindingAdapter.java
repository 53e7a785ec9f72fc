package com.lorvilia.prestashop_app.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import java.util.List;

import app.ui.adapter.category.ChildCategoryAdapter;

/**
 * Binding helper that shows a section's items as tiles in a grid.
 */
public class ItemListBindingAdapter {

    /**
     * Lays the items out in spanCount columns. A null list leaves the view as it is.
     */
    public static void setItems(RecyclerView recyclerView, List<ContentItem> items, int spanCount) {
        if (items == null) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.setAdapter(new ChildCategoryAdapter(items, recyclerView.getContext()));
    }
}
