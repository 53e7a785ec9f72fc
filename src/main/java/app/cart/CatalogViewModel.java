/*
 * Opens a two-step dialog flow over a product list fragment. The first dialog asks for sort or
 * filter, and the second shows either a single-choice list of sort names or a list of filter
 * labels parsed from XML. Picks go back to the fragment through applySort, applyFilters or
 * reloadProducts, and the fragment's current sort key is read to check the right entry. The sort
 * map and the filter XML are fixed at construction.
 */
package app.cart;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.fragment.ProductListFragment;

import app.resources.StringResources;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Sort and filter choices of a product list, offered by the list's floating button.
 */
public class CatalogViewModel {
    /**
     * Every dialog and toast is built on this context. It must be a BaseActivity whenever filters
     * are shown, because the XML is parsed through it.
     */
    private Context context;
    private ProductListFragment fragment;
    /**
     * Display name to sort key, in the server's order.
     */
    private LinkedHashMap<String, String> sortOptions;
    /**
     * The list's navigation_details XML, or null when the list has no filters.
     */
    private String filtersXml;

    public CatalogViewModel(Context context, ProductListFragment fragment, LinkedHashMap<String, String> sortOptions, String filtersXml) {
        this.context = context;
        this.fragment = fragment;
        this.sortOptions = sortOptions;
        this.filtersXml = filtersXml;
    }

    /**
     * Asks whether to sort or to filter the list.
     */
    public void onClick(View view) {
        final CharSequence[] items = {context.getString(StringResources.sort), context.getString(StringResources.filter)};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, item) -> {
                    if (item == 0) {
                        showSortOptions();
                    } else {
                        showFilters();
                    }
                })
                .show();
    }

    /**
     * Lists the sort options with the current one checked; picking one sorts the list by it.
     */
    private void showSortOptions() {
        // A LinkedHashMap's keySet and values iterate in the same insertion order, so names[i] and
        // keys[i] come from one entry. For example, the third name maps to keys[2].
        final String[] names = sortOptions.keySet().toArray(new String[0]);
        final String[] keys = sortOptions.values().toArray(new String[0]);
        // When the fragment's key is missing from keys, or is null, indexOf returns -1, and the
        // dialog then shows no entry checked.
        int checked = Arrays.asList(keys).indexOf(fragment.getSortKey());
        new AlertDialog.Builder(context)
                .setTitle(StringResources.sort_by)
                .setSingleChoiceItems(names, checked, (dialog, item) -> {
                    // Single-choice dialogs stay open on a pick, so the dialog is dismissed by
                    // hand before the sort is applied.
                    dialog.dismiss();
                    fragment.applySort(keys[item]);
                })
                .show();
    }

    /**
     * Lists the filters of navigation_details (filters/filter{label, selected_filter}). Picking one
     * sends its selected_filter with the list request; clear all drops the filters.
     */
    private void showFilters() {
        final List<String> labels = new ArrayList<>();
        final List<String> selectedFilters = new ArrayList<>();
        if (filtersXml != null) {
            // getElementsByTagName finds filter elements at any depth of the document, in document
            // order.
            Document document = ((BaseActivity) context).parseXml(filtersXml);
            NodeList filterNodes = document.getElementsByTagName("filter");
            for (int i = 0; i < filterNodes.getLength(); i++) {
                Element filter = (Element) filterNodes.item(i);
                // Each filter element must have both a label and a selected_filter child, and only
                // the first of each is read. Both lists grow together, so index i of labels
                // matches index i of selectedFilters.
                labels.add(filter.getElementsByTagName("label").item(0).getTextContent());
                selectedFilters.add(filter.getElementsByTagName("selected_filter").item(0).getTextContent());
            }
        }
        // This one check covers both a null XML and XML that holds no filter elements.
        if (labels.isEmpty()) {
            Toast.makeText(context, context.getString(StringResources.no_filters), Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(StringResources.apply_filters)
                .setItems(labels.toArray(new String[0]), (dialog, item) -> fragment.applyFilters(selectedFilters.get(item)))
                .setNegativeButton(StringResources.clear_all, (dialog, item) -> fragment.reloadProducts())
                .show();
    }
}
