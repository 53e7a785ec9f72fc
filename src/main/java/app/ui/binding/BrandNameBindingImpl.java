/*
 * Shows a brand's subtitle in the root TextView through a formatted string resource and forwards
 * clicks to a CategoryViewModel. setBrand and setBrandViewModel store their value, set a dirty bit
 * under the lock and request a rebind. executeBindings reads and clears the bits, rewrites the
 * text on the brand or full-rebind bit, and attaches the click listener only on a full rebind. A
 * click reaches onItemClicked through ClickHandler, and both brand and view model are read at that
 * moment rather than at bind time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BR;
import app.resources.StringResources;
import app.cart.CategoryViewModel;
import app.ui.listeners.ClickHandler;
import com.lorvilia.prestashop_app.model.data.ContentItem;

/**
 * Binds one ContentItem to a single TextView and sends clicks on it to a CategoryViewModel.
 */
public class BrandNameBindingImpl extends BrandNameBinding implements ClickHandler.ClickListener{

    /**
     * Both tables are null because there are no included layouts and no id-only views, so
     * mapBindings fills only the root slot from its tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Listeners
    @NonNull
    private final View.OnClickListener clickListener;
    // dirty bits: 0x1 brand, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public BrandNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot: the root itself is the bound TextView at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BrandNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed objects, so changes inside the brand are not tracked and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        // The root is also the bound TextView: its layout tag is cleared, then setRootTag stores
        // this binding on that same view.
        this.brandNameView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // clickListener is created just above, before invalidateAll, so the first pass, which
        // attaches it under bit 0x4, gets a non-null listener.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentItem brand = this.brand;
        String underLineStringTag = null;

        // 0x5 is the brand bit or the full-rebind bit. A null brand passes a null subtitle to the
        // format string.
        if ((dirtyFlags & 0x5L) != 0) {

            // read brand.subtitle
            String brandSubtitle = null;
            // brand != null
            boolean brandJavaLangObjectNull = false;



            brandJavaLangObjectNull = (brand) != (null);
            if (brandJavaLangObjectNull) {




                brandSubtitle = brand.getSubtitle();
            }


            // getString formats the under_line_text resource with the subtitle as its only
            // argument, so the view shows that resource's formatted text rather than the raw
            // subtitle.
            underLineStringTag = brandNameView.getResources().getString(StringResources.under_line_text, brandSubtitle);
        }
        // The listener is attached only on a full rebind, once after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.brandNameView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // When only bit 0x1 is set, the text changes and the listener attached on an earlier
            // full rebind stays in place.
            TextViewBindingAdapter.setText(this.brandNameView, underLineStringTag);
        }
    }

    @Override
    public final void onItemClicked(int _internalCallbackNumber, View callbackArg_0) {
        // The brand is read at click time, so the item sent is whatever is bound now, possibly
        // null.
        ContentItem clickedBrand = brand;
        // localize variables for thread safety
        // viewModel
        CategoryViewModel viewModel = this.brandViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model drops the click entirely. With a view model but no brand, openHomeItem
        // receives null.
        if(viewModelJavaLangObjectNull) {




            viewModel.openHomeItem(clickedBrand);
        }
    }
    @Override
    public void setBrand(@Nullable ContentItem brand) {
        this.brand = brand;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear
            // mDirtyFlags, so the update cannot fall between its read and its clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.brand);
        super.requestRebind();
    }
    @Override
    public void setBrandViewModel(@Nullable CategoryViewModel viewModel) {

        // Bit 0x2 is in no mask here. The view model is used only when a click arrives.
        this.brandViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // This notifies BR.viewModel rather than a brandViewModel id, so listeners of the
        // viewModel property see the change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed slots, so no child notification is ever routed here.
        return false;
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x5 mask, so a full rebind also resets the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
