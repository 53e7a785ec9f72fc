/*
 * Abstract base for the item_order_message row. It holds the OrderMessage that a generated
 * subclass writes into its texts, and its static inflate methods create that subclass for the
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.OrderMessage;

import app.resources.LayoutIds;

/**
 * Base for the item_order_message row, bound to one OrderMessage. It exposes no views.
 */
public abstract class ItemOrderMessageBinding extends ViewDataBinding {
    /**
     * Written by setCard in the subclass and read on the next binding pass.
     */
    protected OrderMessage card;

    protected ItemOrderMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Subclasses store the message, mark it dirty and schedule a rebind.
     */
    public abstract void setCard(OrderMessage card);

    /**
     * The short form passes DataBindingUtil.getDefaultComponent() as the component. Both forms inflate
     * item_order_message.
     */
    public static ItemOrderMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is looked up on every call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Kept so callers can pass a specific binding component; the three-argument form routes
     * through it.
     */
    @Deprecated
    public static ItemOrderMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                              Object _bindingComponent) {
        // The concrete binding returned is chosen by the data binding library from the layout id.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_order_message, root, attachToRoot, _bindingComponent);
    }
}
