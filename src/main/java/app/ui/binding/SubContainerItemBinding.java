/*
 * Binds a container and a title text view to a single String label. Callers create it through the
 * inflate factories, which inflate sub_container_item_layout, and then supply the label through
 * the abstract setLabel that a concrete subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class SubContainerItemBinding extends ViewDataBinding {
    // variables
    protected java.lang.String mLabel;

    /**
     * The two views are handed in by the caller and stored as they are in final fields.
     */
    protected SubContainerItemBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.LinearLayout itemContainer
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.itemContainer = itemContainer;
        this.titleText = titleText;
    }
    public abstract void setLabel(String Label);

    /**
     * This method receives DataBindingComponent instance as type, Object.
     * @deprecated Use {@link #inflateBinding(LayoutInflater, android.view.ViewGroup, boolean)}
     * Use the one without the component parameter.
     */
    @Deprecated
    public static SubContainerItemBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.sub_container_item_layout, root, attachToRoot, component);
    }
    public static SubContainerItemBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    // views
    public final android.widget.LinearLayout itemContainer;
    public final android.widget.TextView titleText;
}
