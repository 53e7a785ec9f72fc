/*
 * Declares the notification binding: four public views filled by the subclass, the Notification
 * being shown, and helpers that inflate the notify layout. Callers inflate and then call
 * setBanner, and the subclass defers the view writes to its bind pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Notification;

import app.resources.LayoutIds;

/**
 * Base for the notify layout: one Notification shown as title, description and image. The image layout
 * is passed in but kept as no field.
 */
public abstract class NotifyBinding extends ViewDataBinding {
    public final TextView descriptionText;
    public final ImageView bannerImage;
    /**
     * The root layout. The subclass keeps the bound banner in its tag.
     */
    public final LinearLayout bannerLayout;
    public final TextView titleText;

    /**
     * Written by setBanner in the subclass and read only at bind time. A direct write shows
     * nothing until a rebind is requested.
     */
    protected Notification item;

    /**
     * Takes the views in this order: description, image, image layout, banner layout, title. The
     * subclass passes array slots 2, 3, 4, 0 and 1 to match.
     */
    protected NotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView descriptionText, ImageView bannerImage, LinearLayout imageLayout,
                                    LinearLayout bannerLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.bannerImage = bannerImage;
        this.bannerLayout = bannerLayout;
        this.titleText = titleText;
    }

    public abstract void setBanner(Notification item);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * notify.
     */
    public static NotifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NotifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.notify, root, attachToRoot, _bindingComponent);
    }
}
