/*
 * Abstract binding for one merchandise row. It holds the row's card and remove button and declares
 * setters for the listener and the order summary, which a subclass implements. The static inflate
 * methods inflate the merchandise item layout with the default or a given binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.OrderSummary;

import app.resources.LayoutIds;
import app.cart.MerchandiseListener;

public abstract class MerchandiseItemBinding extends ViewDataBinding {

    public final CardView cardView;

    public final ImageButton removeButton;

    protected MerchandiseItemBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            CardView cardView,
            ImageButton removeButton) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );

        // Only the two view references are stored after the superclass call.
        this.cardView = cardView;
        this.removeButton = removeButton;
    }
    public abstract void setListener(MerchandiseListener mListener);

    /**
     * Uses the default binding component and delegates to the four-argument form.
     */
    public static MerchandiseItemBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root) {

        return inflate(
                inflater,
                viewGroup,
                root,
                DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static MerchandiseItemBinding inflate(LayoutInflater inflater,
            ViewGroup viewGroup,
            boolean root,
            Object bindingComponent) {

        return inflateInternal(
                inflater,
                LayoutIds.merchandise_item,
                viewGroup,
                root,
                bindingComponent
        );
    }

    public abstract void setMerchandise(OrderSummary mMerchandise);

    /**
     * Protected backing fields for the abstract setters. This class never writes them, so they
     * stay null until a subclass does.
     */
    protected OrderSummary merchandise;

    protected MerchandiseListener listener;


}
