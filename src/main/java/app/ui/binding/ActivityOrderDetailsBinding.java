/*
 * Fills an order details screen from an Order, a list of OrderMessage, a delivery and an invoice
 * Address, and a ConfirmHandler. Each setter stores its value, ORs in its own dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the lock and touches
 * only the views whose mask matches. The two address blocks are included bindings with their own
 * flags; this binding feeds them through setAddress and then runs them in the same pass. Button
 * clicks reach onItemClicked by ClickHandler id and go to the handler and order that are current
 * at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;

import app.adapter.OrderMessageAdapter;
import app.cart.ConfirmHandler;
import app.resources.BR;
import app.resources.LayoutIds;
import app.ui.listeners.ClickHandler;
import shop.mobile.app.binding.OrderDetailsBinding;

/**
 * Binds the order details screen: the order's reference, date, state, payment, carrier and totals,
 * its two addresses through included address_sub_item layouts, and its messages. The return
 * button shows only when the order allows a return; it, the reorder button and the messages button
 * go to the handler.
 */
public class ActivityOrderDetailsBinding extends OrderDetailsBinding implements ClickHandler.ClickListener {

    /**
     * Puts the two address_sub_item includes into slots 14 (delivery) and 15 (invoice), under the
     * addresses layout in slot 13.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * There are no id-only views. Every slot except 14 and 15 comes from a layout tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // 24 is the size of the bindings array and must equal the count passed to mapBindings,
        // since slots 0 to 23 are all cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(13, new String[] {"address_sub_item", "address_sub_item"}, new int[] {14, 15},
                new int[] {LayoutIds.address_sub_item, LayoutIds.address_sub_item});
    }

    private final LinearLayout mboundView0;
    private final TextView referenceText;
    private final TextView dateText;
    private final TextView statusText;
    private final TextView paymentText;
    private final TextView carrierText;
    private final TextView totalProductsText;
    private final TextView totalShippingText;
    private final TextView totalDiscountsText;
    private final TextView totalPaidText;
    private final MaterialButton returnButton;
    private final MaterialButton reorderButton;
    private final MaterialButton messagesButton;
    private final RecyclerView messagesList;
    private final LinearLayout addressesLayout;
    private final AddressSubItemBinding deliveryAddressBlock;
    private final AddressSubItemBinding invoiceAddressBlock;
    private final View.OnClickListener returnListener;
    private final View.OnClickListener reorderListener;
    private final View.OnClickListener messagesListener;

    // Dirty bits: 0x1 handler, 0x2 order, 0x4 messages, 0x8 delivery address, 0x10 invoice
    // address, 0x20 full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and returns the 24-slot array that the private
     * constructor casts from.
     */
    public ActivityOrderDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityOrderDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 16 to 22 go to the base class in the order of its constructor parameters and are
        // never bound here. The 0 is the count of observed fields, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[17]
                , (RecyclerView) bindings[18]
                , (LinearLayout) bindings[19]
                , (ProgressBar) bindings[20]
                , (LinearLayout) bindings[21]
                , (RecyclerView) bindings[22]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to find the view, once its slot
        // has been read.
        this.mboundView0.setTag(null);
        this.referenceText = (TextView) bindings[1];
        this.referenceText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.paymentText = (TextView) bindings[4];
        this.paymentText.setTag(null);
        this.carrierText = (TextView) bindings[5];
        this.carrierText.setTag(null);
        this.totalProductsText = (TextView) bindings[6];
        this.totalProductsText.setTag(null);
        this.totalShippingText = (TextView) bindings[7];
        this.totalShippingText.setTag(null);
        this.totalDiscountsText = (TextView) bindings[8];
        this.totalDiscountsText.setTag(null);
        this.totalPaidText = (TextView) bindings[9];
        this.totalPaidText.setTag(null);
        this.returnButton = (MaterialButton) bindings[10];
        this.returnButton.setTag(null);
        this.reorderButton = (MaterialButton) bindings[11];
        this.reorderButton.setTag(null);
        // The messages button is in slot 23, after the include and base-class slots, not next to
        // the other buttons in slots 10 and 11.
        this.messagesButton = (MaterialButton) bindings[23];
        this.messagesButton.setTag(null);
        this.messagesList = (RecyclerView) bindings[12];
        this.messagesList.setTag(null);
        this.addressesLayout = (LinearLayout) bindings[13];
        this.addressesLayout.setTag(null);
        this.deliveryAddressBlock = (AddressSubItemBinding) bindings[14];
        // Links the included bindings to this one, so their rebind requests go through this one.
        setContainedBinding(this.deliveryAddressBlock);
        this.invoiceAddressBlock = (AddressSubItemBinding) bindings[15];
        setContainedBinding(this.invoiceAddressBlock);
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        // The ids are the cases that onItemClicked switches on.
        returnListener = new ClickHandler(this, 1);
        reorderListener = new ClickHandler(this, 2);
        messagesListener = new ClickHandler(this, 3);
        // Called last, because invalidateAll calls into both address blocks, which must already be
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. Every mask in executeBindings
            // includes 0x20, so this one bit selects every branch, and it also clears the -1 start
            // value.
            mDirtyFlags = 0x20L;
        }
        // The included bindings keep their own dirty flags, so they are invalidated separately.
        this.deliveryAddressBlock.invalidateAll();
        this.invoiceAddressBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass still owed by either address block also counts as pending.
        return this.deliveryAddressBlock.hasPendingBindings() || this.invoiceAddressBlock.hasPendingBindings();
    }

    @Override
    public void setHandler(ConfirmHandler handler) {
        // Bit 0x1 is in no mask below; the handler is read at click time.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // Bits from setters called in a row accumulate in mDirtyFlags until the next
        // executeBindings reads them all at once.
        super.requestRebind();
    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Override
    public void setMessages(ArrayList<OrderMessage> messages) {
        // The list is kept by reference and handed to a new OrderMessageAdapter on the next pass;
        // a null list leaves the current adapter in place.
        this.messages = messages;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.messages);
        super.requestRebind();
    }

    @Override
    public void setDeliveryAddress(Address deliveryAddress) {
        // 0x8 is only in the 0x28 mask, so this updates the delivery block and nothing else; the
        // invoice bit 0x10 works the same way through 0x30.
        this.deliveryAddress = deliveryAddress;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.deliveryAddress);
        super.requestRebind();
    }

    @Override
    public void setInvoiceAddress(Address invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.invoiceAddress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared in one locked step, so a setter that runs during the pass
        // sets bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Order order = this.order;
        ArrayList<OrderMessage> messages = this.messages;
        String reference = null;
        String date = null;
        String status = null;
        String payment = null;
        String carrier = null;
        String totalProducts = null;
        String totalShipping = null;
        String totalDiscounts = null;
        String totalPaid = null;
        boolean returnAllowed = false;

        // 0x22 is the order bit plus full rebind. With no order every text is cleared and the
        // return button hidden.
        if ((dirtyFlags & 0x22L) != 0L && order != null) {
            reference = order.getReference();
            date = order.getOrderDate();
            status = order.getStatus();
            payment = order.getPayment();
            carrier = order.getCarrierName();
            totalProducts = order.getTotalProducts();
            totalShipping = order.getTotalShipping();
            totalDiscounts = order.getTotalDiscounts();
            totalPaid = order.getTotalPaid();
            returnAllowed = order.isReturnAllowed();
        }
        // Example: after setOrder alone the flags are 0x2. 0x2 & 0x22 is 0x2, so the texts and the
        // return button update, while 0x2 & 0x24, 0x28, 0x30 and 0x20 are all 0, so the list,
        // addresses and listeners stay as they are.
        if ((dirtyFlags & 0x22L) != 0L) {
            TextViewBindingAdapter.setText(this.referenceText, reference);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.statusText, status);
            TextViewBindingAdapter.setText(this.paymentText, payment);
            TextViewBindingAdapter.setText(this.carrierText, carrier);
            TextViewBindingAdapter.setText(this.totalProductsText, totalProducts);
            TextViewBindingAdapter.setText(this.totalShippingText, totalShipping);
            TextViewBindingAdapter.setText(this.totalDiscountsText, totalDiscounts);
            TextViewBindingAdapter.setText(this.totalPaidText, totalPaid);
            // GONE rather than INVISIBLE, so a hidden return button takes no space in the layout.
            this.returnButton.setVisibility(returnAllowed ? View.VISIBLE : View.GONE);
        }
        // 0x24 is the messages bit plus full rebind. A null list leaves the list as it is.
        if ((dirtyFlags & 0x24L) != 0L && messages != null) {
            // A new layout manager and adapter are made on every messages pass, replacing the
            // previous ones rather than updating them.
            this.messagesList.setLayoutManager(new LinearLayoutManager(this.messagesList.getContext()));
            this.messagesList.setAdapter(new OrderMessageAdapter(this.messagesList.getContext(), messages));
        }
        // 0x28 is the delivery bit plus full rebind. setAddress only marks the block dirty;
        // executeBindingsOn below applies it.
        if ((dirtyFlags & 0x28L) != 0L) {
            this.deliveryAddressBlock.setAddress(this.deliveryAddress);
        }
        // 0x30 is the invoice bit plus full rebind.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.invoiceAddressBlock.setAddress(this.invoiceAddress);
        }
        // Listeners are attached only on a full rebind; the ClickHandler objects are final, so
        // they never need replacing.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.returnButton.setOnClickListener(returnListener);
            this.reorderButton.setOnClickListener(reorderListener);
            this.messagesButton.setOnClickListener(messagesListener);
        }
        // The included bindings run last, after setAddress has marked them, so their texts change
        // in this pass rather than a later one.
        executeBindingsOn(this.deliveryAddressBlock);
        executeBindingsOn(this.invoiceAddressBlock);
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // Clicks made while no handler is set do nothing. The order is read at click time.
        ConfirmHandler handler = this.handler;
        Order order = this.order;
        if (handler == null) {
            return;
        }
        // Position 1, the return button, passes the order as it is, which can be null.
        if (position == 1) {
            handler.showReturnSelection(order);
        } else if (position == 2) {
            // The reorder call gets the order id, or null when no order is set.
            handler.reorder(order != null ? order.getId() : null);
        } else if (position == 3) {
            // Position 3, the messages button, passes the order and the current messages list,
            // either of which can be null.
            handler.showReturnDetails(order, this.messages);
        }
    }
}
