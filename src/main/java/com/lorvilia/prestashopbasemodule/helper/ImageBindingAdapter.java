/*
 * Each method is static and keeps no state, so the view it is given carries every result.
 * loadImage hands the url to the app's shared Volley image loader and lets the listener set the
 * bitmap later. The size setters turn an ImageHelper.ImageType into pixels from the current screen
 * width and write them into the view's layout params. The other methods fill a text field, web
 * view, row container or spinner straight from plain data. setSpinnerItems also leaves the chosen
 * key in the spinner's tag for callers to read.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.network.NetworkManager;

/**
 * Static helpers that the bindings call to fill and size their views.
 */
public class ImageBindingAdapter {

    /**
     * Loads the image at url through the app's image loader, scaled down to the type's size when a
     * type is given. The placeholder, when given, shows until the image arrives and stays on error.
     */
    public static void loadImage(final ImageView imageView, String url, ImageHelper.ImageType imageType, Drawable placeholder) {
        // The placeholder goes in before the url check, so an empty url or a failed load leaves it
        // showing; a null placeholder keeps whatever the view showed before.
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // With no type both bounds are 0, which Volley's ImageLoader takes as no limit, so the
        // bitmap decodes at full size. Example: PRODUCT_GENERIC on a 1080 px wide screen caps it
        // at 432 x 432.
        int maxWidth = imageType != null ? imageType.getWidth(imageView.getContext()) : 0;
        int maxHeight = imageType != null ? imageType.getHeight(imageView.getContext()) : 0;
        NetworkManager.getInstance(imageView.getContext()).getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley calls onResponse at once with a null bitmap when the image is not cached,
                // then again when it arrives; this check keeps the placeholder through that first
                // call.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, maxWidth, maxHeight);
    }

    /**
     * Makes the view as wide as an image of the given type. A null type leaves it unchanged.
     */
    public static void setImageWidth(View view, ImageHelper.ImageType imageType) {
        if (imageType != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = imageType.getWidth(view.getContext());
            // setLayoutParams requests a new layout, so the width takes effect on the next layout
            // pass.
            view.setLayoutParams(params);
        }
    }

    /**
     * Makes the view as high as an image of the given type. A null type leaves it unchanged.
     */
    public static void setImageHeight(View view, ImageHelper.ImageType imageType) {
        if (imageType != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Height is the type's width times its ratio, e.g. BANNER_SIZE_GENERIC on a 1080 px
            // screen gets 540 px.
            params.height = imageType.getHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }

    /**
     * Sets the width of a grid cell, in pixels.
     */
    public static void setCellWidth(View view, int width) {
        // Unlike the image setters this takes raw pixels and always applies them, 0 included.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Turns the show/hide password icon of the field on or off.
     */
    public static void bindTextInputLayout(TextInputLayout layout, boolean passwordToggle) {
        // END_ICON_NONE clears any end icon the field has, not only a password toggle.
        layout.setEndIconMode(passwordToggle ? TextInputLayout.END_ICON_PASSWORD_TOGGLE : TextInputLayout.END_ICON_NONE);
    }

    /**
     * Shows the HTML in the web view; null shows an empty page.
     */
    public static void setWebContent(WebView webView, String html) {
        // The base and history URLs are null, and the content is declared as UTF-8 HTML so
        // non-ASCII text shows as sent.
        webView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);
    }

    /**
     * Replaces the container's rows with one text line per item.
     */
    public static void setDetailItems(LinearLayout container, List<String> items) {
        // Clearing comes before the null check, so a null list empties the container instead of
        // leaving old rows.
        container.removeAllViews();
        if (items == null) {
            return;
        }
        for (String item : items) {
            // Each row is a plain TextView with default styling, added in list order.
            TextView textView = new TextView(container.getContext());
            textView.setText(item);
            container.addView(textView);
        }
    }

    /**
     * Lists the map's values in the spinner. The key of the selected entry is kept as the
     * spinner's tag; selectedKey, when given, is selected first.
     */
    public static void setSpinnerItems(Spinner spinner, LinkedHashMap<String, String> items, String selectedKey) {
        // A null map returns before anything changes, so the spinner keeps its earlier adapter and
        // listener.
        if (items == null) {
            return;
        }
        // LinkedHashMap keeps insertion order, so keys and values() line up by index: the adapter
        // shows values and keys maps a position back. Example: {"1": "Mr", "2": "Mrs"} shows Mr,
        // Mrs, and picking Mrs sets the tag to "2".
        final List<String> keys = new ArrayList<>(items.keySet());
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(spinner.getContext(),
                android.R.layout.simple_spinner_item, items.values().toArray());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // This listener replaces any earlier one, and AdapterView reports the first selection
        // after layout, so the tag gets a key even before the user picks.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                parent.setTag(keys.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setTag(null);
            }
        });
        // A null or unknown selectedKey leaves the spinner on its first item.
        if (selectedKey != null && keys.contains(selectedKey)) {
            spinner.setSelection(keys.indexOf(selectedKey));
        }
    }
}
