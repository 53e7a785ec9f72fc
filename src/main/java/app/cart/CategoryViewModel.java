/*
 * Turns taps on categories, home content items and sections into navigation. Each method reads
 * fields from the model it is given and starts an activity from the held context. For a CMS item
 * it first fetches the page over the network and opens the web view when the reply arrives.
 * Sections are shown as a search fragment inside a NewCategoryActivity instead of a new screen.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.activity.NewCategoryActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.fragment.SearchFragment;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashop_app.model.data.Section;

import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.keys.SliderKeys;
import app.login.IntentFactory;
import app.network.LoadingDialog;
import app.network.ResponseListener;
import app.network.WebService;
import app.resources.StringResources;
import app.ui.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

public class CategoryViewModel {
    /**
     * Every path starts activities from this context, and the cms and section paths also depend on
     * its runtime type.
     */
    private Context context;

    public CategoryViewModel(Context context) {
        this.context = context;
    }

    public void openCategory(Category category) {
        context.startActivity(IntentFactory.getCatalogIntent(context, category));
    }

    /**
     * The item's link picks the target, and its title and subtitle carry that target's data. That
     * is an id and a display name for product, manufacturer and block links, the web view content
     * for custom messages, and the page id for CMS links. Category links also pass icon and badge.
     * A link matching no case does nothing, and a null link throws, as with any String switch.
     */
    public void openHomeItem(final ContentItem contentItem) {
        switch (contentItem.getLink()) {
            case "category":
                context.startActivity(IntentFactory.getCatalogIntentWithFilter(context, contentItem.getTitle(),
                        contentItem.getSubtitle(), contentItem.getIcon(), contentItem.getBadge()));
                break;
            case "product":
                Intent productIntent = new Intent(context, ProductActivity.class);
                productIntent.putExtra(IntentKeys.productIdKey, contentItem.getTitle());
                productIntent.putExtra(IntentKeys.productNameKey, contentItem.getSubtitle());
                context.startActivity(productIntent);
                break;
            case "manufacturer":
                // Both the manufacturer-name and brand-name extras receive the subtitle.
                context.startActivity((new Intent(context, CatalogActivity.class))
                        .putExtra(IntentKeys.manufactureIdKey, contentItem.getTitle())
                        .putExtra(IntentKeys.manufactureNameKey, contentItem.getSubtitle())
                        .putExtra(IntentKeys.brandNameKey, contentItem.getSubtitle()));
                break;
            case "product_block": {
                Intent blockIntent = new Intent(context, CatalogActivity.class);
                blockIntent.putExtra(IntentKeys.blockIdKey, contentItem.getTitle());
                blockIntent.putExtra(IntentKeys.blockNameKey, contentItem.getSubtitle());
                // The block type is fixed to the extra-sliders key here, whereas
                // HomeItemViewModel.openCatalog takes it from its caller.
                blockIntent.putExtra(IntentKeys.blockTypeKey, SliderKeys.extraSliders);
                context.startActivity(blockIntent);
                break;
            }
            case "custom_message":
                context.startActivity(IntentFactory.getWebViewIntent(context, contentItem.getTitle()));
                break;
            case "cms": {
                // The progress dialog is dismissed inside the response handler; a response with no
                // content element shows the retry message.
                LoadingDialog.showProgress(context);
                // The page id goes out as the id_cms parameter of a GET to the CMS content
                // endpoint.
                HashMap<String, String> map = new HashMap<>();
                map.put("id_cms", contentItem.getTitle());
                WebService webService = new WebService(context, LinkNavigator.class.getName());
                webService.setParams(map);
                webService.setPath(ApiEndpoints.cmsContent);
                webService.setMethod(WebService.GET);
                webService.setListener(new ResponseListener() {
                    @Override
                    public void onResponse(String s) {
                        LoadingDialog.dismissProgress();
                        // Only a BaseActivity can parse the XML reply, so with any other context
                        // the dialog is closed and nothing else happens.
                        if (context instanceof BaseActivity) {
                            Document document = ((BaseActivity) context).parseXml(s);
                            // The first content element's text, not its markup, goes to the web
                            // view intent, so a reply holding several content elements uses only
                            // the first.
                            if (document != null && document.getElementsByTagName("content").getLength() > 0) {
                                String content = document.getElementsByTagName("content").item(0).getTextContent();
                                context.startActivity(IntentFactory.getWebViewIntent(context, content));
                            } else {
                                Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                webService.execute();
                break;
            }
        }
    }

    /**
     * Shows a search fragment for the section inside the current screen rather than starting an
     * activity, and does nothing when the context is not a NewCategoryActivity.
     */
    public void openNewCategory(Section section) {
        if (context instanceof NewCategoryActivity) {
            NewCategoryActivity categoryActivity = (NewCategoryActivity) context;
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setSection(section);
            categoryActivity.showFragment(searchFragment);
        }
    }
}
