/*
 * Shows one merchandise return: the return id from the launching intent is sent to the server with
 * the screen width, and the XML answer is parsed into an Order bound to the layout and a product
 * list in a RecyclerView. The progress bar gives way to the data container once any response
 * arrives, even when parsing fails, because parsing errors are caught and reported by a toast.
 * Back and the toolbar arrow go to HomeActivity with the stack cleared when a non-null
 * calling_activity extra is present, otherwise they do the default back.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.viewholder.OrderProductHolder;

import app.resources.DrawableIds;
import app.network.ResponseListener;
import app.network.WebService;
import app.ui.BaseActivity;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.adapter.OrderProductAdapter;
import app.ui.binding.MerchandiseItemDetailsBinding;
import app.endpoints.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MerchandiseReturnActivity extends BaseActivity {

    MerchandiseItemDetailsBinding binding;
    /**
     * Read from the id_order_return extra in onCreate; loadReturnDetails is called only right
     * after this assignment.
     */
    String returnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.merchandise_item_details);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The title is a custom TextView, so it shows in white at 15sp instead of in the
            // toolbar's own title style.
            TextView titleView = new TextView(getApplicationContext());

            titleView.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );

            titleView.setText(getResources().getString(StringResources.merchandise_returns));
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            // Passing only DISPLAY_SHOW_CUSTOM clears every other display flag, so the up arrow
            // must be re-enabled afterwards, as done below; swapping the two calls would hide the
            // arrow again.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            actionBar.setCustomView(titleView);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Without extras no request is made, and the screen stays in whatever state the layout
        // starts in.
        if (getIntent().getExtras() != null) {
            returnId = getIntent().getExtras().getString("id_order_return");
            loadReturnDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar arrow goes through onBackPressed so that it follows the same
        // calling_activity rule as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("calling_activity") &&
                getIntent().getExtras().getString("calling_activity") != null) {

            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP closes the activities above an existing HomeActivity in the task instead
            // of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {
            super.onBackPressed();
        }
    }

    /** Fetch return details from server and display them */
    public void loadReturnDetails() {

        HashMap<String, String> params = new HashMap<>();
        // The '#' becomes a space and the ends are trimmed: "#12" gives " 12", then "12"; a '#' in
        // the middle, as in "1#2", leaves "1 2".
        params.put("id_order_return", returnId.replace('#', ' ').trim());
        params.put("width", String.valueOf(getScreenWidth()));

        WebService service =
                new WebService(this, MerchandiseReturnActivity.class.getName());

        service.setPath(ApiEndpoints.orderReturnDetails);
        service.setParams(params);

        service.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Parsing comes first; the visibility switch still runs after a parse failure
                // because showReturnDetails catches its own exceptions.
                showReturnDetails(response);
                binding.progressBar.setVisibility(View.GONE);
                binding.dataContainer.setVisibility(View.VISIBLE);
            }
        });

        service.execute();
    }

    /** Parse return details XML and populate UI */
    public void showReturnDetails(String responseXML) {

        try {
            // A null document, or a missing return_details, return_reference, order_date, state or
            // notes tag, makes item(0) null and throws; the catch below turns that into a toast,
            // and no order is bound.
            Document document = parseXml(responseXML);

            NodeList returnDetailsList =
                    document.getElementsByTagName("return_details");

            // Only the first return_details element is read; any later ones are ignored.
            Element returnElement = (Element) returnDetailsList.item(0);

            Order order = new Order();

            order.setReference(
                    returnElement.getElementsByTagName("return_reference")
                            .item(0)
                            .getTextContent()
            );

            order.setOrderDate(
                    returnElement.getElementsByTagName("order_date")
                            .item(0)
                            .getTextContent()
            );

            order.setStatus(
                    returnElement.getElementsByTagName("state")
                            .item(0)
                            .getTextContent()
            );

            Element notesElement =
                    (Element) returnElement.getElementsByTagName("notes").item(0);

            List<String> notes = new ArrayList<>();
            NodeList noteNodes = notesElement.getElementsByTagName("note");

            // Notes keep document order; a notes element without note children yields an empty
            // list.
            for (int i = 0; i < noteNodes.getLength(); i++) {
                String note = noteNodes.item(i).getTextContent();
                notes.add(note);
            }

            order.setNotes(notes);

            binding.setOrder(order);

            // Products are parsed after the order is bound, so a product error leaves the header
            // shown while the list is not set up, and the catch still shows a toast.
            showProducts(document);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /** Parse products from XML and show in RecyclerView */
    void showProducts(Document document) {

        List<Product> products = new ArrayList<>();

        NodeList productsNodeList =
                document.getElementsByTagName("products");

        // Products from every products element are appended to one list, in document order.
        for (int pIndex = 0; pIndex < productsNodeList.getLength(); pIndex++) {

            Element productsElement =
                    (Element) productsNodeList.item(pIndex);

            NodeList productNodeList =
                    productsElement.getElementsByTagName("product");

            for (int i = 0; i < productNodeList.getLength(); i++) {

                Element productElement =
                        (Element) productNodeList.item(i);

                Product product = new Product();

                // reference and id_order_detail are optional and stay unset when absent;
                // product_name, qty and image_link are required.
                if (productElement.getElementsByTagName("reference").getLength() > 0) {
                    product.setReference(
                            productElement.getElementsByTagName("reference")
                                    .item(0)
                                    .getTextContent()
                    );
                }

                if (productElement.getElementsByTagName("id_order_detail").getLength() > 0) {
                    product.setOrderDetailId(
                            productElement.getElementsByTagName("id_order_detail")
                                    .item(0)
                                    .getTextContent()
                    );
                }

                product.setName(
                        productElement.getElementsByTagName("product_name")
                                .item(0)
                                .getTextContent()
                );

                // qty must be a whole number that fits in a long; "2" parses, while "2.0" or an
                // empty text throws NumberFormatException and aborts the whole list.
                product.setQuantity(Long.parseLong(
                        productElement.getElementsByTagName("qty")
                                .item(0)
                                .getTextContent()
                ));

                product.setImage(
                        productElement.getElementsByTagName("image_link")
                                .item(0)
                                .getTextContent()
                );

                products.add(product);
            }
        }

        RecyclerView.Adapter<OrderProductHolder> adapter =
                new OrderProductAdapter(this, products);

        // Each call installs a new layout manager and adapter, replacing any earlier ones.
        binding.productRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.productRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Nested scrolling is turned off so the list does not take scroll gestures apart from its
        // parent.
        binding.productRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag must match the one given to WebService in loadReturnDetails. Nothing reloads
        // when the screen returns, so the request is left to finish while the screen is away and
        // cancelled only when the screen goes.
        WebService.cancelRequests(this, MerchandiseReturnActivity.class.getName());
    }
}
