package com.lansalor.prestashopmarketplace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.adapter.SellerAdapter;
import com.lansalor.prestashopmarketplace.config.ApiConstants;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.thqeel.android.R;

import app.network.ResponseListener;
import app.network.WebService;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the marketplace sellers returned as XML from SELLERS_PATH.
 */
public class MarketplaceLandingActivity extends BaseActivity {

    /**
     * Only the first sellers element is read, and an absent one yields an empty list. Every seller
     * needs id_seller, seller_name, shop_name, shop_img and id_customer. A missing tag throws and
     * is caught, and the sellers parsed before it are returned.
     */
    public List<Seller> parseSellers(Document sellersDocument) {
        List<Seller> sellers = new ArrayList<>();
        try {
            NodeList rootNodeList = sellersDocument.getElementsByTagName("sellers");
            if (rootNodeList.getLength() > 0) {
                NodeList sellerNodeList = ((Element) rootNodeList.item(0)).getElementsByTagName("seller");
                for (int i = 0; i < sellerNodeList.getLength(); i++) {
                    Element sellerNode = (Element) sellerNodeList.item(i);
                    Seller seller = new Seller(sellerNode.getElementsByTagName("id_seller").item(0).getTextContent(), sellerNode.getElementsByTagName("seller_name").item(0).getTextContent());
                    seller.setShopName(sellerNode.getElementsByTagName("shop_name").item(0).getTextContent());
                    seller.setShopImage(sellerNode.getElementsByTagName("shop_img").item(0).getTextContent());
                    seller.setSellerCustomerId(sellerNode.getElementsByTagName("id_customer").item(0).getTextContent());
                    sellers.add(seller);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sellers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_landing_page);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.marketplace));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadSellers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new intent before the reload.
        setIntent(intent);
        loadSellers();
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
        // The tag must match the one given to WebService in loadSellers, or pending requests are
        // not cancelled.
        WebService.cancelRequests(this, MarketplaceLandingActivity.class.getName());
    }

    public void loadSellers() {
        WebService webService = new WebService(this, MarketplaceLandingActivity.class.getName());
        webService.setPath(ApiConstants.SELLERS_PATH);
        webService.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Document document = parseXml(response);
                // A null document changes nothing, so the progress bar stays visible.
                if (document != null) {
                    // An empty sellers value shows the empty view and leaves the list hidden.
                    if (getValueFromDocument(document, "sellers").equals("")) {
                        findViewById(R.id.noContent).setVisibility(View.VISIBLE);
                    } else {
                        RecyclerView recyclerView = findViewById(R.id.recycler_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MarketplaceLandingActivity.this));
                        recyclerView.setAdapter(new SellerAdapter(MarketplaceLandingActivity.this, parseSellers(document)));
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                }
            }
        });
        webService.execute();
    }
}
