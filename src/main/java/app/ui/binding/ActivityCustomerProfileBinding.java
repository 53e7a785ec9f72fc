/*
 * Fills the customer profile dashboard from three bound values. Each setter stores its value,
 * raises one dirty bit and asks for a rebind. executeBindings then takes and clears all bits under
 * the lock and updates only the views tied to the bits it took. The menu tab map drives nine text
 * rows, paired by index with TAB_CODES, and gdprData drives the personal data row. The file upload
 * URL is stored and announced, but no view here reads it. The constructor must end with
 * invalidateAll so that the first pass applies both view blocks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.resources.BR;
import shop.mobile.app.binding.ProfileBinding;

/**
 * Binding of the customer profile dashboard. The menu tabs name and show the account's rows by
 * their codes; the personal data row shows when the shop has GDPR texts. The upload URL is kept
 * for the personal information screen.
 */
public class ActivityCustomerProfileBinding extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Slots 1 to 15 come from layout tags; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /** The menu tab rows, in slots 6 to 8 and 10 to 15 (14 and 15: the seller tabs), by the tab code each shows. */
    private static final String[] TAB_CODES = {"personal_info", "addresses", "wishlists", "orders", "merchandise_returns",
            "credit_slips", "vouchers", "marketplace", "chat"};

    /**
     * Holds the nine rows in TAB_CODES order, so tabRows[i] always shows the tab keyed by
     * TAB_CODES[i]. Both arrays must keep the same length and order, or the loop in
     * executeBindings pairs the wrong row with a code.
     */
    private final TextView[] tabRows;
    private final TextView personalDataRow;

    // Dirty bits: 0x1 file upload URL, 0x2 GDPR data, 0x4 menu tabs, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public ActivityCustomerProfileBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, covering slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityCustomerProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[3]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
        );
        // Slot 9 is skipped because it holds the personal data row, so array index 3 onward maps
        // to slot 10 onward.
        this.tabRows = new TextView[] {(TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13],
                (TextView) bindings[14], (TextView) bindings[15]};
        this.personalDataRow = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 rather than ORing replaces the all-ones start value. 0x8 falls in both
            // masks 0xc and 0xa, so the next pass redoes every row.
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
    public void setFileUploadUrl(String fileUploadUrl) {
        // No view reads this value in executeBindings. The 0x1 bit it sets only keeps
        // hasPendingBindings true until the next pass clears it.
        this.fileUploadUrl = fileUploadUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileUploadUrl);
        super.requestRebind();
    }

    @Override
    public void setGdprData(String gdprData) {
        this.gdprData = gdprData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.gdprData);
        super.requestRebind();
    }

    @Override
    public void setMenuTabs(HashMap<String, String> menuTabs) {
        this.menuTabs = menuTabs;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.menuTabs);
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
        // 0xc is the menu tabs bit plus full rebind: a row shows only when the dashboard names its code.
        if ((dirtyFlags & 0xcL) != 0L) {
            for (int i = 0; i < TAB_CODES.length; i++) {
                // Uses containsKey rather than a null check on get, so a key mapped to null still
                // shows the row with empty text. Example: with {orders=My orders}, index 3 (slot
                // 10) shows My orders and the other eight rows are GONE. A null map hides all
                // nine.
                boolean shown = menuTabs != null && menuTabs.containsKey(TAB_CODES[i]);
                tabRows[i].setText(shown ? menuTabs.get(TAB_CODES[i]) : null);
                tabRows[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
        // 0xa is the GDPR data bit plus full rebind.
        if ((dirtyFlags & 0xaL) != 0L) {
            // Only null hides the row; an empty string still shows it.
            personalDataRow.setVisibility(gdprData != null ? View.VISIBLE : View.GONE);
        }
    }
}
