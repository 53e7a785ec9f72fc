/*
 * Shows a Wishlist's name in a row and turns clicks on the row and on its default button into
 * calls on a WishlistItemViewModel. Three setters store the wishlist, a name-by-id map and the
 * view model, each with its own dirty bit. Only the wishlist bit drives a view update, while the
 * map and the view model are read when a click arrives. Both click listeners are ClickHandler
 * instances created in the constructor and attached once, on the full-rebind pass. Each one calls
 * onItemClicked with its fixed id, and that id picks the view-model call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.HashMap;

import app.resources.BR;
import app.shop.core.binding.WishlistItemBinding;
import app.shop.core.cart.WishlistItemViewModel;
import app.ui.listeners.ClickHandler;

/**
 * Binds a wishlist row: its name, a click on the row that opens the wishlist, and a button that
 * makes it the default one, both through the view model.
 */
public class WishlistItemBindingImpl extends WishlistItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 3 slots (0–2) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The row root in slot 0, which receives the open-wishlist click.
     */
    private final LinearLayout mboundView0;
    private final TextView nameText;
    private final TextView defaultButton;
    /**
     * Each listener is created once and reused on every pass, so its id stays tied to its view.
     */
    private final View.OnClickListener openListener;
    private final View.OnClickListener defaultListener;

    // Dirty bits: 0x1 wishlist, 0x2 names by id, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public WishlistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 is the row, 1 the name and 2 the default button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WishlistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the superclass. All three are kept as private fields here.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.defaultButton = (TextView) bindings[2];
        this.defaultButton.setTag(null);
        setRootTag(root);
        // The ids are the cases that onItemClicked switches on.
        openListener = new ClickHandler(this, 1);
        defaultListener = new ClickHandler(this, 2);
        // invalidateAll runs after both listeners exist, because the full pass it requests
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public void setWishlist(Wishlist wishlist) {
        this.wishlist = wishlist;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wishlist);
        super.requestRebind();
    }

    @Override
    public void setNameById(HashMap<String, String> nameById) {
        // The map changes no view. The next open click passes the current map on.
        this.nameById = nameById;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nameById);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WishlistItemViewModel viewModel) {
        // The view model changes no view either. onItemClicked reads it when a click arrives, so
        // setting it later affects only later clicks.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the name set in this pass comes from a single wishlist value.
        Wishlist wishlist = this.wishlist;
        // 0x9 is the wishlist bit plus full rebind. The names and view model are read at click
        // time.
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, wishlist != null ? wishlist.getName() : null);
        }
        // For example, setWishlist alone leaves flags 0x1. Then only the name is rewritten, and
        // the listeners attached earlier stay in place.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.mboundView0.setOnClickListener(openListener);
            this.defaultButton.setOnClickListener(defaultListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // Clicks made while no view model is set do nothing.
        WishlistItemViewModel viewModel = this.viewModel;
        // The view model is copied to a local first, so the null check and the call use the same
        // value.
        if (viewModel == null) {
            return;
        }
        if (position == 1) {
            // Position 1 comes from openListener, the row click. this.wishlist and this.nameById
            // are passed as they are, even if null.
            viewModel.openWishlist(this.wishlist, this.nameById);
        } else if (position == 2) {
            // Position 2 comes from the default button. Any other id does nothing.
            viewModel.setDefault(this.wishlist);
        }
    }
}
