package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.cart.ProductActionsHandler;

import com.lorvilia.prestashop_app.model.Product;

/**
 * Abstract holder for the product detail screen. It keeps the view references and the loading,
 * product and view-model variables; subclasses supply the setters and the binding itself.
 */
public abstract class ProductDetailBinding extends ViewDataBinding {
    // variables
    protected boolean loading;
    protected Product product;
    protected ProductActionsHandler mViewModel;

    /**
     * Views arrive by position and many share a type. A subclass that passes them in the wrong
     * order still compiles but binds the wrong widget. localFieldCount goes to the superclass
     * unchanged.
     */
    protected ProductDetailBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.RelativeLayout toolbarLayout
        , android.widget.LinearLayout attributesLayout
        , android.widget.LinearLayout productsContainer
        , android.widget.TextView combinationUnavailableText
        , android.widget.LinearLayout ratingContainer
        , android.widget.Button checkoutButton
        , android.widget.FrameLayout filterFrame
        , android.widget.TextView priceText
        , android.widget.TextView discountText
        , android.widget.LinearLayout shippingContainer
        , android.widget.TextView taxText
        , android.widget.ProgressBar progressBar
        , android.widget.ImageButton backButton
        , android.widget.TextView summaryText
        , android.widget.LinearLayout packProductLayout
        , androidx.recyclerview.widget.RecyclerView packProductList
        , android.widget.ImageButton searchButton
        , androidx.recyclerview.widget.RecyclerView accessoriesList
        , androidx.viewpager.widget.ViewPager imagePager
        , android.widget.TextView countText
        , android.widget.LinearLayout footerContainer
        , android.widget.EditText quantityInput
        , android.widget.TextView shippingText
        , androidx.core.widget.NestedScrollView scrollContainer
        , androidx.cardview.widget.CardView summaryCard
        , android.widget.TextView ratingText
        , com.google.android.material.floatingactionbutton.FloatingActionButton cartButton
        , android.widget.TextView totalText
        , android.widget.TextView subtotalText
        , android.widget.LinearLayout checkoutContainer
        , android.widget.TextView discountTotal
        , android.widget.TextView taxTotal
        , android.view.View divider
        , android.widget.LinearLayout bottomContainer
        , android.widget.RelativeLayout contentLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton addButton
        , android.widget.TextView statusText
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.attributesLayout = attributesLayout;
        this.productsContainer = productsContainer;
        this.combinationUnavailableText = combinationUnavailableText;
        this.ratingContainer = ratingContainer;
        this.checkoutButton = checkoutButton;
        this.priceText = priceText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.summaryText = summaryText;
        this.packProductLayout = packProductLayout;
        this.packProductList = packProductList;
        this.searchButton = searchButton;
        this.accessoriesList = accessoriesList;
        this.imagePager = imagePager;
        this.countText = countText;
        this.footerContainer = footerContainer;
        this.quantityInput = quantityInput;
        this.shippingText = shippingText;
        this.scrollContainer = scrollContainer;
        this.summaryCard = summaryCard;
        this.ratingText = ratingText;
        this.cartButton = cartButton;
        this.totalText = totalText;
        this.subtotalText = subtotalText;
        // The discountTotal and taxTotal parameters are stored under the names discountTotalText
        // and taxTotalText.
        this.discountTotalText = discountTotal;
        this.taxTotalText = taxTotal;
        this.bottomContainer = bottomContainer;
        this.addButton = addButton;
        this.statusText = statusText;
    }
    /**
     * Nothing here touches a view when a variable changes; applying the value is left to the
     * subclass.
     */
    public abstract void setLoading(boolean Loading);
    public abstract void setProduct(Product Product);
    public abstract void setViewModel(ProductActionsHandler ViewModel);
    // views
    public final android.widget.LinearLayout attributesLayout;
    public final android.widget.LinearLayout productsContainer;
    public final android.widget.TextView combinationUnavailableText;
    public final android.widget.LinearLayout ratingContainer;
    public final android.widget.Button checkoutButton;
    public final android.widget.TextView priceText;
    public final android.widget.TextView discountText;
    public final android.widget.TextView taxText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageButton backButton;
    public final android.widget.TextView summaryText;
    public final android.widget.LinearLayout packProductLayout;
    public final androidx.recyclerview.widget.RecyclerView packProductList;
    public final android.widget.ImageButton searchButton;
    public final androidx.recyclerview.widget.RecyclerView accessoriesList;
    public final androidx.viewpager.widget.ViewPager imagePager;
    public final android.widget.TextView countText;
    public final android.widget.LinearLayout footerContainer;
    public final android.widget.EditText quantityInput;
    public final android.widget.TextView shippingText;
    public final androidx.core.widget.NestedScrollView scrollContainer;
    public final androidx.cardview.widget.CardView summaryCard;
    public final android.widget.TextView ratingText;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton cartButton;
    public final android.widget.TextView totalText;
    public final android.widget.TextView subtotalText;
    public final android.widget.TextView discountTotalText;
    public final android.widget.TextView taxTotalText;
    public final android.widget.LinearLayout bottomContainer;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
    public final android.widget.TextView statusText;
}
