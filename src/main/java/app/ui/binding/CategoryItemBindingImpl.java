package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import app.resources.BR;
import app.ui.listeners.ClickHandler;
import app.cart.CategoryViewModel;

import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

public class CategoryItemBindingImpl extends CategoryItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout mRootView;
    private final View.OnClickListener mCallback;

    /**
     * Starts with every bit set. The constructor then calls invalidateAll(), which replaces this with 0x4
     * alone.
     */
    private long mDirtyFlags = -1L;

    public CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root at 0, container at 1, image at 2 and name at 3, matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RelativeLayout) bindings[1],
                (TextView) bindings[3]);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.categoryImage.setTag(null);
        this.container.setTag(null);
        this.categoryName.setTag(null);
        setRootTag(root);
        // Created after the views are set and before invalidateAll(), so the first pass has a listener to
        // attach. Only one callback exists, so onClick ignores the id 1 given here.
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. Only the "initial" flag stays set, so the product block
            // waits for setProduct unless both bits are present.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and zeroes them under the lock. A setter running during
        // this pass sets its bit again for the next pass instead of losing it.
        long dirtyFlags = 0;
        String productColor = null;
        boolean productSubTitleIsNull = false;
        String productSubTitle = null;
        String productPrefix = null;
        int productColorColorString = 0;
        boolean productPrefixIsNull = false;
        boolean productSubTitleIsEmpty = false;
        int productSubTitleIsEmptyViewGONEViewVISIBLE = 0;
        boolean productPrefixIsEmpty = false;
        int productPrefixIsEmptyViewVISIBLEViewGONE = 0;
        String productIconUrl = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentItem productVar = this.product;
        // 0x5 combines 0x1 (product changed) and 0x4 (initial pass). Example: after setProduct
        // following invalidateAll(), flags are 0x5 and this block runs once for both causes.
        if ((dirtyFlags & 0x5L) != 0) {

            if (productVar != null) {
                // read product.color
                productColor = productVar.getColor();
                // read product.subTitle
                productSubTitle = productVar.getSubtitle();
                // read product.prefix
                productPrefix = productVar.getPrefix();
                // read product.iconUrl
                productIconUrl = productVar.getImageUrl();
            }


            // read Color.parseColor(product.color); no product or no color leaves no background color
            productColorColorString = android.text.TextUtils.isEmpty(productColor) ? 0 : Color.parseColor(productColor);
            // read product.subTitle == null
            productSubTitleIsNull = (productSubTitle) == (null);
            // read product.prefix == null
            productPrefixIsNull = (productPrefix) == (null);
            // Bits 0x8 to 0x400 live only in the local copy. They record which branch was taken
            // during this pass and never reach mDirtyFlags.
            if ((dirtyFlags & 0x5L) != 0) {
                if (productSubTitleIsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (productPrefixIsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // isEmpty is read only when the subtitle is non-null (bit 0x20).
        if ((dirtyFlags & 0x20L) != 0) {
            // read product.subTitle.isEmpty()
            productSubTitleIsEmpty = productSubTitle != null && productSubTitle.isEmpty();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // read product.prefix.isEmpty()
            productPrefixIsEmpty = productPrefix != null && productPrefix.isEmpty();
        }
        // A null value counts as empty, so both null and "" lead to the same visibility.
        if ((dirtyFlags & 0x5L) != 0) {
            if (productSubTitleIsNull) {
                productSubTitleIsEmpty = true;
            }
            if (productPrefixIsNull) {
                productPrefixIsEmpty = true;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (productPrefixIsEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (productSubTitleIsEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read product.subTitle == null ? true  : product.subTitle.isEmpty() ? View.GONE : View.VISIBLE
            productSubTitleIsEmptyViewGONEViewVISIBLE = productSubTitleIsEmpty ? View.GONE : View.VISIBLE;
            // read product.prefix == null ? true  : product.prefix.isEmpty() ? View.VISIBLE : View.GONE
            productPrefixIsEmptyViewVISIBLEViewGONE = productPrefixIsEmpty ? View.VISIBLE : View.GONE;
        }
        // Bit 0x4 is set only by invalidateAll(), so the listener is attached on that pass and later setters
        // never reattach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRootView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindingAdapter.loadImage(this.categoryImage, productIconUrl, null, null);
            this.container.setVisibility(productPrefixIsEmptyViewVISIBLEViewGONE);
            // The background comes from the parsed product color. The subtitle, not a name field,
            // becomes the text.
            ViewBindingAdapter.setBackground(this.categoryName, Converters.convertColorToDrawable(productColorColorString));
            TextViewBindingAdapter.setText(this.categoryName, productSubTitle);
            this.categoryName.setVisibility(productSubTitleIsEmptyViewGONEViewVISIBLE);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClicked(int callbackId, View _internalCallbackViewOne) {
        // Fields are read when the click happens, so a view model set after binding is still used.
        // A null view model turns the click into a no-op, and a null product is passed through
        // unchanged.
        ContentItem productVar = product;
        CategoryViewModel categoryViewModel = this.categoryViewModel;
        boolean categoryViewModelJavaLangObjectNull = false;


        categoryViewModelJavaLangObjectNull = (categoryViewModel) != (null);
        if (categoryViewModelJavaLangObjectNull) {


            categoryViewModel.openHomeItem(productVar);
        }
    }

    @Override
    public void setProduct(ContentItem Product) {
        this.product = Product;
        synchronized (this) {
            // The bit must be set before super.requestRebind() so that the next pass sees the new product.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setCategoryViewModel(CategoryViewModel CategoryViewModel) {
        this.categoryViewModel = CategoryViewModel;
        synchronized (this) {
            // No branch in executeBindings() tests 0x2, so setting only the view model starts a pass that binds
            // nothing. The click handler reads the field directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.categoryViewModel);
        super.requestRebind();
    }

    //flag mapping
    //flag 0 (0x1L): product
    //flag 1 (0x2L): categoryViewModel
    //flag 2 (0x4L): null
    //flag 3 (0x8L), flag 4 (0x10L): product.prefix == null is false / true
    //flag 5 (0x20L), flag 6 (0x40L): product.subTitle == null is false / true
    //flag 7 (0x80L), flag 8 (0x100L): product.subTitle missing or empty is false / true
    //flag 9 (0x200L), flag 10 (0x400L): product.prefix missing or empty is false / true
}
