/*
 * Holds the product detail screen's view references together with three bound variables: a loading
 * flag, the Product shown and a ProductActionsHandler. Unlike the other bindings here it offers no
 * inflate factory, so instances come only from a subclass calling this constructor, which passes
 * in every view already located. The constructor stores those views in final public fields.
 * Because setLoading, setProduct and setViewModel are abstract, updating the screen from new data
 * is left to the concrete subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.cart.ProductActionsHandler;

import com.lorvilia.prestashop_app.model.Product;

public abstract class ProductDetailBinding extends ViewDataBinding {
    // variables
    protected boolean loading;
    protected Product product;
    protected ProductActionsHandler mViewModel;

    /**
     * Views arrive in one order and are assigned in another, and each argument is matched to its
     * field by name. Adding a view therefore means adding both a parameter and a same-named
     * assignment below.
     */
    protected ProductDetailBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.RelativeLayout toolbarLayout
        , android.widget.LinearLayout attributesLayout
        , android.widget.LinearLayout cartButtonsLayout
        , android.widget.TextView combinationUnavailableText
        , android.widget.LinearLayout quantityLimitsLayout
        , android.widget.Button contactSellerButton
        , android.widget.FrameLayout filterFrame
        , android.widget.TextView customizationHeader
        , android.widget.TextView descriptionHeader
        , android.widget.LinearLayout shippingContainer
        , android.widget.TextView downloadHeader
        , android.widget.ProgressBar progressBar
        , android.widget.ImageButton nextProductButton
        , android.widget.TextView priceText
        , android.widget.LinearLayout packProductLayout
        , androidx.recyclerview.widget.RecyclerView packProductList
        , android.widget.ImageButton previousProductButton
        , androidx.recyclerview.widget.RecyclerView accessoriesList
        , androidx.viewpager.widget.ViewPager imagePager
        , android.widget.TextView countText
        , android.widget.LinearLayout reviewLayout
        , android.widget.EditText quantityInput
        , android.widget.TextView reviewHeader
        , androidx.core.widget.NestedScrollView scrollContainer
        , androidx.cardview.widget.CardView sellerCard
        , android.widget.TextView sellerNameText
        , com.google.android.material.floatingactionbutton.FloatingActionButton shareButton
        , android.widget.TextView shopNameText
        , android.widget.TextView specificationHeader
        , android.widget.LinearLayout checkoutContainer
        , android.widget.TextView stockText
        , android.widget.TextView stockQuantityText
        , android.view.View divider
        , android.widget.LinearLayout countDotsLayout
        , android.widget.RelativeLayout contentLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton wishlistButton
        , android.widget.TextView writeReviewText
        ) {
        // This call must run first, because Java requires the base-class constructor before any
        // field assignment. ViewDataBinding uses localFieldCount to size its tracking of
        // observable variables.
        super(_bindingComponent, _root, localFieldCount);
        // The final fields can only be assigned here, so each view reference stays fixed for the
        // lifetime of the binding.
        this.attributesLayout = attributesLayout;
        this.cartButtonsLayout = cartButtonsLayout;
        this.combinationUnavailableText = combinationUnavailableText;
        this.quantityLimitsLayout = quantityLimitsLayout;
        this.contactSellerButton = contactSellerButton;
        this.customizationHeader = customizationHeader;
        this.descriptionHeader = descriptionHeader;
        this.downloadHeader = downloadHeader;
        this.progressBar = progressBar;
        this.nextProductButton = nextProductButton;
        this.priceText = priceText;
        this.packProductLayout = packProductLayout;
        this.packProductList = packProductList;
        this.previousProductButton = previousProductButton;
        this.accessoriesList = accessoriesList;
        this.imagePager = imagePager;
        this.countText = countText;
        this.reviewLayout = reviewLayout;
        this.quantityInput = quantityInput;
        this.reviewHeader = reviewHeader;
        this.scrollContainer = scrollContainer;
        this.sellerCard = sellerCard;
        this.sellerNameText = sellerNameText;
        this.shareButton = shareButton;
        this.shopNameText = shopNameText;
        this.specificationHeader = specificationHeader;
        this.stockText = stockText;
        this.stockQuantityText = stockQuantityText;
        this.countDotsLayout = countDotsLayout;
        this.wishlistButton = wishlistButton;
        this.writeReviewText = writeReviewText;
    }
    /**
     * The flag is a primitive, so unlike the object setters it can never receive null.
     */
    public abstract void setLoading(boolean Loading);
    /**
     * Accepts the Product to display; what a null value does is decided by the subclass that
     * implements this setter.
     */
    public abstract void setProduct(Product Product);
    /**
     * Supplies the ProductActionsHandler held in mViewModel; the setter name drops the m prefix
     * that the field carries.
     */
    public abstract void setViewModel(ProductActionsHandler ViewModel);
    // views
    public final android.widget.LinearLayout attributesLayout;
    public final android.widget.LinearLayout cartButtonsLayout;
    public final android.widget.TextView combinationUnavailableText;
    public final android.widget.LinearLayout quantityLimitsLayout;
    public final android.widget.Button contactSellerButton;
    public final android.widget.TextView customizationHeader;
    public final android.widget.TextView descriptionHeader;
    public final android.widget.TextView downloadHeader;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageButton nextProductButton;
    public final android.widget.TextView priceText;
    public final android.widget.LinearLayout packProductLayout;
    /**
     * packProductList and accessoriesList are RecyclerViews, so they show no items until whoever
     * uses the binding gives them a layout manager and an adapter.
     */
    public final androidx.recyclerview.widget.RecyclerView packProductList;
    public final android.widget.ImageButton previousProductButton;
    public final androidx.recyclerview.widget.RecyclerView accessoriesList;
    /**
     * A ViewPager shows nothing until a PagerAdapter is set on it.
     */
    public final androidx.viewpager.widget.ViewPager imagePager;
    public final android.widget.TextView countText;
    public final android.widget.LinearLayout reviewLayout;
    /**
     * quantityInput is an EditText, so its content arrives as text and must be parsed before it
     * can be used as a number.
     */
    public final android.widget.EditText quantityInput;
    public final android.widget.TextView reviewHeader;
    public final androidx.core.widget.NestedScrollView scrollContainer;
    public final androidx.cardview.widget.CardView sellerCard;
    public final android.widget.TextView sellerNameText;
    /**
     * shareButton and wishlistButton are the two floating action buttons; both are plain view
     * references with no listener set in this class.
     */
    public final com.google.android.material.floatingactionbutton.FloatingActionButton shareButton;
    public final android.widget.TextView shopNameText;
    public final android.widget.TextView specificationHeader;
    public final android.widget.TextView stockText;
    public final android.widget.TextView stockQuantityText;
    public final android.widget.LinearLayout countDotsLayout;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton wishlistButton;
    public final android.widget.TextView writeReviewText;
}
