/*
 * Binds one order list row as a card showing an OrderSummary. setMerchandise and setListener store
 * their value in inherited fields, set a dirty bit and schedule a rebind. executeBindings formats
 * the placed-on and order-id strings from string resources and writes them with the id and status,
 * then tags the card and the remove button with the id. A click reads the listener and the order
 * when it happens and hands the order to openReturnScreen.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.OrderSummary;

import app.resources.BR;
import app.resources.StringResources;
import app.ui.listeners.ClickHandler;
import app.cart.OrderActionsHandler;
import app.cart.MerchandiseListener;

/**
 * An order list row. The whole card is clickable and passes the current order to the listener.
 */
public class MerchandiseItemBindingImpl extends MerchandiseItemBinding implements ClickHandler.ClickListener {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; there are six slots, numbered 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at all bits; the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1;
    /**
     * These four views are kept here because the superclass only receives the card and the remove
     * button.
     */
    private final TextView returnIdText;
    private final TextView orderIdText;
    private final TextView placedOnText;
    private final MaterialButton statusButton;
    /**
     * Wraps this binding as a ClickHandler.ClickListener with id 1; it is attached to the card on
     * a full rebind.
     */
    private final View.OnClickListener itemClickListener;

    public MerchandiseItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 6 is the number of view slots that mapBindings fills, matching the indices 0 to 5
        // used below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private MerchandiseItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields are watched; the card at slot 0 and the ImageButton at
        // slot 2 go to the superclass as cardView and removeButton.
        super(bindingComponent, view, 0, (CardView) bindings[0], (ImageButton) bindings[2]);
        this.cardView.setTag(null);
        this.returnIdText = (TextView) bindings[1];
        this.returnIdText.setTag(null);
        this.placedOnText = (TextView) bindings[3];
        this.placedOnText.setTag(null);
        this.orderIdText = (TextView) bindings[4];
        this.orderIdText.setTag(null);
        this.statusButton = (MaterialButton) bindings[5];
        this.statusButton.setTag(null);
        // Cleared here like the other tags; executeBindings later sets it to the order id.
        this.removeButton.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view.
        setRootTag(view);
        this.itemClickListener = new ClickHandler(this, 1);
        // Schedules a full first pass so the card gets its listener and all texts are written.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Read and cleared together under the lock, so a setter running during the pass is
            // bound in the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Dirty bits: 1 listener, 2 merchandise, 4 full invalidate. Mask 6 = 2|4. A listener
        // change alone binds nothing, because onClick reads the listener when clicked.
        OrderSummary order = this.merchandise;
        // For example, after setMerchandise alone the flags are 2, so orderFlags is 2: the texts
        // and tags are rewritten, but the listener is not attached again.
        long orderFlags = flags & 6;
        // Initialized because it is read only inside orderFlags != 0 blocks, but the compiler
        // cannot see that it is always assigned there.
        String id = null;
        String placedOn;
        String orderId;
        String status;
        if (orderFlags != 0) {
            String date;
            String reference;
            // With a null order, date and reference are passed as null format arguments, and id
            // stays null.
            if (order != null) {
                // The date, reference and status are read from the same order so the row never
                // mixes two orders.
                date = order.getDate();
                reference = order.getReference();
                id = order.getReturnId();
                status = order.getStatus();
            } else {
                status = null;
                date = null;
                reference = null;
            }
            // The date goes into the placed_on format string through the resources of the view it
            // will fill.
            placedOn = this.placedOnText.getResources().getString(StringResources.placed_on, new Object[]{date});
            // The reference goes into the order_id format string the same way.
            orderId = this.orderIdText.getResources().getString(StringResources.order_id, new Object[]{reference});
        } else {
            placedOn = null;
            orderId = null;
            status = null;
        }
        // Only a full invalidation attaches the card listener; a change to the listener alone does
        // not reattach it.
        if ((flags & 4) != 0) {
            this.cardView.setOnClickListener(this.itemClickListener);
        }
        if (orderFlags != 0) {
            // The card and removeButton are tagged with the order id, which is null when there is
            // no order.
            this.cardView.setTag(id);
            // The return id is both shown and used as the tag of the card and the remove button.
            TextViewBindingAdapter.setText(this.returnIdText, id);
            TextViewBindingAdapter.setText(this.placedOnText, placedOn);
            TextViewBindingAdapter.setText(this.orderIdText, orderId);
            // Status text is shown on the button itself.
            TextViewBindingAdapter.setText(this.statusButton, status);
            // A return's status is a name, not a colour, so the button takes the styler's default.
            OrderActionsHandler.setButtonColor(this.statusButton, null);
            // Tagged last, so the card and button carry the same id from the same pass.
            this.removeButton.setTag(id);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including a listener bit that binds nothing.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits; 4 is within both masks executeBindings tests, so nothing is
            // skipped.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClicked(int id, View view) {
        // The listener and order are read now, so the click uses the latest values even if no
        // rebind has run since they were set.
        MerchandiseListener merchandiseListener = this.listener;
        OrderSummary order = this.merchandise;
        // With no listener the click does nothing; the order is not checked, so a null order is
        // passed on as it is.
        if (merchandiseListener != null) {
            merchandiseListener.openReturnScreen(order);
        }
    }

    @Override
    public void setListener(MerchandiseListener merchandiseListener) {
        // Setting bit 1 only makes hasPendingBindings true until the next pass clears it.
        this.listener = merchandiseListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setMerchandise(OrderSummary order) {
        // Bit 2 falls inside the mask 6, so the next pass rewrites every text and both tags.
        this.merchandise = order;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.merchandise);
        super.requestRebind();
    }
}
