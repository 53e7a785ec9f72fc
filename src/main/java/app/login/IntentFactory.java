/*
 * Builds the Intents for moving between screens, filling extras with the keys from IntentKeys.
 * Catalog routing goes through the skipSubcategoryScreen flag. When it is set, category requests
 * always open the catalog; otherwise they open the catalog only for a known leaf category and the
 * subcategory screen in all other cases. Notification intents reuse this routing for categories.
 */
package app.login;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.NewCategoryActivity;
import com.lorvilia.prestashop_app.activity.RegisterActivity;
import com.lorvilia.prestashop_app.activity.SubCategoryActivity;
import com.lorvilia.prestashop_app.activity.WebViewActivity;
import com.lorvilia.prestashop_app.model.Category;

import app.resources.BooleanFlags;
import app.resources.ShopApplication;
import app.keys.IntentKeys;

public class IntentFactory {
    public static Intent getNewCategoryIntent(Context context) {
        return new Intent(context, NewCategoryActivity.class);
    }

    /**
     * Example with the flag off: a category without children gives CatalogActivity with its id and
     * name; a category with children, or null, gives SubCategoryActivity, which carries extras
     * only if the category is non-null.
     */
    public static Intent getCatalogIntent(Context context, Category category)
    {
        // With the flag on, null still yields a catalog intent, just without extras.
        if(BooleanFlags.skipSubcategoryScreen)
        {
            Intent catalogActivityIntent = new Intent(context, CatalogActivity.class);
            if (category != null) {
                catalogActivityIntent.putExtra(IntentKeys.categoryIdKey, category.getId());
                catalogActivityIntent.putExtra(IntentKeys.categoryNameKey, category.getName());
            }
            return catalogActivityIntent;
        }
        else
        {
            if (category != null && !category.hasChildren()) {
                Intent catalogActivityIntent = new Intent(context, CatalogActivity.class);
                catalogActivityIntent.putExtra(IntentKeys.categoryIdKey,category.getId());
                catalogActivityIntent.putExtra(IntentKeys.categoryNameKey, category.getName());
                return catalogActivityIntent;
            } else {
                Intent intent = new Intent(context, SubCategoryActivity.class);
                if (category != null) {
                    intent.putExtra(IntentKeys.categoryIdKey, category.getId());
                    intent.putExtra(IntentKeys.categoryNameKey, category.getName());
                }
                return intent;
            }
        }
    }



    /**
     * The delivery address id is stored as an extra even when it is null.
     */
    public static Intent getLoginIntent(Context context, String deliveryAddressId)
    {
        Intent intent = new Intent(context, LoginSignUpActivity.class);
        intent.putExtra(IntentKeys.addressDeliveryIdKey, deliveryAddressId);
        return intent;
    }

    /**
     * Unlike getCatalogIntent, routing depends only on whether categoryId is null, not on child
     * categories; sorting and filter extras go along whenever an id is present.
     */
    public static Intent getCatalogIntentWithFilter(Context context, String categoryId, String categoryName, String categorySorting, String selectedFilter) {
        if(BooleanFlags.skipSubcategoryScreen)
        {
            Intent intent = new Intent(context, CatalogActivity.class);
            if (categoryId != null) {
                intent.putExtra(IntentKeys.categoryIdKey, categoryId);
                intent.putExtra(IntentKeys.categoryNameKey, categoryName);
                intent.putExtra(IntentKeys.categorySortingKey, categorySorting);
                intent.putExtra(IntentKeys.categorySelectedFilterKey, selectedFilter);
            }
            return intent;
        }
        else
        {
            if(categoryId == null)
            {
                // A null id with the flag off opens the subcategory screen with no extras.
                return new Intent(context, SubCategoryActivity.class);
            }
            else
            {
                Intent intent = new Intent(context, CatalogActivity.class);
                intent.putExtra(IntentKeys.categoryIdKey, categoryId);
                intent.putExtra(IntentKeys.categoryNameKey, categoryName);
                intent.putExtra(IntentKeys.categorySortingKey, categorySorting);
                intent.putExtra(IntentKeys.categorySelectedFilterKey, selectedFilter);
                return intent;
            }
        }
    }

    public static Intent getHomeIntent(Context context)
    {
        Intent intent = new Intent(context,HomeActivity.class);
        // setFlags replaces any existing flags, so it must come before addFlags. The result
        // carries both NEW_TASK and CLEAR_TOP, which lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Like getLoginIntent, this passes the delivery address id through as an extra.
     */
    public static Intent getRegisterIntent(Context context, String deliveryAddressId)
    {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(IntentKeys.addressDeliveryIdKey, deliveryAddressId);
        return intent;
    }

    /**
     * The screen that a notification opens. The type is trimmed before comparing. Only "product" and "category"
     * open a detail screen; anything else returns to HomeActivity and clears the activities above it.
     */
    public static Intent getNotificationIntent(Context context, String type, String idPage, String title)
    {
        Intent intent;
        // type must be non-null, since trim is called on it; for example, " product " matches the
        // product branch.
        if (type.trim().equals("product")) {
            // The product screen class comes from the application, so the context's application
            // must be a ShopApplication.
            intent = new Intent(context, ((ShopApplication) context.getApplicationContext()).getProductActivityClass());
            intent.putExtra(IntentKeys.productIdKey, idPage);
            intent.putExtra(IntentKeys.productNameKey, title);
        } else if (type.trim().equals("category")) {
            // Only the id and name are set, so the routing in getCatalogIntent sees a category
            // built from the notification alone.
            Category category = new Category();
            category.setId(idPage);
            category.setName(title);

            intent = getCatalogIntent(context, category);
        } else {
            intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * The url is passed under the generic data key.
     */
    public static Intent getWebViewIntent(Context context, String url)
    {
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra(IntentKeys.dataKey,url);
        return intent;
    }

}
