/*
 * Handles the actions offered for one order in an order list. A static helper tints a
 * MaterialButton's text and outline with one color. showOrderMenu builds a popup whose entries
 * open order details, request a reorder, or download the invoice PDF, and openOrderDetails starts
 * the details screen directly. Every action goes through the Context given at construction. The
 * reorder reply casts it to BaseActivity to read the XML, and the invoice permission path casts it
 * to UserDetailsActivity. Reorder and invoice both send the stored customer id together with the
 * order id.
 */
package app.cart;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.StringResources;
import app.resources.ViewIds;
import app.resources.MenuIds;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.WebService;
import app.ui.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Order-list actions: button tinting, the per-order menu, and opening order details.
 */
public class OrderActionsHandler {

    /**
     * Used for every intent, toast, dialog, preference read and system service lookup. When a
     * reorder reply arrives it must be a BaseActivity, because the listener casts it.
     */
    private Context context;

    /**
     * A null color falls back to black. Any other string must be a form Color.parseColor accepts,
     * such as "#FF0000", or it throws IllegalArgumentException.
     */
    public static void setButtonColor(MaterialButton button,String color){
        int colorInt = Color.BLACK;
        if(color!=null){
            colorInt = Color.parseColor(color);
        }
        // Text and stroke get the same value, so the outlined button shows a single color.
        button.setTextColor(colorInt);
        button.setStrokeColor(ColorStateList.valueOf(colorInt));
    }

    public OrderActionsHandler(Context context) {
        this.context = context;
    }

    public void showOrderMenu(View v, Order order){
        // The menu is anchored to the clicked view and rebuilt on every call, so the invoice
        // entry's visibility follows the order's status at that moment.
        PopupMenu popup = new PopupMenu(context, v);
        popup.inflate(MenuIds.order_menu);

        // The inflated menu must contain the invoice item, since findItem's result is used without
        // a null check.
        MenuItem invoice = popup.getMenu().findItem(ViewIds.invoice);
        // The invoice entry is hidden only for status "0"; a null status throws.
        if(order.getStatus().equals("0")){
            invoice.setVisible(false);
        }else{
            invoice.setVisible(true);
        }

        // Each recognised branch returns true to mark the click as consumed.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The id is read when the item is clicked, not when the menu is built. It is sent
                // to the server, passed as an intent extra and used in the invoice file name.
                String id = order.getId();

                if(item.getItemId() == ViewIds.details){
                    // Builds the same intent as openOrderDetails.
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra(IntentKeys.orderIdKey, id);
                    context.startActivity(intent);
                    return true;
                } else if (item.getItemId()== ViewIds.reorder){
                    // Touching outside the dialog does not close it. It is closed when the response
                    // arrives, on every branch.
                    final ProgressDialog progDailog = ProgressDialog.show(context, context.getString(StringResources.please_wait),
                            context.getString(StringResources.processing_request_response), true);
                    progDailog.setCanceledOnTouchOutside(false);

                    // The reply is expected to carry status, and either id_cart on success or
                    // message on failure.
                    HashMap<String,String> map = new HashMap<>();
                    map.put("id_customer",String.valueOf(AppPreferences.getCustomerId(context)));
                    map.put("id_order",id);

                    WebService ws = new WebService(context,getClass().getName());
                    ws.setPath(ApiEndpoints.createReorder);
                    ws.setParams(map);
                    // A null result from parseXml counts as an unreadable reply and gets a short
                    // generic retry toast.
                    ws.setListener(response -> {
                        BaseActivity base = ((BaseActivity)context);
                        Document doc = base.parseXml(response);
                        if(doc!=null){
                            if(base.getValueFromDocument(doc,"status").equals("1")){
                                // valueOf throws if id_cart is missing or non-numeric, and then
                                // the dialog stays open. The cart is opened without CLEAR_TOP,
                                // unlike ConfirmHandler.reorder.
                                AppPreferences.setCartId(context,Integer.valueOf(base.getValueFromDocument(doc,"id_cart")));
                                // The new cart id is saved before CartActivity starts.
                                progDailog.dismiss();
                                context.startActivity(new Intent(context,CartActivity.class));
                            }else{
                                progDailog.dismiss();
                                // Any status other than "1" shows the server's own message, in a
                                // long toast.
                                Toast.makeText(context, base.getValueFromDocument(doc,"message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            progDailog.dismiss();
                            Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    });
                    ws.execute();
                    return true;
                }else if(item.getItemId() == ViewIds.invoice){

                    // Storage permission is checked at runtime only from API 23 to 28; from
                    // Android 10 the download needs none, and none is granted. The order id
                    // doubles as the request code, so it must be numeric. When permission is
                    // missing, this click returns without downloading, and context must be a
                    // UserDetailsActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                            ((UserDetailsActivity)context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Integer.valueOf(id));
                            return true;
                        }
                    }

                    // These params are never sent through WebService. They only feed buildUrl, and
                    // the download manager fetches the resulting URL.
                    HashMap<String,String> map = new HashMap<>();
                    map.put("object","invoice");
                    map.put("id_customer",String.valueOf(AppPreferences.getCustomerId(context)));
                    map.put("id_order",id);

                    WebService ws = new WebService(context,getClass().getName());
                    ws.setParams(map);
                    // The URL is built from the pdfFile endpoint and the map above, including
                    // object=invoice.
                    String url = ws.buildUrl(ApiEndpoints.pdfFile);

                    // For example, id 42 saves as invoice42.pdf in the public Downloads directory.
                    String fileName = "invoice"+id;
                    Toast.makeText(context, context.getString(StringResources.downloading), Toast.LENGTH_LONG).show();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription(context.getString(StringResources.download_started));
                    request.setTitle(fileName);
                    request.allowScanningByMediaScanner();
                    // The system notification stays visible while the download runs and after it
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf");
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // Declaring the PDF type lets the finished download be opened from its
                    // notification as a PDF.
                    request.setMimeType("application/pdf");
                    // The "downloading" toast has already shown, even if no download manager is
                    // available.
                    if(manager!=null)
                        manager.enqueue(request);

                    return true;
                }
                // false leaves unknown menu items to other handlers.
                return false;
            }
        });

        popup.show();
    }

    /**
     * Builds the same intent as the menu's details entry, for callers that already hold an order
     * id.
     */
    public void openOrderDetails(String id){
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(IntentKeys.orderIdKey, id);
        context.startActivity(intent);
    }
}
