/*
 * Handles the actions of one wishlist row. openWishlist swaps the host's container to a
 * WishlistFragment that carries the wishlist's id and the map of all wishlist names. setDefault
 * asks for confirmation, then posts the wishlist id and customer id to the set-default endpoint
 * and shows whatever message comes back. The stored Context is cast to FragmentActivity for
 * navigation and to BaseActivity for parsing, so it must be the host activity.
 */
package app.shop.core.cart;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorvilia.prestashop_app.fragment.WishlistFragment;
import com.lorvilia.prestashop_app.model.Wishlist;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Actions of one row of the customer's wishlists.
 */
public class WishlistItemViewModel {
    /**
     * This is the only state the model holds; the wishlist and map are passed in per call, so one
     * instance can serve every row.
     */
    private Context context;

    public WishlistItemViewModel(Context context) {
        this.context = context;
    }

    /**
     * Shows the wishlist's products in the host's container. nameById maps every wishlist id to
     * its name.
     */
    public void openWishlist(Wishlist wishlist, HashMap<String, String> nameById) {
        Bundle bundle = new Bundle();
        // The two keys differ in case, wishlistId and wishListNames, and any code that reads these
        // arguments must use exactly these spellings.
        bundle.putString("wishlistId", wishlist.getId());
        bundle.putSerializable("wishListNames", nameById);
        WishlistFragment fragment = new WishlistFragment();
        // The arguments are set before the commit. addToBackStack lets Back return to the list of
        // wishlists.
        fragment.setArguments(bundle);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, fragment)
                .addToBackStack("stack")
                .commit();
    }

    /**
     * After confirmation, makes the wishlist the customer's default one and shows the server's
     * message.
     */
    public void setDefault(Wishlist wishlist) {
        // Nothing is sent unless OK is pressed; Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(StringResources.set_default_wishlist)
                .setMessage(StringResources.confirm_update_default_wishlist)
                .setPositiveButton(StringResources.ok, (dialog, which) -> {
                    // The progress dialog is closed first in the listener, so any response
                    // dismisses it.
                    LoadingDialog.showProgress(context);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id_wishlist", wishlist.getId());
                    // The customer id comes from stored preferences and is sent as a string
                    // alongside the wishlist id.
                    params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
                    WebService webService = new WebService(context, WishlistItemViewModel.class.getName());
                    webService.setPath(ApiEndpoints.setWishlistDefault);
                    webService.setParams(params);
                    webService.setListener(response -> {
                        LoadingDialog.dismissProgress();
                        BaseActivity activity = (BaseActivity) context;
                        Document document = activity.parseXml(response);
                        // A null document means the response could not be parsed, and nothing is
                        // shown.
                        if (document != null) {
                            // Success and failure are not told apart here. The server's message is
                            // shown either way, and nothing local changes.
                            Toast.makeText(context, activity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
                        }
                    });
                    webService.execute();
                })
                .setNegativeButton(StringResources.cancel, null)
                .show();
    }
}
