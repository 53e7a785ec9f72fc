/*
 * Abstract binding for one catalog grid cell. It exposes the image, the quantity editor with its
 * decrease and increase controls, the info area and the wishlist button. It also declares setters
 * for the product, the cart listener, the wishlist flag and the list position, which a subclass
 * implements. Instances come from the static inflate methods, which inflate the grid item layout
 * with the default or a given binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Product;

import app.resources.LayoutIds;
import app.cart.CartManager;

public abstract class CatalogGridItemBinding extends ViewDataBinding {

    public final ImageView productImage;

    public final AppCompatEditText quantityEditText;

    public final TextView decreaseButton;

    public final TextView increaseButton;

    public final LinearLayout infoLayout;

    public final ImageButton wishlistButton;

    protected CatalogGridItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            ImageView productImage,
            RelativeLayout rootLayout,
            AppCompatEditText quantityEditText,
            TextView decreaseButton,
            TextView increaseButton,
            LinearLayout infoLayout,
            ImageButton wishlistButton) {

        super(
                bindingComponent,
                root,
                localFieldCount
        );

        // Only the view references are stored after the superclass call. No data or listeners are
        // attached here; that is left to the subclass setters.
        this.productImage = productImage;
        this.quantityEditText = quantityEditText;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.infoLayout = infoLayout;
        this.wishlistButton = wishlistButton;
    }

    public abstract void setProduct(Product mProduct);
    public abstract void setListener(CartManager mListener);
    public abstract void setIsWishlist(boolean isWishlist);
    public abstract void setPosition(int position);

    /**
     * Returns the protected field. Nothing in this class writes it, so it is null until a subclass
     * setter stores the cart manager.
     */
    public CartManager getListener() {

        return listener;
    }

    public Product getProduct() {

        return product;
    }

    /**
     * Uses the default binding component and delegates to the four-argument form. The boolean
     * tells whether the cell is attached to viewGroup.
     */
    public static CatalogGridItemBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root) {

        return inflate(
                inflater,
                viewGroup,
                root,
                DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static CatalogGridItemBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root,
            Object bindingComponent) {

        // Inflates the grid item layout id and returns the runtime's binding for it, typed as this
        // class.
        return inflateInternal(
                inflater,
                LayoutIds.item_catalog_grid,
                viewGroup,
                root,
                bindingComponent
        );
    }

    /**
     * Primitive backing fields start at 0 and false and hold whatever the subclass setters store.
     */
    protected int position;

    protected boolean isWishlist;

    protected Product product;

    protected CartManager listener;


}
