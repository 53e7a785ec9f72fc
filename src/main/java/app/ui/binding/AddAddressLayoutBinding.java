/*
 * Declares the views an add-address layout binding exposes: the form container, the
 * current-location button, the main layout, a progress bar and the submit button. A concrete
 * subclass finds these views in the inflated tree and hands them to the protected constructor. No
 * variables or binding logic live here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract base for a layout binding. Every view field is final and set once, in the constructor.
 */
public abstract class AddAddressLayoutBinding extends ViewDataBinding {
    public final LinearLayout addressFormLayout;
    public final FloatingActionButton currentLocationButton;
    public final RelativeLayout mainLayout;
    public final ProgressBar progressBar;
    public final MaterialButton submitButton;

    /**
     * The subclass casts entries of its bindings array and passes them in this order. Swapping two
     * parameters of the same type still compiles but binds the wrong view.
     */
    protected AddAddressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout addressFormLayout,
                                  FloatingActionButton currentLocationButton, RelativeLayout mainLayout,
                                  ProgressBar progressBar, MaterialButton submitButton) {
        // _localFieldCount is the number of observed fields passed on to ViewDataBinding; the
        // subclass in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressFormLayout = addressFormLayout;
        this.currentLocationButton = currentLocationButton;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }
}
