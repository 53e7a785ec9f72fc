/*
 * Shows, as a list, the labels passed in the starting intent. The activity hands itself to
 * CameraSearchAdapter together with the same labels list. onLabelSelected turns the label at a
 * position into a catalogue search by starting CatalogActivity with a search intent. The home
 * button acts as back.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CameraSearchAdapter;
import app.keys.IntentKeys;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Lists the labels found in a camera picture (extra IntentKeys.cameraSearchResultKey). A tapped
 * label is searched in the catalogue.
 */
public class CameraSearchActivity extends BaseActivity {

    private ArrayList<String> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_camera_search);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitle(getSupportActionBar(), StringResources.image_label_detection);

        // A missing extra becomes an empty list, so both the adapter and onLabelSelected always
        // have a non-null list.
        labels = getIntent().getStringArrayListExtra(IntentKeys.cameraSearchResultKey);
        if (labels == null) {
            labels = new ArrayList<>();
        }
        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that onLabelSelected indexes, so a row's position
        // maps to the same label.
        recyclerView.setAdapter(new CameraSearchAdapter(this, labels));
    }

    public void onLabelSelected(int position) {
        Intent intent = new Intent(this, CatalogActivity.class);
        // ACTION_SEARCH with the query under SearchManager.QUERY is the standard form of a search
        // intent, which CatalogActivity receives.
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, labels.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back to the previous screen instead of navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
