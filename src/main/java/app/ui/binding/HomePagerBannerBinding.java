/*
 * Binds one banner page: executeBindings loads the banner's image into the single ImageView, and a
 * ClickHandler sends taps back to onItemClicked, which passes the banner to the LinkNavigator.
 * Each setter stores its value, raises its dirty bit under the lock and requests a rebind.
 * executeBindings takes and clears the bits, then refreshes only the views those bits feed. The
 * handler is never bound to a view, so setting it alone changes nothing on screen. The constructor
 * must call invalidateAll last, after the image view and listener exist, because the first pass
 * attaches that listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Banner;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.cart.LinkNavigator;
import app.resources.BR;
import app.ui.listeners.ClickHandler;
import shop.mobile.app.binding.BannerItemBinding;

/**
 * Binds one page of the home banner slider: the banner's image, and a click that follows its link
 * through the handler.
 */
public class HomePagerBannerBinding extends BannerItemBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView bannerImage;
    private final View.OnClickListener bannerListener;

    // Dirty bits: 0x1 banner, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public HomePagerBannerBinding(DataBindingComponent bindingComponent, View root) {
        // One binding slot, found from the layout's tags, with no includes and no views looked up
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HomePagerBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange is never asked about a field and always returns
        // false.
        super(bindingComponent, root, 0);
        this.bannerImage = (ImageView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.bannerImage.setTag(null);
        setRootTag(root);
        // Created once here and attached to the image only on a full rebind in executeBindings.
        bannerListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits instead of ORing them, which loses nothing because 0x4 is in
            // both masks executeBindings tests.
            mDirtyFlags = 0x4L;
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
    public void setBanner(Banner banner) {
        // The field is written before the bit is raised, so the pass that sees 0x1 reads this
        // banner.
        this.banner = banner;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }

    @Override
    public void setHandler(LinkNavigator handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
        Banner banner = this.banner;
        // 0x5 is the banner bit plus full rebind. The handler is read at click time.
        if ((dirtyFlags & 0x5L) != 0L) {
            ImageBindingAdapter.loadImage(this.bannerImage, banner != null ? banner.getImageUrl() : null,
                    ImageHelper.ImageType.BANNER_SIZE_GENERIC, null);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            this.bannerImage.setOnClickListener(bannerListener);
        }
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A click before a handler is set does nothing.
        LinkNavigator handler = this.handler;
        if (handler != null) {
            handler.handleLink(this.banner);
        }
    }
}
