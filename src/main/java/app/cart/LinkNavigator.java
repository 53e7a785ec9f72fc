/*
 * Opens the screen a banner points to: a product page, a category catalog, or an external link
 * handed to whatever app handles ACTION_VIEW. The banner's page field picks the kind. Its target
 * and target name carry the id or address and the label.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvilia.prestashop_app.model.Banner;
import com.lorvilia.prestashop_app.model.Category;

import app.resources.ShopApplication;
import app.keys.IntentKeys;
import app.login.IntentFactory;

import java.net.MalformedURLException;
import java.net.URL;

public class LinkNavigator {
    private Context context;
    public LinkNavigator(Context context) {
        this.context = context;
    }

    public void handleLink(Banner banner2) {
        // getPage() must not be null, or the String switch throws. Types not listed here are
        // ignored.
        switch (banner2.getPage()) {
            case "product":
                // The product screen class comes from the application object, so the application
                // must be a ShopApplication or this cast throws.
                Intent intent = new Intent(context, ((ShopApplication) context.getApplicationContext()).getProductActivityClass());
                intent.putExtra(IntentKeys.productIdKey, banner2.getTarget());
                intent.putExtra(IntentKeys.productNameKey, banner2.getTargetName());
                context.startActivity(intent);
                break;

            case "category":
                // Only id and name are filled in from the banner, and other category fields keep
                // their defaults.
                Category category = new Category();
                category.setId(banner2.getTarget());
                category.setName(banner2.getTargetName());
                context.startActivity(IntentFactory.getCatalogIntent(context, category));
                break;

            case "custom_link":
            case "custom_url":
                try {
                    // validates the link before opening it
                    new URL(banner2.getTarget());
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner2.getTarget()));
                    context.startActivity(webIntent);
                } catch (MalformedURLException e) {
                    // A target that java.net.URL rejects, such as one with no scheme, is only
                    // logged, and no screen opens.
                    e.printStackTrace();
                }
                break;

        }
    }
}
