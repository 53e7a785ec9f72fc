/*
 * Holds the delivery method layout's views for subclasses and callers. The constructor receives
 * seven views in a fixed order and keeps four of them in public final fields. There are no
 * variables, so no setters are declared.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the delivery method layout. Only the root, input, button and carrier list are kept
 * as fields.
 */
public abstract class FragmentCheckoutDeliveryMethodBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public final EditText messageInput;

    public final AppCompatButton continueButton;

    public final RecyclerView carrierList;

    /**
     * Subclass calls must pass the views in this order.
     */
    protected FragmentCheckoutDeliveryMethodBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            RelativeLayout rootLayout,
            TextView messageLabel,
            EditText messageInput,
            AppCompatButton continueButton,
            RecyclerView carrierList,
            TextView titleText,
            View divider) {

        // localFieldCount is handed to ViewDataBinding unchanged; the subclass passes 0 because
        // nothing is observed.
        super(
                bindingComponent,
                root,
                localFieldCount
        );

        this.rootLayout = rootLayout;
        this.messageInput = messageInput;
        this.continueButton = continueButton;
        this.carrierList = carrierList;
    }


}
