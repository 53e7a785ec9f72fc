/*
 * Binds the product detail screen in two phases. setProduct, setViewModel, setLoading and product
 * property notifications only set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes the bits, reads the product and loading flag once, computes values in blocks chosen by
 * masks, and writes the views in later blocks that use the same masks, so a value computed under
 * one mask is applied only under it. Twelve ClickHandler listeners route clicks through
 * onItemClicked to the view model read at click time. The stock text is two-way: its watcher
 * writes edits back with setStock.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.productdetail.QuantityLimit;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.resources.BR;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.cart.ProductActionsHandler;
import app.ui.listeners.ClickHandler;

import java.util.List;

/**
 * Binds a Product, a ProductActionsHandler and a loading flag to the product detail layout. Every
 * dirty-bit mask in executeBindings includes 0x40, so a full rebind recomputes every view.
 */
public class ProductDetailBindingImpl extends ProductDetailBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions go into slots 28 to 49 of the bindings
        // array. The 50 passed to mapBindings must cover the highest slot, 49.
        sViewsWithIds = new SparseIntArray();
        // If an id is absent from the inflated layout, its slot stays null, and the cast in the
        // constructor passes that null on to the base field.
        sViewsWithIds.put(ViewIds.toolbar, 28);
        sViewsWithIds.put(ViewIds.cart_buttons, 29);
        sViewsWithIds.put(ViewIds.scroll_view, 30);
        sViewsWithIds.put(ViewIds.product_images, 31);
        sViewsWithIds.put(ViewIds.Indicator, 32);
        sViewsWithIds.put(ViewIds.viewPagerIndicator, 33);
        sViewsWithIds.put(ViewIds.viewPagerCountDots, 34);
        sViewsWithIds.put(ViewIds.stock, 35);
        sViewsWithIds.put(ViewIds.product_review_layout, 36);
        sViewsWithIds.put(ViewIds.combination_unavialable, 37);
        sViewsWithIds.put(ViewIds.attributes_layout, 38);
        sViewsWithIds.put(ViewIds.seller_details, 39);
        sViewsWithIds.put(ViewIds.sellerName, 40);
        sViewsWithIds.put(ViewIds.shopName, 41);
        sViewsWithIds.put(ViewIds.contact_seller, 42);
        sViewsWithIds.put(ViewIds.pack_product_layout, 43);
        sViewsWithIds.put(ViewIds.pack_product_recyclerView, 44);
        sViewsWithIds.put(ViewIds.description_container, 45);
        sViewsWithIds.put(ViewIds.specification_container, 46);
        sViewsWithIds.put(ViewIds.product_accessories_rv, 47);
        sViewsWithIds.put(ViewIds.main_progress_bar, 48);
        sViewsWithIds.put(ViewIds.container, 49);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final AppCompatButton addToCartButton;
    @NonNull
    private final AppCompatButton buyNowButton;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView oldPriceView;
    @NonNull
    private final WebView descriptionWebView;
    @NonNull
    private final LinearLayout discountLayout;
    @NonNull
    private final TextView ratingTextView;
    @NonNull
    private final RatingBar ratingBar;
    @NonNull
    private final TextView minQuantityView;
    @NonNull
    private final TextView stockInfoView;
    @NonNull
    private final RelativeLayout imageContainer;
    @NonNull
    private final TextView reviewCountView;
    // listeners
    @NonNull
    private final View.OnClickListener showReviewsListener;

    /**
     * Each listener field is a ClickHandler whose id picks a case in onItemClicked. All twelve are
     * made once in the constructor and attached on the first full rebind.
     */
    @NonNull
    private final View.OnClickListener attachmentsListener;

    @NonNull
    private final View.OnClickListener shareListener;
    @NonNull
    private final View.OnClickListener specificationListener;
    @NonNull
    private final View.OnClickListener nextProductListener;
    @NonNull
    private final View.OnClickListener customizationListener;
    @NonNull
    private final View.OnClickListener previousProductListener;
    @NonNull
    private final View.OnClickListener reviewListener;
    @NonNull
    private final View.OnClickListener buyNowListener;
    @NonNull
    private final View.OnClickListener descriptionListener;
    @NonNull
    private final View.OnClickListener addToCartListener;
    @NonNull
    private final View.OnClickListener wishlistListener;

    // Inverse Binding Event Handlers
    private InverseBindingListener stockQuantityListener = new InverseBindingListener() {
        // The text watcher attached during a full rebind calls this. If setStock notifies
        // BR.stock, onChangeProduct sets 0x8, and the stock views rebind with the text just typed.
        @Override
        public void onChange() {
            // writes the edited text back into the product
            String productStock = TextViewBindingAdapter.getTextString(stockQuantityText);
            // The product is read when the text changes. If the product is null at that moment,
            // the edit is dropped.
            Product product = ProductDetailBindingImpl.this.product;
            if (product != null) {
                product.setStock(productStock);
            }
        }
    };
    // dirty bits: 0x1 product, 0x2 view model, 0x4 loading, 0x8/0x10/0x20 product fields, 0x40 full rebind
    private long mDirtyFlags = -1L;

    public ProductDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 50 and the slot numbers in the casts below must match the layout. A
        // wrong type in a slot throws ClassCastException during construction.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }

    private ProductDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects. Local field id 0 is the product, which
        // setProduct registers and onFieldChange routes.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[32]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[29]
                , (TextView) bindings[37]
                , (LinearLayout) bindings[22]
                , (Button) bindings[42]
                , (FrameLayout) bindings[49]
                , (TextView) bindings[25]
                , (TextView) bindings[23]
                , (LinearLayout) bindings[45]
                , (TextView) bindings[27]
                , (ProgressBar) bindings[48]
                , (ImageButton) bindings[5]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[43]
                , (RecyclerView) bindings[44]
                , (ImageButton) bindings[4]
                , (RecyclerView) bindings[47]
                , (ViewPager) bindings[31]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[36]
                , (EditText) bindings[20]
                , (TextView) bindings[26]
                , (NestedScrollView) bindings[30]
                , (CardView) bindings[39]
                , (TextView) bindings[40]
                , (FloatingActionButton) bindings[6]
                , (TextView) bindings[41]
                , (TextView) bindings[24]
                , (LinearLayout) bindings[46]
                , (TextView) bindings[35]
                , (TextView) bindings[8]
                , (View) bindings[28]
                , (LinearLayout) bindings[34]
                , (RelativeLayout) bindings[33]
                , (FloatingActionButton) bindings[7]
                , (TextView) bindings[18]
        );
        // Clears the tags that mapBindings used to find bound views, so a tag can carry data
        // again, as descriptionHeader's does in executeBindings.
        this.quantityLimitsLayout.setTag(null);
        this.customizationHeader.setTag(null);
        this.descriptionHeader.setTag(null);
        this.downloadHeader.setTag(null);
        // Slot 0 is the root. Slots 1 to 27 hold views with binding expressions, and slots 28 to
        // 49 hold the id-only views listed in the static block.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addToCartButton = (AppCompatButton) bindings[1];
        this.addToCartButton.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.oldPriceView = (TextView) bindings[13];
        this.oldPriceView.setTag(null);
        this.descriptionWebView = (WebView) bindings[14];
        this.descriptionWebView.setTag(null);
        this.discountLayout = (LinearLayout) bindings[15];
        this.discountLayout.setTag(null);
        this.ratingTextView = (TextView) bindings[16];
        this.ratingTextView.setTag(null);
        this.ratingBar = (RatingBar) bindings[17];
        this.ratingBar.setTag(null);
        this.minQuantityView = (TextView) bindings[19];
        this.minQuantityView.setTag(null);
        this.buyNowButton = (AppCompatButton) bindings[2];
        this.buyNowButton.setTag(null);
        this.stockInfoView = (TextView) bindings[21];
        this.stockInfoView.setTag(null);
        this.imageContainer = (RelativeLayout) bindings[3];
        this.imageContainer.setTag(null);
        this.reviewCountView = (TextView) bindings[9];
        this.reviewCountView.setTag(null);
        // Base-class views that this class binds or wires have their mapping tags cleared as well.
        this.nextProductButton.setTag(null);
        this.priceText.setTag(null);
        this.previousProductButton.setTag(null);
        this.countText.setTag(null);
        this.quantityInput.setTag(null);
        this.reviewHeader.setTag(null);
        this.shareButton.setTag(null);
        this.specificationHeader.setTag(null);
        this.stockQuantityText.setTag(null);
        this.wishlistButton.setTag(null);
        this.writeReviewText.setTag(null);
        // setRootTag links the root view to this binding, so the binding can be found again from
        // the root.
        setRootTag(root);
        // listeners
        showReviewsListener = new ClickHandler(this, 11);
        attachmentsListener = new ClickHandler(this, 12);
        shareListener = new ClickHandler(this, 5);
        specificationListener = new ClickHandler(this, 9);
        nextProductListener = new ClickHandler(this, 4);
        customizationListener = new ClickHandler(this, 10);
        previousProductListener = new ClickHandler(this, 3);
        reviewListener = new ClickHandler(this, 7);
        buyNowListener = new ClickHandler(this, 2);
        descriptionListener = new ClickHandler(this, 8);
        addToCartListener = new ClickHandler(this, 1);
        wishlistListener = new ClickHandler(this, 6);
        // Sets only bit 0x40, so the first executeBindings pass runs every block, including the
        // one-time listener wiring.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock. A setter running during this pass adds
        // its bits to the fresh field, and the next pass handles them, so none are lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once so the whole pass works from one value even if a setter runs
        // meanwhile.
        boolean loading = this.loading;
        Product product = this.product;
        // These are the defaults for values a pass does not compute. View.VISIBLE is 0, so an int
        // visibility left at its default means visible. Each default is applied only by a block
        // whose mask also guarded its computation, so a skipped computation is never written out.
        int addButtonVisibility = 0;
        String minimalQuantityText = null;
        String description = null;
        boolean hasCoverImage = false;
        String oldPrice = null;
        int discountVisibility = 0;
        int quantityLimitsVisibility = 0;
        QuantityLimit quantityLimit = null;
        int availabilityVisibility = 0;
        boolean priceShown = false;
        float rating = 0f;
        String minimalQuantityMessage = null;
        Drawable wishlistDrawable = null;
        int minimalQuantityVisibility = 0;
        String quantityText = null;
        int descriptionVisibility = 0;
        String price = null;
        int quantityVisibility = 0;
        int ratingVisibility = 0;
        String ratingMessage = null;
        String productName = null;
        String stock = null;
        int oldPriceVisibility = 0;
        String discount = null;
        boolean oldPriceIsZero = false;
        String oldPriceMessage = null;
        int stockVisibility = 0;

        // 0x44 is the loading bit 0x4 plus the full-rebind bit 0x40.
        long loadingFlags = dirtyFlags & 0x44L;
        if (loadingFlags != 0) {
            if (loadingFlags != 0) {
                if (loading) {
                    // These branch bits are not read again in this method.
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            // This value is applied to wishlistButton at the end of the pass: VISIBLE while
            // loading is true, GONE otherwise.
            addButtonVisibility = loading ? View.VISIBLE : View.GONE;
        }

        // 0x79 is any product-related bit: 0x1, 0x8, 0x10, 0x20 or 0x40.
        if ((dirtyFlags & 0x79L) != 0) {
            // Only setProduct, BR._all or a full rebind reach this branch. A stock, image or
            // wishlist notification alone leaves these locals at their defaults, and the block
            // that applies them uses the same 0x41 mask.
            long productFlags = dirtyFlags & 0x41L;
            // productFlags is nonzero only for 0x1 or 0x40. Every read of the product's general
            // fields happens inside this branch, so a narrower notification never touches them.
            if (productFlags != 0) {
                // These per-pass locals feed several derived values below. They stay at these
                // defaults when the product is null.
                int minimalQuantity = 0;
                String availability = null;
                boolean inWishlist = false;
                List<QuantityLimit> quantityLimits = null;
                String showQuantity = null;
                // With a null product, minimalQuantity and rating stay 0 and the strings stay
                // null. The minimum-quantity message, rating, availability and quantity limits are then
                // hidden, while description, discount, quantity and old price stay visible with
                // null text.
                if (product != null) {
                    minimalQuantity = product.getMinimalQuantity();
                    rating = product.getAverageReview();
                    productName = product.getName();
                    // This list's size decides whether quantityLimitsLayout shows.
                    quantityLimits = product.getAttributeQuantities();
                    description = product.getDescription();
                    availability = product.getAvailability();
                    showQuantity = product.getShowQuantity();
                    // The QuantityLimit outlives this branch because the cover-label step reads
                    // its message later in the same pass.
                    quantityLimit = product.getQuantityLimit();
                    inWishlist = product.isInWishlist();
                    discount = product.getReductionAmount();
                    // The old price and the reduction amount are strings, and the checks below
                    // compare them as text, not as numbers.
                    oldPrice = product.getOldPrice();
                }
                if (productFlags != 0) {
                    // Of the branch bits set in this block, only the pair set for a quantity limit
                    // is read again, by the cover-label step after it.
                    dirtyFlags |= inWishlist ? 0x100000000L : 0x80000000L;
                }
                // This string becomes the quantity input's hint. A minimum of 3 gives the hint
                // "3", and a null product gives "0".
                minimalQuantityText = String.valueOf(minimalQuantity);
                // A minimum of 1 hides the message. A minimum of 3 shows it with 3 formatted in.
                boolean hasMinimalQuantity = minimalQuantity > 1;
                // The message is built on every product pass, even when the minimum is 1 or less
                // and the view will be hidden.
                minimalQuantityMessage = minQuantityView.getResources().getString(
                        StringResources.the_minimum_purchase_order_quantity_for_the_product_is_x, minimalQuantity);
                // A rating of exactly 0 counts as no rating. Any positive value, such as 0.5,
                // makes ratingVisibility VISIBLE.
                boolean hasRating = rating > 0f;
                // The default locale applies: a rating of 4 gives "4.0", or "4,0" where the locale
                // uses a decimal comma.
                String formattedRating = String.format("%.1f", rating);
                boolean availabilityMissing = availability == null;
                // This is true exactly when the product has a QuantityLimit. It decides
                // stockInfoView's text and visibility further down.
                hasCoverImage = quantityLimit != null;
                // The drawable is ic_vector_wishlist_added when isInWishlist is true and
                // ic_vector_wishlist otherwise, each read through wishlistButton's resources.
                wishlistDrawable = inWishlist
                        ? ViewDataBinding.getDrawableFromResource(wishlistButton, DrawableIds.ic_vector_wishlist_added)
                        : ViewDataBinding.getDrawableFromResource(wishlistButton, DrawableIds.ic_vector_wishlist);
                // A null old price is formatted as "null" into the message. The view still shows
                // unless the old price is exactly "0".
                oldPriceMessage = oldPriceView.getResources().getString(StringResources.instead_of, oldPrice);
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= hasMinimalQuantity ? 0x1000000L : 0x800000L;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= hasRating ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= availabilityMissing ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (hasCoverImage) {
                        // Both bits go on together, so the cover-label step reads the limit's
                        // message and also decides hasCoverLabel.
                        dirtyFlags = dirtyFlags | 0x400000000L | 0x1000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000000L | 0x800000000L;
                    }
                }
                // A null list counts as zero limits, which hides quantityLimitsLayout.
                int quantityLimitCount = quantityLimits != null ? quantityLimits.size() : 0;
                // Only an exact "" hides the description. A null or blank-looking description
                // stays visible.
                boolean descriptionEmpty = description != null ? description.equals("") : false;
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= descriptionEmpty ? 0x10000L : 0x8000L;
                }
                // Only the exact string "0" hides countText. Null or any other value shows it.
                boolean quantityHidden = showQuantity != null ? showQuantity.equals("0") : false;
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= quantityHidden ? 0x10000000L : 0x8000000L;
                }
                // Only an exact "" hides the discount. A null discount keeps it visible.
                boolean discountEmpty = discount != null ? discount.equals("") : false;
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= discountEmpty ? 0x1000L : 0x800L;
                }
                // This is a string comparison, so "0.00" does not count as zero and the old price
                // stays visible.
                oldPriceIsZero = oldPrice != null ? oldPrice.equals("0") : false;
                if ((dirtyFlags & 0x41L) != 0) {
                    if (oldPriceIsZero) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                minimalQuantityVisibility = hasMinimalQuantity ? View.VISIBLE : View.GONE;
                ratingVisibility = hasRating ? View.VISIBLE : View.GONE;
                // A null product gives a rating of 0, which is still formatted into this message,
                // while ratingVisibility is then GONE.
                ratingMessage = ratingTextView.getResources().getString(StringResources.x_out_of_5, formattedRating);
                // Only a null availability hides shareButton. An empty string keeps it visible.
                availabilityVisibility = availabilityMissing ? View.GONE : View.VISIBLE;
                // The per-combination limits fill quantityLimitsLayout, so it shows only when there are some.
                boolean hasQuantityLimits = quantityLimitCount > 0;
                // Each flag maps to GONE when true, so these four views hide only on their
                // exact-match values and show otherwise.
                descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
                quantityVisibility = quantityHidden ? View.GONE : View.VISIBLE;
                discountVisibility = discountEmpty ? View.GONE : View.VISIBLE;
                oldPriceVisibility = oldPriceIsZero ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= hasQuantityLimits ? 0x4000L : 0x2000L;
                }
                quantityLimitsVisibility = hasQuantityLimits ? View.VISIBLE : View.GONE;
            }

            // Adding 0x8 lets a BR.stock notification refresh only the stock views without
            // re-reading the rest of the product.
            long stockFlags = dirtyFlags & 0x49L;
            // This block runs for 0x1, 0x8 or 0x40. A BR.stock notification reaches only this
            // block and the stock view block.
            if (stockFlags != 0) {
                if (product != null) {
                    // A null product leaves stock null, so stockQuantityText is cleared and both
                    // stock views stay visible.
                    stock = product.getStock();
                }
                // A stock of exactly "0" hides both reviewCountView and stockQuantityText.
                boolean stockIsZero = stock != null ? stock.equals("0") : false;
                if (stockFlags != 0) {
                    dirtyFlags |= stockIsZero ? 0x4000000L : 0x2000000L;
                }
                // A stock of "0" gives GONE. A stock of "5", or null, gives VISIBLE.
                stockVisibility = stockIsZero ? View.GONE : View.VISIBLE;
            }

            // The 0x10 (BR.image) bit is the one that re-reads the price here.
            long priceFlags = dirtyFlags & 0x51L;
            if (priceFlags != 0) {
                if (product != null) {
                    // A null product leaves price null, which clears priceText and keeps it
                    // visible.
                    price = product.getPrice();
                }
                // The price counts as hidden only when it is exactly "0". A null price counts as
                // shown.
                priceShown = !(price != null ? price.equals("0") : false);
            }

            // A BR.wishlist notification (0x20) alone re-reads only getQuantityText. The wishlist
            // drawable is set only on 0x41 passes.
            if ((dirtyFlags & 0x61L) != 0 && product != null) {
                // A null product leaves quantityText null, which clears countText.
                quantityText = product.getQuantityText();
            }
        }

        String coverLabel = null;
        boolean hasCoverLabel = false;
        // These bits are set only when a quantity limit exists, so its message is read only then.
        if ((dirtyFlags & 0x1400000000L) != 0) {
            if (quantityLimit != null) {
                // The limit here is the one read in the 0x41 block of this same pass.
                coverLabel = quantityLimit.getMaxQtyMessage();
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                // A null label is not empty, so a quantity limit with a null message still shows
                // stockInfoView with null text.
                hasCoverLabel = !(coverLabel != null ? coverLabel.isEmpty() : false);
            }
        }
        int priceVisibility = 0;
        if ((dirtyFlags & 0x51L) != 0) {
            // priceText shows whenever the price is not "0"; a discount adds the old price
            // beside it.
            priceVisibility = priceShown ? View.VISIBLE : View.GONE;
        }
        // These three locals are recomputed only on 0x41 passes. On any other pass, stockInfoView
        // keeps its last text and visibility.
        long coverFlags = dirtyFlags & 0x41L;
        String coverText = null;
        int coverLabelVisibility = 0;
        if (coverFlags != 0) {
            // Without a quantity limit the message text is "" and the view is hidden.
            coverText = hasCoverImage ? coverLabel : "";
            if (!hasCoverImage) {
                hasCoverLabel = false;
            }
            if (coverFlags != 0) {
                dirtyFlags |= hasCoverLabel ? 0x40000000L : 0x20000000L;
            }
            // A limit with an empty message gives GONE. A limit whose message has text gives
            // VISIBLE with that text. No limit gives GONE with "".
            coverLabelVisibility = hasCoverLabel ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x41L) != 0) {
            // In this block, discountLayout takes ratingVisibility, and descriptionHeader takes
            // discountVisibility with the discount as its tag. Changing either rule therefore
            // moves those views too.
            this.quantityLimitsLayout.setVisibility(quantityLimitsVisibility);
            // The tag slot is free because the constructor cleared the binding tag.
            this.descriptionHeader.setTag(discount);
            this.descriptionHeader.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.titleView, productName);
            TextViewBindingAdapter.setText(this.oldPriceView, oldPriceMessage);
            this.oldPriceView.setVisibility(oldPriceVisibility);
            this.descriptionWebView.setVisibility(descriptionVisibility);
            // The WebView content is set again on every 0x41 pass, even when the description has
            // not changed.
            ImageBindingAdapter.setWebContent(this.descriptionWebView, description);
            this.discountLayout.setVisibility(ratingVisibility);
            TextViewBindingAdapter.setText(this.ratingTextView, ratingMessage);
            // The bar gets the rating unrounded, while ratingTextView shows the one-decimal form.
            RatingBarBindingAdapter.setRating(this.ratingBar, rating);
            TextViewBindingAdapter.setText(this.minQuantityView, minimalQuantityMessage);
            this.minQuantityView.setVisibility(minimalQuantityVisibility);
            // stockInfoView carries the quantity limit's message, not the stock. The stock goes to
            // stockQuantityText.
            TextViewBindingAdapter.setText(this.stockInfoView, coverText);
            this.stockInfoView.setVisibility(coverLabelVisibility);
            // countText's visibility is set here, but its text is set only in the 0x61 block, so
            // the two can come from different passes.
            this.countText.setVisibility(quantityVisibility);
            // The minimum quantity goes in as a hint, not as text, so the input shows it only
            // while empty.
            this.quantityInput.setHint(minimalQuantityText);
            // shareButton's visibility follows availability, while its click listener is attached
            // on the full rebind in every case.
            this.shareButton.setVisibility(availabilityVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.wishlistButton, wishlistDrawable);
        }
        // Listeners and sizing are set only on a full rebind. The listeners read mViewModel at
        // click time, so setViewModel needs no rewiring.
        if ((dirtyFlags & 0x40L) != 0) {
            // All listeners are final fields made in the constructor, so attaching them once on
            // the full rebind is enough.
            this.customizationHeader.setOnClickListener(this.customizationListener);
            this.descriptionHeader.setOnClickListener(this.descriptionListener);
            this.downloadHeader.setOnClickListener(this.attachmentsListener);
            this.addToCartButton.setOnClickListener(this.addToCartListener);
            this.buyNowButton.setOnClickListener(this.buyNowListener);
            // The container is sized from the PRODUCT_LARGE image type once per full rebind, not
            // per product.
            ImageBindingAdapter.setImageHeight(this.imageContainer, ImageHelper.ImageType.PRODUCT_LARGE);
            ImageBindingAdapter.setImageWidth(this.imageContainer, ImageHelper.ImageType.PRODUCT_LARGE);
            this.nextProductButton.setOnClickListener(this.nextProductListener);
            this.previousProductButton.setOnClickListener(this.previousProductListener);
            this.reviewHeader.setOnClickListener(this.showReviewsListener);
            this.shareButton.setOnClickListener(this.shareListener);
            this.specificationHeader.setOnClickListener(this.specificationListener);
            // The callback fires on every text change of stockQuantityText and writes the text back
            // through setStock.
            TextViewBindingAdapter.setTextWatcher(this.stockQuantityText, null, null, null, this.stockQuantityListener);
            this.wishlistButton.setOnClickListener(this.wishlistListener);
            this.writeReviewText.setOnClickListener(this.reviewListener);
        }
        // This block runs on 0x1, 0x8 or 0x40 and writes the stock value read earlier in the same
        // pass.
        if ((dirtyFlags & 0x49L) != 0) {
            this.reviewCountView.setVisibility(stockVisibility);
            // This setText also triggers the watcher. TextViewBindingAdapter.setText skips text
            // that is unchanged, which stops a stock write from echoing back repeatedly.
            TextViewBindingAdapter.setText(this.stockQuantityText, stock);
            this.stockQuantityText.setVisibility(stockVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // A price of "0" is still written, only hidden.
            TextViewBindingAdapter.setText(this.priceText, price);
            this.priceText.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.countText, quantityText);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Only a loading change or a full rebind reaches this block, so a new product does not
            // change the button's visibility.
            this.wishlistButton.setVisibility(addButtonVisibility);
        }
    }

    /**
     * The id comes from the ClickHandler built in the constructor. A null view model or an unknown
     * id makes the click do nothing.
     */
    @Override
    public final void onItemClicked(int _internalCallbackNumber, View callbackArg_0) {


        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ProductActionsHandler viewModel = mViewModel;

        // Each case tests the view model captured above, so one click uses one value even if
        // setViewModel runs meanwhile.
        switch(_internalCallbackNumber) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    // false marks the add-to-cart click. Case 2 passes true for buy now.
                    viewModel.addProductToCart(false);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.addProductToCart(true);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.goToPreviousProduct();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.goToNextProduct();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.shareProduct();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.toggleWishlist();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.openReviewDialog();
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.toggleDescriptionFragment();
                }
                break;
            }
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.toggleSpecificationFragment();
                }
                break;
            }
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.toggleCustomizationFragment();
                }
                break;
            }
            case 11: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.showReviewsFragment();
                }
                break;
            }
            case 12: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull) {
                    viewModel.showAttachmentsFragment();
                }
                break;
            }
        }
    }
    /**
     * Passing null unregisters the previous product through updateRegistration.
     */
    @Override
    public void setProduct(@Nullable Product product) {
        // Registers the product under local id 0 so its property changes reach onChangeProduct,
        // replacing any earlier registration.
        updateRegistration(0, product);
        this.product = product;
        synchronized(this) {
            // Bit 0x1 is in every product mask, so the next pass re-reads every product field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        // requestRebind schedules executeBindings rather than running it here, so several setters
        // in a row are handled in one pass.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ProductActionsHandler viewModel) {

        // The view model is not observed. Its bit 0x2 is in no mask in executeBindings, so only
        // later clicks see the new value.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean loading) {
        // Bit 0x4 reaches only the 0x44 blocks, so a loading change updates the wishlist button's
        // visibility and nothing else.
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists, matching the one observed field declared in the constructor.
        // Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProduct((Product) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true requests a rebind. Unknown field ids return false and change nothing.
     */
    private boolean onChangeProduct(Product product, int fieldId) {
        // BR._all maps to 0x1, the bit setProduct uses, so a whole-object notification refreshes
        // as much as a new product would.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.stock) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.wishlist) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true right after construction, since invalidateAll left 0x40, and stays true
            // until executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The constructor's call stores 0x40 over the initial all-ones value. The branch bits
        // above 0x40 are only ever set on executeBindings' local copy and are never stored here.
        synchronized(this) {
                // Plain assignment, not OR: 0x40 is in every mask, so it already covers any bits
                // that were pending.
                mDirtyFlags = 0x40L;
        }
        // requestRebind runs after the lock is released, so the pass it schedules sees 0x40.
        requestRebind();
    }
}
