/*
 * Declares the abstract binding for the order_voucher row. A subclass constructor hands in
 * indicatorView, and a subclass setBadge fills badge. Both inflate methods end in
 * ViewDataBinding.inflateInternal with the order_voucher layout id, so callers get a concrete
 * subclass typed as this base.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Voucher;

import app.resources.LayoutIds;

/**
 * Base for the order_voucher row, bound to one Voucher. The adapter decides whether
 * indicatorView shows.
 */
public abstract class OrderVoucherBinding extends ViewDataBinding {
    public final View indicatorView;

    /**
     * Only subclasses write this field. The base class never reads it.
     */
    protected Voucher badge;

    protected OrderVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicatorView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final and set once here, so the indicator view cannot be swapped after
        // construction.
        this.indicatorView = indicatorView;
    }

    public abstract void setBadge(Voucher badge);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * order_voucher.
     */
    public static OrderVoucherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderVoucherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                  Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.order_voucher, root, attachToRoot, _bindingComponent);
    }
}
