/*
 * Declares the order confirmation layout's button and toolbar fields, and the title and subtitle
 * strings that a subclass binds into web views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding with an action button, a toolbar and two string variables whose setters are left to
 * subclasses.
 */
public abstract class ActivityOrderConfirmationBinding extends ViewDataBinding {
    public final MaterialButton continueShoppingButton;
    public final View toolbar;
    /**
     * Written by the subclass setters and read in its binding pass. A direct write that skips the
     * setter shows only after the next rebind.
     */
    protected String subtitle;
    protected String title;

    protected ActivityOrderConfirmationBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton continueShoppingButton, View toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.continueShoppingButton = continueShoppingButton;
        this.toolbar = toolbar;
    }

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);
}
