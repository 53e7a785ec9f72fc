/*
 * Binding for a layout that exposes no views as fields; the only data it carries is a Section, set
 * through the abstract setCategory. Its factories inflate new_category_block_item_layout through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.lorvilia.prestashop_app.model.data.Section;

public abstract class NewCategoryBlockItemBinding extends ViewDataBinding {
    // variables
    protected Section mCategory;

    protected NewCategoryBlockItemBinding(Object _bindingComponent, View _root, int localFieldCount
        ) {
        // With no view parameters, the constructor only forwards the component, root and field
        // count to the base class.
        super(_bindingComponent, _root, localFieldCount);
    }
    public abstract void setCategory(Section Category);

    /**
     * This method receives DataBindingComponent instance as type, Object.
     * @deprecated Use {@link #inflateBinding(LayoutInflater, android.view.ViewGroup, boolean)}
     * Use the one without the component parameter.
     */
    @Deprecated
    public static NewCategoryBlockItemBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.new_category_block_item_layout, root, attachToRoot, component);
    }
    /**
     * Preferred overload; it delegates with DataBindingUtil's default component.
     */
    public static NewCategoryBlockItemBinding inflateBinding(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
