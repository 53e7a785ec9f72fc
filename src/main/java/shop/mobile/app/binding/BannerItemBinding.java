package shop.mobile.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Banner;

import app.cart.LinkNavigator;

/**
 * Base for one page of the home banner slider: a Banner and the navigator that follows its link.
 * It exposes no views.
 */
public abstract class BannerItemBinding extends ViewDataBinding {
    protected Banner banner;
    protected LinkNavigator handler;

    protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setBanner(Banner banner);

    public abstract void setHandler(LinkNavigator handler);
}
