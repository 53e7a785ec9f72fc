/*
 * Fills the Catalog tab of the bottom-bar screen from the launching intent. setupContent runs on
 * create and on each new intent and picks its content from the extras: a search query, a category
 * id (subcategories are fetched first), a slider block, or a manufacturer. Each of these shows a
 * ProductListFragment in the frame layout. Without a match, it parses the cached categories
 * response in AppGlobals and shows one tab per root category. Requests carry this class name as
 * their tag and are cancelled in onStop. Back from a launch that came from the splash screen opens
 * the home screen.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.network.ResponseListener;
import app.network.WebService;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.adapter.CategoryPagerAdapter;
import app.ui.binding.CatalogBinding;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;

import com.lorvilia.prestashop_app.fragment.ProductListFragment;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashopbasemodule.constants.AppGlobals;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CatalogActivity extends MainActivity {

    /**
     * Inflated again on every setupContent call, replacing the earlier layout in the content
     * container.
     */
    CatalogBinding binding;
    List<Category> categories;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Catalog option is selected before the content is built.
        selectBottomBarOption(BottomBarOptions.CATALOG);
        setupContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that setupContent reads the new intent's extras and action.
        setIntent(intent);
        setupContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A subcategory request cut off here is not restarted by onResume; only a new intent or a
        // recreated activity runs setupContent again.
        WebService.cancelRequests(CatalogActivity.this, CatalogActivity.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built by the parent; returning true shows it.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        selectBottomBarOption(BottomBarOptions.CATALOG);
        // Makes onCreateOptionsMenu run again so the menu reflects current state, such as the
        // unread count lowered in setupContent.
        invalidateOptionsMenu();
    }

    public void setupContent(){
        // Removing the old views before inflating with attach set to true keeps repeated calls
        // from stacking layouts.
        contentContainer.removeAllViews();
        binding = CatalogBinding.inflate(getLayoutInflater(),contentContainer,true);

        setToolbarTitle(getSupportActionBar(),StringResources.shop_for);

        setupBottomBar();
        Bundle bundle = getIntent().getExtras();


        if (bundle != null){
            // Any extras at all clear every notification of the app. A failure here is printed and
            // ignored.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                notificationManager.cancelAll();
            }catch (Exception e){
                e.printStackTrace();
            }

            if (bundle.containsKey("from_notification")){
                // The unread count drops by one and never below zero: 3 becomes 2, and 0 stays 0.
                int notifCount = AppPreferences.getUnreadNotification(CatalogActivity.this);
                if (notifCount > 0) {
                    AppPreferences.setUnreadNotification(CatalogActivity.this, notifCount - 1);
                    invalidateOptionsMenu();
                }
            }

            // Each branch below hides the progress bar again, or leaves that to loadSubcategories.
            progressBar.setVisibility(View.VISIBLE);

            // The checks run in this order: search action, category id, block type, manufacturer.
            // The first match builds the screen and returns, so the category tabs are not shown.
            if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
                String query = getIntent().getStringExtra(SearchManager.QUERY).trim();
                setToolbarTitle(getSupportActionBar(),query);
                // a search is listed as the category "-1" with the query as its name; the request
                // URL-encodes it
                Category category = new Category();
                category.setId("-1");
                category.setName(query);
                ProductListFragment productListFragment = ProductListFragment.newInstance(category,null,null,null);
                progressBar.setVisibility(View.GONE);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(ViewIds.frame_layout, productListFragment);
                ft.commit();

                return;

            }else if (bundle.containsKey(IntentKeys.categoryIdKey)){
                String id = bundle.getString(IntentKeys.categoryIdKey);
                if(bundle.containsKey(IntentKeys.categoryNameKey))
                    setToolbarTitle(getSupportActionBar(),bundle.getString(IntentKeys.categoryNameKey));
                loadSubcategories(id);
                return;
            }else if(bundle.containsKey(IntentKeys.blockTypeKey)){
                String id = "",sliderType = "";
                // "DefaultSliders" and "RelatedSlider" are passed through unchanged. Any other
                // block type, including null, becomes "ExtraSliders". The id always comes from the
                // block id key.
                if (bundle.getString(IntentKeys.blockTypeKey) != null && bundle.getString(IntentKeys.blockTypeKey).equals("DefaultSliders")){
                    id = bundle.getString(IntentKeys.blockIdKey);
                    sliderType = "DefaultSliders";
                }else  if (bundle.getString(IntentKeys.blockTypeKey) != null && bundle.getString(IntentKeys.blockTypeKey).equals("RelatedSlider")){
                    id = bundle.getString(IntentKeys.blockIdKey);
                    sliderType = "RelatedSlider";
                }else {
                    id = bundle.getString(IntentKeys.blockIdKey);
                    sliderType = "ExtraSliders";
                }

                ProductListFragment productListFragment = ProductListFragment.newInstance(null,id,sliderType,null);
                progressBar.setVisibility(View.GONE);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(ViewIds.frame_layout, productListFragment);
                ft.commit();
                // An empty or missing block name keeps the "shop for" title set at the start of
                // setupContent.
                if (!bundle.getString(IntentKeys.blockNameKey,"").isEmpty())
                    setToolbarTitle(getSupportActionBar(),bundle.getString(IntentKeys.blockNameKey,getResources().getString(StringResources.shop_for)));
                return;
            }else  if(bundle.containsKey(IntentKeys.manufactureIdKey)){
                // In this call the brand name goes in the second argument and the manufacturer id
                // in the fourth.
                ProductListFragment productListFragment = ProductListFragment.newInstance(null,bundle.getString(IntentKeys.brandNameKey),null,bundle.getString(IntentKeys.manufactureIdKey));
                progressBar.setVisibility(View.GONE);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(ViewIds.frame_layout, productListFragment);
                ft.commit();
                if (!bundle.getString(IntentKeys.brandNameKey,"").isEmpty())
                    setToolbarTitle(getSupportActionBar(),bundle.getString(IntentKeys.brandNameKey,getResources().getString(StringResources.shop_for)));
                return;
            }

        }

        // Reached with no extras, or with extras that match no branch. The tabs come from the last
        // categories response stored in AppGlobals.
        categories = parseCategories(AppGlobals.categoriesResponse);

        showCategories();
    }

    public void loadSubcategories(String id){
        // The request sends the category id and the value of getScreenWidth.
        HashMap<String,String> params = new HashMap<>();
        params.put("id_category",id);
        params.put("width",String.valueOf(getScreenWidth()));

        WebService webService = new WebService(CatalogActivity.this,CatalogActivity.class.getName());
        webService.setPath(ApiEndpoints.categories);
        webService.setParams(params);
        webService.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // Kept for the default tabs, which setupContent builds from the last categories response.
                AppGlobals.categoriesResponse = response;
                categories = parseCategories(response);

                Category category = new Category();
                // The category is rebuilt from the current intent's extras rather than from the id
                // argument. It gains children only when the response lists at least one
                // subcategory.
                category.setId(getIntent().getExtras().getString(IntentKeys.categoryIdKey));
                category.setName(getIntent().getExtras().getString(IntentKeys.categoryNameKey));

                if (categories == null){
                    binding.setLoading(true);
                }else {
                    if (categories.size() > 0) {
                        category.setHasChildren(true);
                        category.setChildren(categories);
                    }
                }

                // The sorting and selected-filter extras are passed through to the product list.
                ProductListFragment productListFragment = ProductListFragment.newInstanceWithFilters(category,null,null,null,getIntent().getExtras().getString(IntentKeys.categorySortingKey),getIntent().getExtras().getString(IntentKeys.categorySelectedFilterKey));

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(ViewIds.frame_layout, productListFragment);
                // The response can arrive after the activity has saved its state; a plain commit
                // would then throw IllegalStateException.
                ft.commitAllowingStateLoss();

                progressBar.setVisibility(View.GONE);
            }
        });
        webService.execute();
    }

    public List<Category> parseCategories(String response){
        // Never returns null. If parsing fails part way, the categories added before the failure
        // are returned; a failure at the third root category returns the first two.
        List<Category> categories = new ArrayList<>();
        try {
            Document document = parseXml(response);

            if (document != null){
                // getElementsByTagName matches root_category elements at any depth, in document
                // order.
                NodeList children = document.getElementsByTagName("root_category");
                if (children.getLength() > 0){
                    for (int i = 0; i < children.getLength(); i++) {
                        Element category = (Element) children.item(i);
                        Category categoryItem = new Category();
                        // Each category must have a name and an id_category element; if either is
                        // missing, item(0) is null, the exception ends parsing, and the partial
                        // list is returned. img_icon is optional.
                        String name = category.getElementsByTagName("name").item(0).getTextContent();
                        String id = category.getElementsByTagName("id_category").item(0).getTextContent();
                        if (category.getElementsByTagName("img_icon").getLength() > 0){
                            String imgIcon = category.getElementsByTagName("img_icon").item(0).getTextContent();
                            categoryItem.setImgIcon(imgIcon);
                        }
                        categoryItem.setId(id);
                        categoryItem.setName(name);


                        NodeList subCats = category.getElementsByTagName("children");
                        if (subCats.getLength() > 0){
                            categoryItem.setHasChildren(true);
                            List<Category> categoryList = new ArrayList<>();
                            NodeList grandchildren;
                            // the tag lookup also returns nested children, so skip past each child's own descendants
                            for (int j = 0; j < subCats.getLength(); j = j+ (grandchildren.getLength() + 1)){
                                Element element = (Element) subCats.item(j);
                                // A child keeps only its name, id and hasChildren flag; it gets no
                                // icon and no child list.
                                Category cat = new Category();

                                String childName = element.getElementsByTagName("name").item(0).getTextContent();
                                String childId = element.getElementsByTagName("id_category").item(0).getTextContent();
                                // Example: top-level children A and C, with one "children" element
                                // B inside A. The list is A, B, C. At A, grandchildren has length 1, so
                                // j goes from 0 to 2 and lands on C. Deeper levels only set
                                // hasChildren.
                                grandchildren = element.getElementsByTagName("children");
                                if (grandchildren.getLength() > 0){
                                    cat.setHasChildren(true);
                                }

                                cat.setName(childName);
                                cat.setId(childId);
                                categoryList.add(cat);
                            }
                            categoryItem.setChildren(categoryList);
                        }
                        categories.add(categoryItem);
                    }
                }
            }
            return categories;
        } catch (Exception e){
            e.printStackTrace();
        }
        return categories;
    }

    private void showCategories(){

        if (categories == null){
            binding.setLoading(true);
        }else if (categories.size() == 0) {

            Category category = new Category();
            // A screen opened without extras has neither, and lists the products of no category.
            category.setId(getIntent().getStringExtra(IntentKeys.categoryIdKey));
            category.setName(getIntent().getStringExtra(IntentKeys.categoryNameKey));
            ProductListFragment productListFragment = ProductListFragment.newInstance(category,null,null,null);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(ViewIds.frame_layout, productListFragment);
            ft.commit();
        }else {
            binding.setLoading(false);
            // The pager gets one page per root category, and the tab layout takes its tabs from
            // the pager.
            CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(),categories);
            binding.viewPager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            binding.viewPager.setVisibility(View.VISIBLE);
        }
        // Runs after every branch, so the bar shown in setupContent is always hidden here.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Only a launch whose calling activity key equals "SplashScreenActivity" takes this path.
        // It opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above
        // HomeActivity when one is already in the task, and then finishes this screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(IntentKeys.callingActivityKey) && getIntent().getExtras().getString(IntentKeys.callingActivityKey) != null && getIntent().getExtras().getString(IntentKeys.callingActivityKey).equals("SplashScreenActivity")){
            Intent i = new Intent(CatalogActivity.this,HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
