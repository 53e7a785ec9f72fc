/*
 * Shows the customer's profile inside MainActivity's content area with the profile bottom tab
 * selected. onCreate inflates the layout and calls fetchProfile. Its dashboard response, when
 * status is "1", goes to applyProfile, which binds the menu tabs, the seller section and the
 * data-privacy texts. onResume separately refreshes the header from stored preferences. The row
 * click handlers open UserDetailsActivity with an option string, or the personal data, marketplace
 * or seller chat screens. The static gson field is created in onCreate, and toJson depends on it.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lansalor.prestashopmarketplace.activity.MarketplaceLandingActivity;
import com.lansalor.prestashopmarketplace.activity.SellerChatBoardActivity;

import app.network.ResponseListener;
import app.network.WebService;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import shop.mobile.app.binding.ProfileBinding;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileActivity extends MainActivity {
    ProfileBinding binding;
    /**
     * The field is static and shared by every instance. Each onCreate replaces it, and toJson
     * fails if it has not been created yet.
     */
    static Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // MainActivity's own top bar is hidden, and the profile layout is attached into its
        // contentContainer.
        topBarLayout.setVisibility(View.GONE);
        binding = ProfileBinding.inflate(
                getLayoutInflater(),
                contentContainer,
                true
        );
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        selectBottomBarOption(BottomBarOptions.PROFILE);

        // fetch Profile data
        fetchProfile();
    }

    /**
     * This method will call the API to get profile data
     */
    public void fetchProfile() {
        HashMap<String, String> params
                = new HashMap<>();
        // The customer id from preferences is the only parameter sent to the dashboard endpoint.
        params.put(
                "id_customer",
                String.valueOf(
                        AppPreferences.getCustomerId(
                                this
                        )
                )
        );
        WebService dashboard =
                new WebService(
                        this,
                        ProfileActivity.class.getName()
                );
        dashboard.setPath(
                ApiEndpoints.myDashboard
        );
        dashboard.setParams(
                params
        );
        dashboard.setListener(
                new ResponseListener() {
                    @Override
                    public void onResponse(
                            String apiResponse
                    ) {
                        org.w3c.dom.Document response = parseXml(apiResponse);
                        if (response != null) {
                            // A status other than "1" does nothing, so the loading view stays up.
                            if (
                                    getValueFromDocument(
                                            response,
                                            "status"
                                    ).equals("1")
                            ) {
                                applyProfile(
                                        response
                                );
                            }
                        } else {
                            // Only a response that does not parse as XML clears the "CustomerData"
                            // preference file. apply() writes that change in the background, and
                            // the loading view stays up.
                            AppPreferences.getEditor(
                                    ProfileActivity.this,
                                    "CustomerData"
                            ).clear().apply();
                        }
                    }
                }
        );
        dashboard.execute();
    }

    /**
     * This method will show the stored customer details and avatar in the profile header
     */
    public void showHeader() {
        binding.customerNameText.setText(
                AppPreferences.getFullName(
                        this
                )
        );
        // The avatar is loaded only for a non-empty stored URL. Otherwise the image view keeps
        // whatever the layout gives it.
        if (
                !AppPreferences.getUserImage(
                        this
                )
                        .isEmpty()
        ) {
            ImageBindingAdapter.loadImage(
                    binding.profileImage,
                    AppPreferences.getUserImage(
                            this
                    ),
                    null,
                    ContextCompat.getDrawable(this, DrawableIds.ic_vector_profile_accent_color)
            );
        }
    }

    /**
     * This method will be called after Fetching the data
     * @param profileDataDocument
     */
    public void applyProfile(
            org.w3c.dom.Document profileDataDocument
    ) {
        List<String> codes = new ArrayList<>();
        // Both ps_tabs and mp_tabs write into this one code-to-name map, mp_tabs last. A code that
        // appears twice keeps the last name read.
        HashMap<String, String> menuTabs
                = new HashMap<>();
        try {
            // The upload URL is stored on the binding so onClickPersonalInfo can later read it
            // back.
            binding.setFileUploadUrl(getValueFromDocument(profileDataDocument, "file_upload_url"));
            org.w3c.dom.NodeList psTabsList
                    = profileDataDocument
                    .getElementsByTagName(
                            "ps_tabs"
                    );
            for (
                    int i = 0;
                    i < psTabsList.getLength();
                    i++
            ) {
                org.w3c.dom.Element tabs
                        = (
                        org.w3c.dom.Element
                ) psTabsList.item(i);
                org.w3c.dom.NodeList tabRows
                        = tabs.getElementsByTagName(
                        "tab_row"
                );
                for (
                        int j = 0;
                        j < tabRows.getLength();
                        j++
                ) {
                    org.w3c.dom.Element child
                            = (
                            org.w3c.dom.Element
                    ) tabRows.item(j);
                    // Every tab_row needs code and name children. A missing one throws into the
                    // catch, so setMenuTabs is never reached.
                    String code = child.getElementsByTagName(
                            "code"
                    )
                            .item(
                                    0
                            )
                            .getTextContent();
                    menuTabs.put(
                            code,
                            child
                                    .getElementsByTagName(
                                            "name"
                                    )
                                    .item(
                                            0
                                    )
                                    .getTextContent()
                    );
                    codes.add(
                            code
                    );
                }
            }

            org.w3c.dom.NodeList mpTabsList
                    = profileDataDocument
                    .getElementsByTagName(
                            "mp_tabs"
                    );
            // The seller section is shown only when at least one mp_tabs element exists.
            if (mpTabsList.getLength() > 0) {
                for (
                        int i = 0;
                        i < mpTabsList.getLength();
                        i++
                ) {
                    org.w3c.dom.Element tabs
                            = (
                            org.w3c.dom.Element
                    ) mpTabsList.item(i);
                    org.w3c.dom.NodeList tabRows
                            = tabs.getElementsByTagName(
                            "tab_row"
                    );
                    for (
                            int j = 0;
                            j < tabRows.getLength();
                            j++
                    ) {
                        org.w3c.dom.Element child
                                = (
                                org.w3c.dom.Element
                        ) tabRows.item(j);
                        String code = child.getElementsByTagName(
                                "code"
                        )
                                .item(
                                        0
                                )
                                .getTextContent();
                        menuTabs.put(
                                code,
                                child
                                        .getElementsByTagName(
                                                "name"
                                        )
                                        .item(
                                                0
                                        )
                                        .getTextContent()
                        );
                        codes.add(
                                code
                        );
                    }
                }

                // id_seller is saved as an int. Non-numeric text throws NumberFormatException into
                // the catch, which leaves the seller tabs hidden and the menu tabs unbound.
                if (!getValueFromDocument(profileDataDocument, "id_seller").isEmpty()) {
                    AppPreferences.setSellerId(
                            this,
                            Integer.parseInt(
                                    getValueFromDocument(
                                            profileDataDocument,
                                            "id_seller"
                                    )
                            )
                    );
                }
                binding.sellerTabsLayout.setVisibility(View.VISIBLE);
            }
            if (profileDataDocument.getElementsByTagName("gdpr_info").getLength() > 0) {
                String accessData = getValueFromDocument(profileDataDocument, "access_my_data_text");
                String removeData = getValueFromDocument(profileDataDocument, "erase_my_data_text");
                // Access text first, erase text second; for example the list becomes ["Access my
                // data","Erase my data"] before it is bound as a JSON string.
                List<String> gdprData = new ArrayList<>();
                gdprData.add(accessData);
                gdprData.add(removeData);
                binding.setGdprData(toJson(gdprData));
            }

            binding.setMenuTabs(menuTabs);
            // Bindings are applied at once instead of on the next frame, so the tabs are in place
            // before the loading view is hidden.
            binding.executePendingBindings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try, so the content replaces the loading view even when parsing
        // failed partway.
        binding.loadingView.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The personal information row: the profile form, in UserDetailsActivity, with the dashboard's
     * upload URL for the profile photo.
     */
    public void onClickPersonalInfo(View view) {
        startActivity(new Intent(this, UserDetailsActivity.class).putExtra(IntentKeys.optionKey, "personal_info")
                .putExtra(IntentKeys.uploadUrlKey, binding.getFileUploadUrl()));
    }

    /**
     * The "My personal data" row: the personal data export.
     */
    public void onClickPersonalData(View view) {
        startActivity(new Intent(this, UserPersonalDataActivity.class));
    }

    /**
     * The "My addresses" row: the customer's addresses, in UserDetailsActivity.
     */
    public void onClickAddresses(View view) {
        startActivity(new Intent(this, UserDetailsActivity.class).putExtra(IntentKeys.optionKey, "addresses"));
    }

    /**
     * The "My wishlists" row: the customer's wishlists, in UserDetailsActivity.
     */
    public void onClickWishlists(View view) {
        startActivity(new Intent(this, UserDetailsActivity.class).putExtra(IntentKeys.optionKey, "wishlists"));
    }

    /**
     * The order rows (order history, merchandise returns, credit slips, vouchers): their list, in
     * UserDetailsActivity.
     */
    public void onClickOrderList(View view) {
        // The order, merchandise and credit slips view ids map to their own options. Any other id
        // falls through to "vouchers".
        String option = view.getId() == ViewIds.order ? "orders" : view.getId() == ViewIds.merchandise ? "merchandise_returns"
                : view.getId() == ViewIds.credit_slips ? "credit_slips" : "vouchers";
        startActivity(new Intent(this, UserDetailsActivity.class).putExtra(IntentKeys.optionKey, option));
    }

    /**
     * The seller tab rows (mp_tabs): the marketplace's sellers, or the seller's chat with the shop.
     */
    public void onClickSellerTab(View view) {
        // The marketplace id opens MarketplaceLandingActivity; any other id opens
        // SellerChatBoardActivity.
        startActivity(new Intent(this, view.getId() == ViewIds.marketplace ? MarketplaceLandingActivity.class : SellerChatBoardActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.executePendingBindings();
        // The name and avatar are read from preferences again on every resume, so values changed
        // while another screen was on top are shown.
        showHeader();
    }

    // A request still running when the screen goes to the background finishes; the screen loads
    // only once, so it is cancelled only when the screen goes.
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebService.cancelRequests(this, ProfileActivity.class.getName());
    }

    public static String toJson(List<String> obj) {
        // Serialises the strings as a JSON array using the static gson from onCreate.
        return gson.toJson(obj);
    }
}
