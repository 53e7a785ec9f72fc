/*
 * Declares the two values that drive the empty layout, type and loading. A subclass stores them,
 * marks them dirty and requests a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashopbasemodule.constants.AppGlobals;

/**
 * Base for the empty_layout include: what the empty screen stands for, and whether it shows.
 */
public abstract class EmptyLayoutBinding extends ViewDataBinding {
    /**
     * Stays null until setType runs.
     */
    protected AppGlobals.EmptyLayoutType type;
    /**
     * True shows the empty layout; it defaults to false until setLoading is called.
     */
    protected boolean loading;

    protected EmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setType(AppGlobals.EmptyLayoutType type);

    public abstract void setLoading(boolean loading);
}
