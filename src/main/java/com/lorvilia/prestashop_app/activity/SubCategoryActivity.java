package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.data.ContentItem;

import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;
import app.ui.adapter.category.SubCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the subcategories of the category in the extras (category_id, category_name), or the
 * root categories when there is none. A tapped category opens its catalogue.
 */
public class SubCategoryActivity extends BaseActivity {

    private RecyclerView categoryList;
    private ProgressBar progressBar;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_subcategory);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        categoryList = findViewById(ViewIds.sub_categories_recycler);
        categoryList.setLayoutManager(new GridLayoutManager(this, 3));
        progressBar = findViewById(ViewIds.category_progressbar);
        emptyView = findViewById(ViewIds.noCategoryFound);

        String categoryName = getIntent().getStringExtra(IntentKeys.categoryNameKey);
        if (categoryName != null) {
            setToolbarTitle(getSupportActionBar(), categoryName);
        } else {
            setToolbarTitle(getSupportActionBar(), StringResources.categories);
        }
        loadCategories(getIntent().getStringExtra(IntentKeys.categoryIdKey));
    }

    /**
     * Without an id the server answers with the root categories.
     */
    private void loadCategories(String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        if (categoryId != null) {
            params.put("id_category", categoryId);
        }
        params.put("width", String.valueOf(getScreenWidth()));
        WebService webService = new WebService(this, SubCategoryActivity.class.getName());
        webService.setPath(ApiEndpoints.categories);
        webService.setParams(params);
        webService.setListener(response -> {
            progressBar.setVisibility(View.GONE);
            List<ContentItem> categories = parseCategories(parseXml(response));
            emptyView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
            categoryList.setAdapter(new SubCategoryAdapter(categories, this));
        });
        webService.execute();
    }

    /**
     * Each root_category becomes a "category" item: title = id_category, subtitle = name, image =
     * img_icon, as CategoryViewModel.openHomeItem reads them.
     */
    private List<ContentItem> parseCategories(Document document) {
        List<ContentItem> categories = new ArrayList<>();
        if (document == null) {
            return categories;
        }
        NodeList rootCategories = document.getElementsByTagName("root_category");
        for (int i = 0; i < rootCategories.getLength(); i++) {
            Element element = (Element) rootCategories.item(i);
            ContentItem item = new ContentItem();
            item.setLink("category");
            item.setTitle(element.getElementsByTagName("id_category").item(0).getTextContent());
            item.setSubtitle(element.getElementsByTagName("name").item(0).getTextContent());
            if (element.getElementsByTagName("img_icon").getLength() > 0) {
                item.setImageUrl(element.getElementsByTagName("img_icon").item(0).getTextContent());
            }
            categories.add(item);
        }
        return categories;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WebService.cancelRequests(this, SubCategoryActivity.class.getName());
    }
}
