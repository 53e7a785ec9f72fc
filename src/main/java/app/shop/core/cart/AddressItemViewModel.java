/*
 * Handles the edit and delete actions of one address row. editAddress swaps the host's container
 * to an AddAddressFragment that carries the address. deleteAddress asks for confirmation, posts
 * the address id and customer id to the delete endpoint, and on a status of 1 tells the adapter to
 * drop the row. Both paths treat the stored Context as the host activity: editing casts it to
 * FragmentActivity and the delete response casts it to BaseActivity, so the model must be built
 * with an activity context.
 */
package app.shop.core.cart;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorvilia.prestashop_app.fragment.AddAddressFragment;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.adapter.AddressAdapter;
import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Actions of one row of the customer's address list.
 */
public class AddressItemViewModel {
    /**
     * Used to show dialogs and toasts and, through casts, as the host activity.
     */
    private Context context;
    private Address address;
    /**
     * Fixed at construction. editAddress and deleteAddress do not check it themselves.
     */
    private boolean editable;
    /**
     * Only its removeAddress is called, and only after the server confirms a delete.
     */
    private AddressAdapter adapter;

    public AddressItemViewModel(Context context, Address address, boolean editable, AddressAdapter adapter) {
        this.context = context;
        this.address = address;
        this.editable = editable;
        this.adapter = adapter;
    }

    /**
     * Whether the row offers editing and deleting.
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Opens the address form for this address in the host's container.
     */
    public void editAddress() {
        Bundle bundle = new Bundle();
        // The whole Address goes into the arguments as a Serializable under the key address.
        bundle.putSerializable("address", address);
        AddAddressFragment fragment = new AddAddressFragment();
        // The arguments are set before the transaction commits, so the fragment already has them
        // when it is created. replace then puts it in ViewIds.container, and addToBackStack lets
        // Back return to the address list.
        fragment.setArguments(bundle);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, fragment)
                .addToBackStack("stack")
                .commit();
    }

    /**
     * After confirmation, deletes the address on the server and, on success, removes the row.
     */
    public void deleteAddress() {
        // The server call happens only inside the positive button's listener. Cancel has a null
        // listener, so it just closes the dialog and nothing is sent.
        new AlertDialog.Builder(context)
                .setMessage(StringResources.confirm_delete)
                .setPositiveButton(StringResources.delete, (dialog, which) -> {
                    // The progress dialog opens before the request and is closed first in the
                    // listener, so it goes away for any response, even one that fails to parse.
                    LoadingDialog.showProgress(context);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id_address", address.getId());
                    // The customer id is read from stored preferences and turned into a string,
                    // because every request param is a string.
                    params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
                    WebService webService = new WebService(context, AddressItemViewModel.class.getName());
                    webService.setPath(ApiEndpoints.deleteAddress);
                    webService.setParams(params);
                    webService.setListener(response -> {
                        LoadingDialog.dismissProgress();
                        BaseActivity activity = (BaseActivity) context;
                        Document document = activity.parseXml(response);
                        // A null document means the response could not be parsed; the row stays
                        // and no message is shown.
                        if (document != null) {
                            // Only a status of exactly 1 counts as success. Any other status, such
                            // as 0, keeps the row and shows the server's message field as a long
                            // toast.
                            if (activity.getValueFromDocument(document, "status").equals("1")) {
                                // The row is removed only after the server confirms the delete, so
                                // a failed request leaves the list unchanged.
                                adapter.removeAddress(address);
                                Toast.makeText(context, context.getString(StringResources.delete_successful), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, activity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    webService.execute();
                })
                .setNegativeButton(StringResources.cancel, null)
                .show();
    }
}
