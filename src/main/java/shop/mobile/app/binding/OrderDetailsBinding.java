/*
 * An abstract data-binding base for the order details screen. The constructor sets its layout
 * views once, as public final fields. It also holds five bound variables, which the subclass fills
 * through the abstract setters. Callers set the handler, order, messages and addresses, and the
 * subclass decides how each one reaches the views.
 */
package shop.mobile.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;

import app.cart.ConfirmHandler;

/**
 * Base for the order details screen: the order, its delivery and invoice addresses, its messages
 * and the ConfirmHandler that runs its actions.
 */
public abstract class OrderDetailsBinding extends ViewDataBinding {
    public final LinearLayout detailsLayout;
    public final LinearLayout discountLayout;
    public final RecyclerView discountRecyclerView;
    public final LinearLayout footerLayout;
    public final ProgressBar loadingView;
    public final LinearLayout orderFeatureLayout;
    public final RecyclerView productRecyclerView;

    /**
     * Each of these stays null until its setter runs in the subclass.
     */
    protected ConfirmHandler handler;
    protected Order order;
    protected ArrayList<OrderMessage> messages;
    protected Address deliveryAddress;
    protected Address invoiceAddress;

    protected OrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout detailsLayout, LinearLayout discountLayout,
                                  RecyclerView discountRecyclerView, LinearLayout footerLayout,
                                  ProgressBar loadingView, LinearLayout orderFeatureLayout,
                                  RecyclerView productRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailsLayout = detailsLayout;
        this.discountLayout = discountLayout;
        this.discountRecyclerView = discountRecyclerView;
        this.footerLayout = footerLayout;
        this.loadingView = loadingView;
        this.orderFeatureLayout = orderFeatureLayout;
        this.productRecyclerView = productRecyclerView;
    }

    /**
     * Only declared here; the subclass stores the handler and links it to the layout.
     */
    public abstract void setHandler(ConfirmHandler handler);

    public abstract void setOrder(Order order);

    public abstract void setMessages(ArrayList<OrderMessage> messages);

    /**
     * Delivery and invoice addresses are separate variables, so the same Address may be passed to
     * both.
     */
    public abstract void setDeliveryAddress(Address deliveryAddress);

    public abstract void setInvoiceAddress(Address invoiceAddress);
}
