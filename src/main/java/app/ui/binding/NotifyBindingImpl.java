/*
 * Fills the notify layout from a Notification. The title and description go to text views, the
 * image goes through ImageBindingAdapter at the generic banner size, and the root layout's tag
 * receives the Notification itself. setBanner sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings clears the flags under the lock and rewrites all of these when either bit was
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Notification;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.resources.BR;
import app.resources.ViewIds;

/**
 * Binds a Notification's title, description and image. The banner object is also kept as the layout's
 * tag.
 */
public class NotifyBindingImpl extends NotifyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only image_layout is looked up by id, at slot 4. Slots 0 to 3 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.image_layout, 4);
    }

    // Dirty bits: 0x1 item, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public NotifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are 5 slots. Slot 4 (image_layout) is found only by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NotifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clears the binding tags on the four tagged views. image_layout is not among them, since
        // it was found by id.
        this.descriptionText.setTag(null);
        this.bannerImage.setTag(null);
        this.bannerLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // A full invalidation here makes the first pass clear or fill every view before any banner
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public void setBanner(Notification item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The banner is not observed, so edits to an existing Notification show only after setBanner is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits together means a setBanner made during this pass sets
            // 0x1 again and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Notification item = this.item;
        // 0x3 is the item bit plus full rebind.
        long itemFlags = dirtyFlags & 0x3L;
        String itemImage;
        String itemDescription;
        String itemTitle;

        // When the banner is null, both texts are cleared and loadImage is passed a null image.
        if (itemFlags != 0L && item != null) {
            itemImage = item.getImage();
            itemDescription = item.getDescription();
            itemTitle = item.getTitle();
        } else {
            itemImage = null;
            itemDescription = null;
            itemTitle = null;
        }
        if (itemFlags != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
            ImageBindingAdapter.loadImage(this.bannerImage, itemImage, ImageHelper.ImageType.BANNER_SIZE_GENERIC, null);
            // bannerLayout's tag is replaced with the current banner, or with null when there is
            // none.
            this.bannerLayout.setTag(item);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
}
