/*
 * Fetches the products of one wishlist from the server and lists them, or shows an empty view.
 * onViewCreated reads the wishlist id and an optional map of wishlist names from the arguments,
 * then loadWishlist sends the request. Its listener parses the XML and passes it to showWishlist,
 * which picks the empty view or builds the adapter from parseWishlist. Requests are tagged with
 * the class name so onStop can cancel any still pending.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.WishlistProductHolder;

import app.resources.LayoutIds;
import app.adapter.WishlistProductAdapter;
import app.endpoints.ApiEndpoints;
import app.core.main.databinding.ViewWishlistBinding;
import app.network.NetworkManager;
import app.network.WebService;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WishlistFragment extends XmlBaseFragment {
    ViewWishlistBinding binding;
    Context context;
    /**
     * Sent as id_wishlist and passed to the adapter; it stays null when the arguments do not
     * supply it.
     */
    String wishlistId;
    /**
     * Passed to the adapter as is; it stays null unless the arguments hold a HashMap under
     * wishListNames.
     */
    HashMap<String, String> wishListNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.view_wishlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            wishlistId = bundle.getString("wishlistId");
            if (bundle.containsKey("wishListNames")) {
                // The instanceof check skips any other serializable type stored under the key,
                // leaving the field null.
                if (bundle.getSerializable("wishListNames") instanceof HashMap) {
                    wishListNames = (HashMap<String, String>) bundle.getSerializable("wishListNames");
                }
            }
        }
        loadWishlist();
    }

    /**
     * Displays all the products in the wishlist and manages the visibility of 'no wishlist found' and the 'binding.emptyView' container.
     *
     * @param doc The XML document of wishlist products.
     */
    public void showWishlist(Document doc) {
        try {
            // A status of "0" shows the empty view. Any other value lists the products. A missing
            // status tag, or no document, is caught below and shows the empty view.
            Node node = doc.getElementsByTagName("status").item(0);
            if (node.getTextContent().equals("0")) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.wishlistRecycler.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.wishlistRecycler.setLayoutManager(new LinearLayoutManager(context));
                // A failure while parsing or building the adapter is caught here, so the progress
                // bar is still hidden and the recycler shown, without a new adapter.
                try {
                    RecyclerView.Adapter<WishlistProductHolder> adapter = new WishlistProductAdapter(
                            context, parseWishlist(doc), wishlistId, wishListNames);
                    binding.wishlistRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.wishlistRecycler.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.progressBar.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the products from the products document.
     *
     * @param doc The products XMl document returned by the server.
     * @return A 'List' containing the 'Product' instances.
     */
    public List<Product> parseWishlist(Document doc) {
        // Nothing is caught here; a missing tag throws to the caller.
        List<Product> products = new ArrayList<>();
        NodeList nodeList = doc.getElementsByTagName("wishlistproduct");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element rootElement = (Element) nodeList.item(i);
            NodeList productNodeList = rootElement.getElementsByTagName("product");
            for (int j = 0; j < productNodeList.getLength(); j++) {
                Element productElement = (Element) productNodeList.item(j);
                // Every tag read here, including priority, image_link and attributes_small, must
                // exist in each product, or item(0) is null and the call throws.
                Product product = new Product(productElement.getElementsByTagName("id_product").item(0).getTextContent(),
                        productElement.getElementsByTagName("name").item(0).getTextContent(),
                        productElement.getElementsByTagName("quantity").item(0).getTextContent(),
                        productElement.getElementsByTagName("priority").item(0).getTextContent(),
                        productElement.getElementsByTagName("image_link").item(0).getTextContent(),
                        null,
                        productElement.getElementsByTagName("id_product_attribute").item(0).getTextContent(),
                        productElement.getElementsByTagName("attributes_small").item(0).getTextContent(),
                        null);

                products.add(product);
            }
        }
        return products;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests carrying this class's tag, the same tag loadWishlist gives its
        // WebService.
        NetworkManager.getInstance(context).getRequestQueue().cancelAll(WishlistFragment.class.getName());
    }

    /**
     * Loads all the products in the wishlist from the server.
     */
    public void loadWishlist() {
        HashMap<String, String> params = new HashMap<>();
        // The cast requires the hosting activity to be a BaseActivity.
        params.put("width", String.valueOf(getScreenWidth((BaseActivity) context)));
        params.put("id_wishlist", wishlistId);
        WebService webService = new WebService(context, WishlistFragment.class.getName());
        webService.setPath(ApiEndpoints.wishlistProducts);
        webService.setParams(params);
        // The response is only parsed and handed on; every view update happens in showWishlist.
        webService.setListener(response -> showWishlist(parseDocument(response)));
        webService.execute();
    }
}
