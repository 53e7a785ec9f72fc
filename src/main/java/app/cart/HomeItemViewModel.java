/*
 * Opens the catalog screen for a home block, passing the block's id, its name and the caller's
 * block type as intent extras to CatalogActivity.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.HomeBlock;

import app.keys.IntentKeys;

public class HomeItemViewModel {
    private Context context;

    public HomeItemViewModel(Context context) {
        this.context = context;
    }

    /**
     * blockType is passed through unchecked, so the caller decides how the catalog treats the
     * block.
     */
    public void openCatalog(HomeBlock homeBlock, String blockType) {
        Intent intent = new Intent(context, CatalogActivity.class);
        intent.putExtra(IntentKeys.blockIdKey, homeBlock.getId());
        intent.putExtra(IntentKeys.blockNameKey, homeBlock.getName());
        intent.putExtra(IntentKeys.blockTypeKey, blockType);
        context.startActivity(intent);
    }
}
