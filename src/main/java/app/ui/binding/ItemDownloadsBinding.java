/*
 * Abstract base of the downloads row binding: it holds the Attachment given to setLabel, and both
 * inflate methods inflate the item_downloads layout through ViewDataBinding.inflateInternal. The
 * subclass stores the item and writes it into the row's views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Attachment;

import app.resources.LayoutIds;

/**
 * Base for the item_downloads row, bound to one Attachment. It exposes no views.
 */
public abstract class ItemDownloadsBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setLabel and read back when the row is bound.
     */
    protected Attachment item;

    protected ItemDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLabel(Attachment item);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * item_downloads.
     */
    public static ItemDownloadsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDownloadsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                           Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_downloads, root, attachToRoot, _bindingComponent);
    }
}
