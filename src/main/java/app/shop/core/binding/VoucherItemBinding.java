/*
 * Declares the typed binding for one voucher card. The subclass constructor hands over the card
 * view and implements setBadge to show a Voucher. The static inflate methods build the card from
 * voucher_item.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Voucher;

import app.resources.LayoutIds;

/**
 * Base for the voucher_item card, bound to one Voucher.
 */
public abstract class VoucherItemBinding extends ViewDataBinding {
    /**
     * Passed in by the subclass constructor and never reassigned, so callers can style or click
     * the card directly.
     */
    public final CardView card;

    /**
     * The field and setter are named badge but hold a Voucher. Nothing here assigns the field; the
     * subclass fills it in setBadge.
     */
    protected Voucher badge;

    protected VoucherItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

    public abstract void setBadge(Voucher badge);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * voucher_item.
     */
    public static VoucherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VoucherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                          Object _bindingComponent) {
        // inflateInternal inflates voucher_item and, when attachToRoot is true, adds it to root.
        // The returned binding must be a subclass of this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.voucher_item, root, attachToRoot, _bindingComponent);
    }
}
