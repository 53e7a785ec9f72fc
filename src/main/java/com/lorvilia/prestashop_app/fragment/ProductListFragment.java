/*
 * Shows a paged product list for a category, a search, a product block or a manufacturer, chosen
 * from the fragment arguments and fetched from the server as XML. onViewCreated picks a grid or
 * list layout and any initial sort and filters, then loadProducts builds the request for the
 * matching source. Its listener either renders the first page through renderProducts or appends a
 * later page to the existing adapter. renderProducts also gathers the sort options and filter XML
 * for the view model and installs a scroll listener that requests the next page when the last
 * loaded item becomes visible. applyFilters, applySort and reloadProducts change the shared sort,
 * filter and page state, show a blocking progress dialog and reload from page 1.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.BooleanFlags;
import app.resources.IntegerIds;
import app.resources.StringResources;
import app.adapter.CategoryFilterAdapter;
import app.adapter.ProductGridAdapter;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.ui.binding.CatalogFragmentBinding;
import app.cart.CatalogViewModel;
import app.network.WebService;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProductListFragment extends XmlBaseFragment {
    /**
     * Argument key under which newInstance and newInstanceWithFilters store the Category and
     * loadProducts reads it back.
     */
    private static String categoryKey = "category";
    public CatalogFragmentBinding binding;
    /**
     * Sort labels mapped to the server's sort values, rebuilt on every renderProducts call in
     * document order and handed to the view model.
     */
    LinkedHashMap<String, String> sortOptions;
    Context context;
    /**
     * The 'sortKey' which is used to apply sort to products.
     */
    String sortKey;
    /**
     * Set from the arguments or by applySort and applyFilters; loadProducts sends the sort and
     * filters only while these are true. reloadProducts clears hasFilters but leaves hasSortKey.
     */
    Boolean hasSortKey = false, hasFilters = false;
    public ProductGridAdapter adapter;
    /**
     * Filter string sent as selected_filters on the category and search requests; it keeps its
     * value after reloadProducts but is unused until hasFilters is set again.
     */
    String selectedFilters;
    /**
     * Last dialog shown by applyFilters, applySort or reloadProducts; each request listener
     * dismisses it once a response parses into a document.
     */
    ProgressDialog progressDialog;
    /**
     * Serialized navigation_details element from the latest response that had filters; a response
     * without filters leaves the previous value in place.
     */
    private String filtersXml;
    /**
     * shownProducts counts the items loaded so far and totalProducts the server's total; the
     * scroll listener compares them to decide whether another page exists. Example: 20 shown of 45
     * allows two more pages of 20.
     */
    private int shownProducts, totalProducts;
    /**
     * Page requested by the next loadProducts call; page 1 makes the response replace the list,
     * any higher page appends to it.
     */
    private int pageNumber = 1;
    /**
     * Set when a next-page request starts and cleared when that page is appended, so continued
     * scrolling does not request the same page twice.
     */
    private boolean loadingMore = false;
    /**
     * Reused between scroll events so the position count updates a single toast instead of
     * creating a new one each time.
     */
    private Toast toast;

    public ProductListFragment() {

    }

    /**
     * Instantiates a new ProductListFragment with the category instance.
     *
     * @param category The category instance to drill down.
     */
    public static ProductListFragment newInstance(Category category, String blockId, String blockType, String manufacturerId) {
        // manufacturerId is stored under the manufacturer key. A non-empty value selects the
        // manufacturer listing when there is no category and no block type.
        Bundle bundle = new Bundle();
        bundle.putSerializable(categoryKey, category);
        bundle.putString(IntentKeys.blockIdKey, blockId);
        bundle.putString(IntentKeys.blockTypeKey, blockType);
        bundle.putString(IntentKeys.manufactureIdKey, manufacturerId);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Instantiates a new ProductListFragment with the category instance.
     *
     * @param category The category instance to drill down.
     */
    public static ProductListFragment newInstanceWithFilters(Category category, String blockId, String blockType, String manufacturerId, String sortOption, String selectedFilters) {
        // Same as newInstance, plus an initial sort and filters, taken once when non-empty.
        Bundle bundle = new Bundle();
        bundle.putSerializable(categoryKey, category);
        bundle.putString(IntentKeys.blockIdKey, blockId);
        bundle.putString(IntentKeys.blockTypeKey, blockType);
        bundle.putString(IntentKeys.manufactureIdKey, manufacturerId);
        bundle.putString(IntentKeys.categorySelectedFilterKey, selectedFilters);
        bundle.putString(IntentKeys.categorySortingKey, sortOption);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept in a field because loadProducts, renderProducts and the request
        // listeners all update its views.
        binding = CatalogFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Parses the products from the products document.
     *
     * @param doc The products XMl document returned by the server.
     * @return A 'List' containing the 'Product' instances.
     */
    List<Product> parseProducts(Document doc) {
        // Products are collected as they are read; any exception stops the loops, and the products
        // parsed before it are still returned.
        List<Product> products = new ArrayList<>();
        try {
            // Each allproducts element can hold several product children, and every one of them
            // becomes a Product.
            NodeList nodeList = doc.getElementsByTagName("allproducts");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element rootElement = (Element) nodeList.item(i);
                NodeList productNodeList = rootElement.getElementsByTagName("product");
                for (int j = 0; j < productNodeList.getLength(); j++) {
                    Element productElement = (Element) productNodeList.item(j);
                    // id_product, name, quantity, price and id_product_attribute must be present:
                    // a missing one makes item(0) null and ends parsing at this product. A missing
                    // image_link becomes an empty string instead.
                    Product product = new Product(productElement.getElementsByTagName("id_product").item(0).getTextContent(),
                            productElement.getElementsByTagName("name").item(0).getTextContent(),
                            productElement.getElementsByTagName("quantity").item(0).getTextContent(),
                            null,
                            productElement.getElementsByTagName("image_link").getLength() > 0 ? productElement.getElementsByTagName("image_link").item(0).getTextContent() : "",
                            productElement.getElementsByTagName("price").item(0).getTextContent(),
                            productElement.getElementsByTagName("id_product_attribute").item(0).getTextContent(),
                            null,
                            null);
                    // Add-to-cart is enabled only when the flag text is exactly "1".
                    if (productElement.getElementsByTagName("display_addtocart").getLength() > 0
                            && productElement.getElementsByTagName("display_addtocart").item(0).getTextContent().equals("1")) {
                        product.setAddToCartEnabled(true);
                    }
                    // A non-numeric already_added_qty throws here and, like a missing required
                    // tag, ends parsing for the rest of the document.
                    if (productElement.getElementsByTagName("already_added_qty").getLength() > 0) {
                        product.setAddedQuantity(Integer.parseInt(productElement.getElementsByTagName("already_added_qty").item(0).getTextContent()));
                    }

                    // Reads the same tag again and sets the flag either way, so a value other than
                    // "1" turns add-to-cart off explicitly.
                    if (productElement.getElementsByTagName("display_addtocart").getLength() > 0) {
                        product.setAddToCartEnabled(productElement.getElementsByTagName("display_addtocart")
                                .item(0).getTextContent().equals("1"));
                    }

                    // show_price is stored as its raw text.
                    if (productElement.getElementsByTagName("show_price").getLength() > 0) {
                        product.setShowPrice(productElement.getElementsByTagName("show_price")
                                .item(0).getTextContent());
                    }
                    if (productElement.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                        product.setInWishlist(productElement.getElementsByTagName("added_in_wishlist")
                                .item(0).getTextContent().equals("1"));
                    }
                    // Only the first activity_product_review is read, and it must contain a
                    // numeric avg_rating or parsing stops here.
                    NodeList reviewProductNodeList = productElement.getElementsByTagName("activity_product_review");
                    if (reviewProductNodeList.getLength() > 0) {
                        Element reviewProductElement = (Element) reviewProductNodeList.item(0);
                        product.setAverageReview(Float.parseFloat(reviewProductElement.getElementsByTagName("avg_rating").item(0).getTextContent()));
                    }

                    // reduction_amount is only read when old_price exists; a reduction without an
                    // old price is ignored.
                    if (productElement.getElementsByTagName("old_price").getLength() > 0) {
                        if (productElement.getElementsByTagName("reduction_amount").getLength() > 0) {
                            product.setReductionAmount(productElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                        }
                        product.setOldPrice(productElement.getElementsByTagName("old_price").item(0).getTextContent());
                    }

                    products.add(product);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity serves as the context for preferences, adapters, requests and dialogs from
        // here on.
        context = getActivity();

        RecyclerView.LayoutManager layoutManager;
        // Grid or list follows the stored preference; the grid's column count comes from an
        // integer resource.
        if (AppPreferences.isGridView(context)) {
            int spanCount = getResources().getInteger(IntegerIds.product_grids);
            layoutManager = new GridLayoutManager(context, spanCount);
        } else {
            layoutManager = new LinearLayoutManager(context);
        }

        binding.productList.setLayoutManager(layoutManager);

        // The initial filters and sort from the arguments are taken once; applyFilters, applySort
        // and reloadProducts replace them.
        if (getArguments().getString(IntentKeys.categorySelectedFilterKey) != null &&
                !getArguments().getString(IntentKeys.categorySelectedFilterKey).isEmpty()) {
            hasFilters = true;
            selectedFilters = getArguments().getString(IntentKeys.categorySelectedFilterKey);
        }
        if (getArguments().getString(IntentKeys.categorySortingKey) != null &&
                !getArguments().getString(IntentKeys.categorySortingKey).isEmpty()) {
            hasSortKey = true;
            sortKey = getArguments().getString(IntentKeys.categorySortingKey);
        }
        // pageNumber is still 1 here, so the first response renders the list rather than
        // appending.
        loadProducts();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Render the products on the recycler view.
     *
     * @param doc The products XML document returned by the server.
     */
    public void renderProducts(Document doc) {
        try {
            boolean showWishlist = false;
            // Wishlist buttons are shown only when module_blockwishlist is "1"; a missing tag
            // hides them.
            NodeList nl = doc.getElementsByTagName("module_blockwishlist");
            if (nl.getLength() > 0) {
                showWishlist = nl.item(0).getTextContent().equals("1");
            }

            // Extract the sorting and filtering functionality values from the XML.
            nl = doc.getElementsByTagName("navigation_details");
            // The whole navigation_details element, not just its filters child, is serialized to a
            // string for the view model; a failed transform keeps the earlier filtersXml.
            if (nl.getLength() > 0) {
                Element element = (Element) nl.item(0);
                nl = element.getElementsByTagName("filters");
                if (nl.getLength() > 0) {
                    StringWriter writer = new StringWriter();
                    Transformer transformer = null;
                    try {
                        transformer = TransformerFactory.newInstance().newTransformer();
                        transformer.transform(new DOMSource(element), new StreamResult(writer));
                        filtersXml = writer.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Rebuilt each time; the LinkedHashMap keeps the server's order, and a repeated
            // display_name keeps its first position but takes the later value. Each sort_data
            // needs display_name and value, or the exception skips the rest of the rendering.
            sortOptions = new LinkedHashMap<>();
            nl = doc.getElementsByTagName("sort_by");
            for (int i = 0; i < nl.getLength(); i++) {
                Element element = (Element) nl.item(i);
                NodeList childNodes = element.getElementsByTagName("sort_data");
                for (int j = 0; j < childNodes.getLength(); j++) {
                    element = (Element) childNodes.item(j);
                    sortOptions.put(element.getElementsByTagName("display_name").item(0).getTextContent(),
                            element.getElementsByTagName("value").item(0).getTextContent());
                }
            }

            // A new adapter replaces any old one, so this path always shows just the products of
            // the response given.
            adapter = new ProductGridAdapter(context, parseProducts(doc), showWishlist);
            binding.productList.setAdapter(adapter);
            binding.productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPosition;
                    // Finds the last visible item. GridLayoutManager extends LinearLayoutManager,
                    // so either cast suits a grid, and the catch retries with the other cast when
                    // the manager in use does not match the preference.
                    if (AppPreferences.isGridView(context)) {
                        try {
                            lastPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        } catch (Exception e) {
                            lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        }
                    } else {
                        try {
                            lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        } catch (Exception e) {
                            lastPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        }
                    }

                    // Shows the one-based position against the total; for example, last visible
                    // index 9 with 45 products reads 10, the "of" text, then 45.
                    if (toast != null) {
                        toast.setText(lastPosition + 1 + " " + getResources().
                                getString(StringResources.of_toast_for_no_of_item) + " " + totalProducts);
                    } else {
                        toast = Toast.makeText(context, lastPosition + 1 + " " + getResources().
                                getString(StringResources.of_toast_for_no_of_item) + " " + totalProducts, Toast.LENGTH_SHORT);
                    }
                    // The toast only appears while scrolling down by more than 5 pixels in one
                    // event.
                    if (dy > 5) {
                        toast.show();
                    }
                    // Requests the next page when the last loaded item is visible, more remain and
                    // no page is loading. Example: 20 of 45 shown and index 19 visible requests
                    // page 2; then 40 are shown and index 39 requests page 3; at 45 of 45 it
                    // stops.
                    if (lastPosition == shownProducts - 1 && shownProducts < totalProducts && !loadingMore) {
                        binding.loadMoreProgressBar.setVisibility(View.VISIBLE);
                        loadingMore = true;
                        pageNumber++;
                        loadProducts();
                    }
                }
            });
            // The view model gets this fragment along with the current sort options and filter
            // XML.
            binding.setViewModel(new CatalogViewModel(context, this, sortOptions, filtersXml));
            // Both progress indicators are hidden once the list is in place.
            binding.catalogContainer.setVisibility(View.VISIBLE);
            binding.loadMoreProgressBar.setVisibility(View.GONE);
            binding.loadingIndicator.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method is used to apply selected filters.
     *
     * @param selectedFilter The 'String' containing the selected filters.
     */
    public void applyFilters(String selectedFilter) {
        // State must be set before loadProducts, which reads it; resetting to page 1 makes the
        // response rebuild the list with a new adapter.
        selectedFilters = selectedFilter;
        hasFilters = true;
        pageNumber = 1;
// Display a progress loader to the user to wait until the process is completed.
        progressDialog = ProgressDialog.show(context, context.getString(StringResources.please_wait),
                getResources().getString(StringResources.processing_request_response), true);
        // Touching outside cannot close the dialog; the request listener dismisses it when a
        // document arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        loadProducts();
    }

    /**
     * Applies sorting key to the product list and reloads the list.
     *
     * @param sortingKey The sorting key.
     */
    public void applySort(String sortingKey) {
        // The sort stays active for later requests until replaced; the current filters are left as
        // they are.
        sortKey = sortingKey;
        hasSortKey = true;
// Displaying a progress loader to the user to wait until this request is processed.
        progressDialog = ProgressDialog.show(context, context.getString(StringResources.please_wait),
                getResources().getString(StringResources.processing_request_response), true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Page 1 makes the response replace the list rather than append to it.
        pageNumber = 1;
        loadProducts();
    }

    /**
     * Load/Reload list of all the products available configured for configured category.
     */
    public void loadProducts() {
        // Without arguments there is no source to load, so nothing is requested.
        if (getArguments() == null) {
            return;
        }
        String blockType = getArguments().getString(IntentKeys.blockTypeKey);
        String blockId = getArguments().getString(IntentKeys.blockIdKey);
        final String path;
        // The source is chosen in this order: a category or search, then a block type, then a
        // manufacturer id; with none of these no request is sent.
        Category category = (Category) getArguments().getSerializable(categoryKey);
        HashMap<String, String> params = new HashMap<>();
        if (category != null) {
            // When the flag is on and the category has children, they are listed in a sub-list
            // above the products; otherwise that container is hidden.
            if (BooleanFlags.skipSubcategoryScreen && category.hasChildren()) {
                binding.subList.setAdapter(new CategoryFilterAdapter(context, category.getChildren()));
                binding.subList.setNestedScrollingEnabled(false);
                binding.scrollContainer.setVisibility(View.VISIBLE);
            } else {
                binding.scrollContainer.setVisibility(View.GONE);
            }
            // A category with id "-1" is a search: its name is the search key and the page goes
            // under pagenumber. Other categories send id_category with the page as p.
            if (category.getId() != null && category.getId().equals("-1")) {
                path = ApiEndpoints.searchDetails;
                params.put("key", category.getName());
                params.put("pagenumber", String.valueOf(pageNumber));
            } else {
                path = ApiEndpoints.categoryPage;
                params.put("id_category", category.getId());
                params.put("p", String.valueOf(pageNumber));
            }

            // The cast requires the hosting activity to be a CatalogActivity.
            params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));

            // The customer id is sent only for a logged-in user.
            if (AppPreferences.isLoggedIn(context)) {
                params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            }
            // The sort key is sent as a parameter name with "&" appended and an empty value.
            if (hasSortKey) params.put(sortKey + "&", "");
            if (hasFilters) params.put("selected_filters", selectedFilters);
            // Requests carry this class name as their tag.
            WebService webService = new WebService(context, ProductListFragment.class.getName());
            webService.setMethod(WebService.GET);
            webService.setPath(path);
            webService.setParams(params);
            // A response that does not parse into a document leaves the progress dialog,
            // indicators and loading flag as they are.
            webService.setListener(response -> {
                Document document = parseDocument(response);
                if (document != null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Page 1 takes shownProducts and totalProducts from the response; an empty tag
                    // value keeps the previous count.
                    if (pageNumber == 1) {
                        String shownProductsString = getTagValue(document, "showingproducts");
                        if (!shownProductsString.equals("")) {
                            shownProducts = Integer.parseInt(shownProductsString);
                        }

                        String totalProductsString = getTagValue(document, "totalproducts");
                        if (!totalProductsString.equals("")) {
                            totalProducts = Integer.parseInt(totalProductsString);
                        }

                        // With no products and no filters, the catalog is hidden and nothing is
                        // rendered; with filters active, the list is still rendered, so the sort
                        // and filter controls stay available.
                        if (shownProducts == 0) {
                            if (!hasFilters) {
                                binding.setLoading(true);
                                binding.catalogContainer.setVisibility(View.GONE);
                                binding.loadingIndicator.setVisibility(View.GONE);
                                return;
                            }
                            binding.setLoading(true);
                        } else {
                            binding.setLoading(false);
                        }
                        renderProducts(document);
                    } else {
                        // Later pages add their own count and append to the existing adapter.
                        binding.loadMoreProgressBar.setVisibility(View.GONE);
                        shownProducts += Integer.parseInt(getTagValue(document, "showingproducts"));
                        // Read before appending: the new items start right after it.
                        int lastPosition = adapter.getLastPosition();
                        adapter.addProducts(parseProducts(document));
                        // Example: with a last position of 19 before and 39 after, 20 items are
                        // announced starting at position 20.
                        adapter.notifyItemRangeInserted(lastPosition + 1, adapter.getLastPosition() - lastPosition);
                        // Clearing the flag lets the scroll listener request the following page.
                        loadingMore = false;
                    }
                }
            });
            webService.execute();
        } else {
            if (blockType != null) {
                // Block lists use the moreProduct endpoint; no sort or filters are sent for them.
                path = ApiEndpoints.moreProduct;
                // DefaultSliders sends the block id as the object, RelatedSlider asks for the
                // accessories of the product whose id is the block id, and any other type sends it
                // as id_product_block.
                if (blockType.equals("DefaultSliders")) {
                    params.put("object", blockId);
                } else if (blockType.equals("RelatedSlider")) {
                    params.put("object", "accessories");
                    params.put("id_product", blockId);
                } else {
                    params.put("id_product_block", blockId);
                    params.put("object", "block_product");
                }
                params.put("p", String.valueOf(pageNumber));
                params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));
                if (AppPreferences.isLoggedIn(context)) {
                    params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
                }

                WebService webService = new WebService(context, ProductListFragment.class.getName());
                webService.setMethod(WebService.GET);
                webService.setPath(path);
                webService.setParams(params);
                webService.setListener(response -> {
                    Document document = parseDocument(response);
                    if (document != null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (pageNumber == 1) {
                            String shownProductsString = getTagValue(document, "showingproducts");
                            if (!shownProductsString.equals("")) {
                                shownProducts = Integer.parseInt(shownProductsString);
                            }

                            String totalProductsString = getTagValue(document, "totalproducts");
                            if (!totalProductsString.equals("")) {
                                totalProducts = Integer.parseInt(totalProductsString);
                            }
                            // Unlike the category path, zero products hides the catalog whether or
                            // not filters are set.
                            if (shownProducts == 0) {
                                binding.setLoading(true);
                                binding.catalogContainer.setVisibility(View.GONE);
                                binding.loadingIndicator.setVisibility(View.GONE);
                            } else {
                                binding.setLoading(false);
                                renderProducts(document);
                            }
                        } else {
                            binding.loadMoreProgressBar.setVisibility(View.GONE);
                            shownProducts += Integer.parseInt(getTagValue(document, "showingproducts"));
                            int lastPosition = adapter.getLastPosition();
                            adapter.addProducts(parseProducts(document));
                            adapter.notifyItemRangeInserted(lastPosition + 1, adapter.getLastPosition() - lastPosition);
                            loadingMore = false;
                        }
                    }
                });
                webService.execute();
            } else {
                // getString with a default treats a missing or null manufacturer id as empty, so
                // only a non-empty id loads manufacturer products; the page goes as page, and
                // filters are not sent.
                if (!getArguments().getString(IntentKeys.manufactureIdKey, "").isEmpty()) {
                    String pathManufacture = ApiEndpoints.manufacturerPage;
                    params.put("id_manufacturer", getArguments().getString(IntentKeys.manufactureIdKey));
                    params.put("page", String.valueOf(pageNumber));
                    params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));
                    if (AppPreferences.isLoggedIn(context)) {
                        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
                    }
                    if (hasSortKey) params.put(sortKey + "&", "");
                    WebService webService = new WebService(context, ProductListFragment.class.getName());
                    webService.setMethod(WebService.GET);
                    webService.setPath(pathManufacture);
                    webService.setParams(params);
                    webService.setListener(response -> {
                        Document document = parseDocument(response);
                        if (document != null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (pageNumber == 1) {
                                String shownProductsString = getTagValue(document, "showingproducts");
                                if (!shownProductsString.equals("")) {
                                    shownProducts = Integer.parseInt(shownProductsString);
                                }

                                String totalProductsString = getTagValue(document, "totalproducts");
                                if (!totalProductsString.equals("")) {
                                    totalProducts = Integer.parseInt(totalProductsString);
                                }

                                if (shownProducts == 0) {
                                    binding.setLoading(true);
                                    binding.catalogContainer.setVisibility(View.GONE);
                                    binding.loadingIndicator.setVisibility(View.GONE);
                                } else {
                                    binding.setLoading(false);
                                    renderProducts(document);
                                }
                            } else {
                                binding.loadMoreProgressBar.setVisibility(View.GONE);
                                shownProducts += Integer.parseInt(getTagValue(document, "showingproducts"));
                                adapter.addProducts(parseProducts(document));
                                // This path refreshes the whole adapter instead of announcing the
                                // inserted range.
                                adapter.notifyDataSetChanged();
                                loadingMore = false;
                            }
                        }
                    });
                    webService.execute();
                }
            }
        }
    }

    public String getSortKey() {
        // Null until a sort comes from the arguments or applySort.
        return sortKey;
    }

    /**
     * Clears filters and restarts at page 1; the sort stays.
     */
    public void reloadProducts() {
        // Setting hasFilters to false is enough: selectedFilters keeps its value but is no longer
        // sent.
        hasFilters = false;
        pageNumber = 1;
        progressDialog = ProgressDialog.show(context, context.getString(StringResources.please_wait),
                getResources().getString(StringResources.processing_request_response), true);
        progressDialog.setCanceledOnTouchOutside(false);
        loadProducts();

    }
}
