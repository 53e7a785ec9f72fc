/*
 * An abstract data-binding base for the home screen. The constructor receives the inflated
 * layout's views once and keeps them in public final fields. The slider height is the one bound
 * variable, passed in through setSliderHeight. The recently viewed block is a nested binding tied
 * to this one.
 */
package shop.mobile.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.SliderItemBinding;

/**
 * Base for the home screen: the banner slider with its dots, the category strip, the banner,
 * product block and slider lists, and the included recently viewed block.
 */
public abstract class HomeBinding extends ViewDataBinding {
    public final RecyclerView bannerList;
    public final ViewPager bannerPager;
    public final RecyclerView categoryList;
    public final LinearLayout dotsLayout;
    public final NestedScrollView homeContent;
    public final RecyclerView productBlockList;
    public final RecyclerView productSliderList;
    public final SliderItemBinding recentlyViewedBlock;
    public final RelativeLayout sliderContainer;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Height in pixels given to the banner slider.
     */
    protected int sliderHeight;

    /**
     * The views passed here are kept for the binding's lifetime, since the fields are final;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          RecyclerView bannerList, ViewPager bannerPager, RecyclerView categoryList,
                          LinearLayout dotsLayout, NestedScrollView homeContent, RecyclerView productBlockList,
                          RecyclerView productSliderList, SliderItemBinding recentlyViewedBlock,
                          RelativeLayout sliderContainer, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerList = bannerList;
        this.bannerPager = bannerPager;
        this.categoryList = categoryList;
        this.dotsLayout = dotsLayout;
        this.homeContent = homeContent;
        this.productBlockList = productBlockList;
        this.productSliderList = productSliderList;
        this.recentlyViewedBlock = recentlyViewedBlock;
        // Links the included block to this binding, so its rebind requests go through this one.
        setContainedBinding(this.recentlyViewedBlock);
        this.sliderContainer = sliderContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * The subclass decides how the value reaches the layout; until this is called sliderHeight
     * stays 0.
     */
    public abstract void setSliderHeight(int sliderHeight);
}
