/*
 * A binder mapper for the base module that recognises no layout: every lookup by view, view array
 * or tag comes back empty.
 */
package app.shop.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binder map of the base module (com.lorvilia.prestashopbasemodule). That module has no layouts of its
 * own, so it maps none.
 */
public class BaseModuleBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Returns null for every view and layout id, so this mapper never produces a binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-view form behaves the same way and returns null for any layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag, meaning no layout id is known for it.
        return 0;
    }
}
