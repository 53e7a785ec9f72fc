/*
 * Builds the shop's home screen from one XML answer: a banner slide pager with dot indicators and
 * timed auto-scroll, a category row, a banner list, product blocks, product sliders, and a block
 * of recently viewed products. On each resume the screen asks the home endpoint for fresh XML, and
 * applyHomeData passes the parsed document to each loader in turn. An XML string handed over in
 * the starting intent can fill the screen first. Besides drawing views, a load stores menu
 * categories, CMS tabs, languages and currencies in AppGlobals, and the guest-checkout and version
 * flags in AppPreferences. The slide list, page listener and timer task are shared: each timer
 * tick reads the listener's position and moves the pager, and onStop cancels the timer and the
 * pending requests.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.HomeBlock;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Banner;
import com.lorvilia.prestashopbasemodule.constants.AppGlobals;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.VersionCheckTask;

import app.resources.BooleanFlags;
import app.resources.ColorIds;
import shop.mobile.app.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.adapter.BannerAdapter;
import app.adapter.HomeCategoryAdapter;
import app.adapter.ProductRowAdapter;
import app.adapter.SectionAdapter;
import app.adapter.SliderAdapter;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.keys.SliderKeys;
import shop.mobile.app.binding.BannerItemBinding;
import shop.mobile.app.binding.HomeBinding;
import app.cart.HomeItemViewModel;
import app.cart.LinkNavigator;
import app.network.NetworkManager;
import app.network.WebService;
import shop.mobile.base.model.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Home tab of the bottom bar. It also receives the result of the store version check started in
 * onCreate, through onVersionChecked.
 */
public class HomeActivity extends MainActivity implements VersionCheckTask.VersionCheckListener {

    /**
     * Views of the inflated home layout. setupContent sets it and every loader uses it, so nothing
     * may touch it before that call.
     */
    HomeBinding binding;
    /**
     * Slides of the top pager. loadSliders clears and refills this same list, and the pager
     * adapter is handed this list itself.
     */
    List<Banner> slides = new ArrayList();
    /**
     * Current page change listener. It is replaced on each slider load and supplies the position
     * that the auto-scroll ticks read.
     */
    DotIndicatorListener pageListener;
    /**
     * One indicator view per slide. addDots builds it, and the page listener, which recolours the
     * dots, shares it.
     */
    ImageView[] dots;

    /**
     * Number of dots last built; it equals the slide count at that time.
     */
    int dotCount;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press.
     */
    private long lastBackPressTime = 0;
    /**
     * Whether product rows show the wishlist control. It comes from module_blockwishlist and keeps
     * its previous value when that element is missing.
     */
    private boolean wishlistEnabled;
    /**
     * Timer that drives the banner auto-scroll. A cancelled Timer can't take new tasks, so
     * startAutoScroll always creates a new one.
     */
    private Timer scrollTimer;
    AutoScrollTask autoScrollTask;
    /**
     * Each new AutoScrollTask sets this to true, so its first tick keeps the current page instead
     * of skipping ahead. That tick fires at once.
     */
    private boolean firstScroll;

    /**
     * Timer task that moves the banner pager one page per tick and wraps to the first page. Timer
     * threads must not touch views, so run posts the work to the UI thread.
     */
    private class AutoScrollTask extends TimerTask {

        /**
         * Slide count when the task was made; it is used to spot the last page.
         */
        int pageCount;
        int nextPosition = 0;

        AutoScrollTask(int pageCount) {
            this.pageCount = pageCount;
            HomeActivity.this.firstScroll = true;
        }

        @Override
        public void run() {
            HomeActivity.this.runOnUiThread(new Runnable(){
                int currentPosition;

                // Advances the banner pager, jumping back to the first page after the last one
                @Override
                public void run() {
                    // The position comes from the listener, so it is the last page the user or a
                    // tick selected. Example with 3 slides: the first tick stays on page 0, then
                    // pages go 0 to 1 and 1 to 2, and at page 2, the last one, the pager jumps
                    // back to 0.
                    this.currentPosition = HomeActivity.this.pageListener.getCurrentPosition();
                    AutoScrollTask.this.nextPosition = this.currentPosition + 1;
                    if (HomeActivity.this.firstScroll) {
                        AutoScrollTask.this.nextPosition = this.currentPosition;
                        HomeActivity.this.firstScroll = false;
                    }
                    // The timer is cancelled only when the listener reports a position greater
                    // than the slide count this task was built with.
                    if (this.currentPosition > AutoScrollTask.this.pageCount) {
                        HomeActivity.this.scrollTimer.cancel();
                    } else if (this.currentPosition == AutoScrollTask.this.pageCount - 1) {
                        HomeActivity.this.binding.bannerPager.setCurrentItem(0);
                    } else {
                        HomeActivity.this.binding.bannerPager.setCurrentItem(AutoScrollTask.this.nextPosition);
                    }
                }
            });
        }
    }

    /**
     * Adapter for the top slide pager. Each page is a data-bound banner view whose clicks go to a
     * LinkNavigator.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private List<Banner> banners;
        private LayoutInflater inflater;

        BannerPagerAdapter(List<Banner> list) {
            this.banners = list;
            this.inflater = HomeActivity.this.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Page count is the size of the slide list; loadSliders sets this adapter only when
            // that size is above zero.
            return this.banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page's root view as its key, so view identity is the
            // match test.
            return view.equals(obj);
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {}

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated with attachToParent set to false and then added by hand, so the same root
            // can be both added to the pager and returned as the key.
            BannerItemBinding bannerItemBinding = DataBindingUtil.inflate(this.inflater, LayoutIds.home_pager_banner, viewGroup, false);
            bannerItemBinding.setBanner(this.banners.get(i));
            bannerItemBinding.setHandler(new LinkNavigator(HomeActivity.this));
            viewGroup.addView(bannerItemBinding.getRoot(), 0);
            return bannerItemBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removes the view that instantiateItem returned for this position.
            viewGroup.removeView((View) obj);
        }
    }

    /**
     * Tracks the selected slide and highlights its dot. Its position starts at 0, which matches
     * the first dot that addDots marks as focused.
     */
    private class DotIndicatorListener implements ViewPager.OnPageChangeListener {

        private int currentPosition;
        ImageView[] dots;

        DotIndicatorListener(ImageView[] imageViewArr) {
            this.dots = imageViewArr;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }

        int getCurrentPosition() {
            return this.currentPosition;
        }

        @Override
        public void onPageSelected(int i) {
            this.currentPosition = i;
            // Expects one dot per page. If the selected index is outside the array, every dot is
            // shown unfocused.
            for (int i2 = 0; i2 < this.dots.length; i2++) {
                if (i2 == i) {
                    this.dots[i2].setBackgroundResource(DrawableIds.dot_icon_focused);
                } else {
                    this.dots[i2].setBackgroundResource(DrawableIds.dot_icon_unfocused);
                }
            }
        }
    }

    /**
     * The shared progress bar may be absent, so a null check comes before hiding it.
     */
    private void hideProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens when there is no progress bar.
     */
    private void showProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the recently viewed block from the XML strings that ProductRowAdapter keeps, one
     * product document per string, in that list's order. With no strings the block is hidden.
     */
    private void loadRecentlyViewed() {
        ArrayList recentlyViewedIds = ProductRowAdapter.getRecentlyViewedIds();
        ArrayList arrayList = new ArrayList();
        if (recentlyViewedIds != null && recentlyViewedIds.size() > 0) {
            Iterator it = recentlyViewedIds.iterator();
            while (it.hasNext()) {
                // The parseXml result goes straight into parseProduct, so each stored string must
                // parse into a document that holds a product element.
                Product parseProduct = parseProduct(parseXml((String) it.next()));
                parseProduct.setRecentlyViewed(true);
                arrayList.add(parseProduct);
            }
        }
        if (arrayList.size() > 0) {
            // The block has an empty id, and its view-all button is hidden.
            HomeBlock homeBlock = new HomeBlock("", getResources().getString(StringResources.recently_viewed), arrayList);
            this.binding.recentlyViewedBlock.viewAllButton.setVisibility(View.GONE);
            this.binding.recentlyViewedBlock.setHomeBlock(homeBlock);
            this.binding.recentlyViewedBlock.setTitle(SliderKeys.defaultSliders);
            this.binding.recentlyViewedBlock.setViewModel(new HomeItemViewModel(this));
            this.binding.recentlyViewedBlock.productList.setAdapter(new ProductRowAdapter(this, homeBlock.getProducts(), this.wishlistEnabled, homeBlock.getId(), false, true));
            this.binding.recentlyViewedBlock.titleText.setTextColor(getResources().getColor(ColorIds.black));
            this.binding.recentlyViewedBlock.blockLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.recentlyViewedBlock.blockLayout.setVisibility(View.GONE);
    }

    /**
     * Builds one 15 by 15 pixel dot per slide, with 10 pixels on each side, and marks the first
     * dot focused. Four slides take 4 × 35 = 140 pixels of width. The caller clears the layout
     * first, as loadSliders does.
     */
    private void addDots(LinearLayout linearLayout) {
        this.dotCount = this.slides.size();
        this.dots = new ImageView[this.dotCount];
        for (int i = 0; i < this.dotCount; i++) {
            this.dots[i] = new ImageView(this);
            if (i == 0) {
                this.dots[i].setBackgroundResource(DrawableIds.dot_icon_focused);
            } else {
                this.dots[i].setBackgroundResource(DrawableIds.dot_icon_unfocused);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(10, 0, 10, 0);
            linearLayout.addView(this.dots[i], layoutParams);
        }
    }

    /**
     * Reads the first product element of a single-product document into a Product. id_product,
     * name, quantity, price, reference, description and description_short must all be present, or
     * item(0) is null and getTextContent throws. image_link falls back to an empty string, and the
     * other fields are optional.
     */
    private Product parseProduct(Document document) {
        Product product;
        NodeList elementsByTagName = document.getElementsByTagName("product");
        org.w3c.dom.Element element = (org.w3c.dom.Element) elementsByTagName.item(0);
        product = new Product(element.getElementsByTagName("id_product").item(0).getTextContent(), element.getElementsByTagName("name").item(0).getTextContent(), element.getElementsByTagName("quantity").item(0).getTextContent(), null, element.getElementsByTagName("image_link").getLength() > 0 ? element.getElementsByTagName("image_link").item(0).getTextContent().trim() : "", element.getElementsByTagName("price").item(0).getTextContent(), null, element.getElementsByTagName("reference").item(0).getTextContent(), element.getElementsByTagName("description").item(0).getTextContent());
        product.setDescriptionShort(element.getElementsByTagName("description_short").item(0).getTextContent());
        if (element.getElementsByTagName("already_added_qty").getLength() > 0) {
            // already_added_qty must be an integer string or Integer.parseInt throws
            // NumberFormatException; the same holds for average_review with Float.parseFloat.
            product.setAddedQuantity(Integer.parseInt(element.getElementsByTagName("already_added_qty").item(0).getTextContent()));
        }
        if (element.getElementsByTagName("display_addtocart").getLength() > 0) {
            product.setAddToCartEnabled(element.getElementsByTagName("display_addtocart").item(0).getTextContent().equals("1"));
        }
        // product_link is looked up in the whole document, not only inside the product element, so
        // the first one anywhere is used.
        if (document.getElementsByTagName("product_link").getLength() > 0) {
            product.setProductLink(document.getElementsByTagName("product_link").item(0).getTextContent());
        }
        if (element.getElementsByTagName("average_review").getLength() > 0) {
            product.setAverageReview(Float.parseFloat(element.getElementsByTagName("average_review").item(0).getTextContent()));
        }
        // reduction_amount is read only when old_price exists.
        if (element.getElementsByTagName("old_price").getLength() > 0) {
            product.setOldPrice(element.getElementsByTagName("old_price").item(0).getTextContent());
            if (element.getElementsByTagName("reduction_amount").getLength() > 0) {
                product.setReductionAmount(element.getElementsByTagName("reduction_amount").item(0).getTextContent());
            }
        }
        if (element.getElementsByTagName("price_pack").getLength() > 0) {
            product.setPricePack(element.getElementsByTagName("price_pack").item(0).getTextContent());
        }
        if (element.getElementsByTagName("show_price").getLength() > 0) {
            product.setShowPrice(element.getElementsByTagName("show_price").item(0).getTextContent());
        }
        if (element.getElementsByTagName("added_in_wishlist").getLength() > 0) {
            product.setInWishlist(element.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
        }
        // This runs last, so the final add-to-cart flag depends only on quantity being above zero
        // and replaces any display_addtocart value read above.
        product.setAddToCartEnabled(product.getQuantity() > 0);
        return product;
    }

    /**
     * Sets up the action bar and the home layout, clears notifications and wires pull-to-refresh.
     * When the intent carries them, it also lowers the unread notification count and applies home
     * XML. onCreate calls it.
     */
    public void setupContent() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The binding is inflated straight into contentContainer. Every loader and onResume use it, so
        // it must exist before onResume runs.
        this.binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_home, this.contentContainer, true);
        // The service can be missing, hence the null check before clearing.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //clear notifications if any on open app
        if (notificationManager != null) {
            try{ notificationManager.cancelAll(); }catch (Exception e) {e.printStackTrace();}
        }

        // A pull refresh reloads the whole home page; applyHomeData then stops the refresh
        // spinner.
        this.binding.swipeRefreshLayout.setOnRefreshListener(this::reloadHome);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the screen is opened from a notification, the unread count drops by one but
            // never below zero, and the options menu is rebuilt with the new count.
            if (extras.containsKey("from_notification")) {
                int unreadNotification = AppPreferences.getUnreadNotification(this);
                if (unreadNotification > 0) {
                    AppPreferences.setUnreadNotification(this, unreadNotification - 1);
                    invalidateOptionsMenu();
                }
            }
            // Home XML handed over by the starter is shown at once, unless the intent also holds
            // the Reload key. onResume fetches fresh data in either case.
            String string = extras.getString(IntentKeys.homePageKey);
            if (string != null && !extras.containsKey("Reload")) {
                Document document = parseXml(string);
                if (document != null) {
                    applyHomeData(document);
                }
            }
        }
    }

    /**
     * Fetches the home page, sending the screen width as a parameter, and applies the answer. The
     * content is hidden from the start of the request until applyHomeData shows it again. If the
     * answer doesn't parse, it stays hidden.
     */
    public void reloadHome() {
        this.binding.homeContent.setVisibility(View.GONE);
        HashMap hashMap = new HashMap();
        hashMap.put("width", String.valueOf(getScreenWidth()));
        // Requests are tagged with this class name, which lets onBackPressed and onStop cancel
        // them.
        WebService webService = new WebService(this, HomeActivity.class.getName());
        webService.setPath(ApiEndpoints.homePage);
        webService.setParams(hashMap);
        webService.setListener(response -> {
            Document document = parseXml(response);
            if (document != null) {
                // The home answer also carries the shop's login settings, which the login screen applies.
                lastValue = response;
                // A guest_checkout value of 1 turns guest checkout on; any other value turns it
                // off.
                AppPreferences.setGuestEnabled(this, getValueFromDocument(document, "guest_checkout").equals("1"));
                applyHomeData(document);
            }
        });
        webService.execute();
    }

    /**
     * Restarts auto-scroll with a new task. The old timer is cancelled and purged, and the new one
     * fires at once and then every intervalSeconds seconds; for example, 5 gives a period of 5000
     * ms.
     */
    public void startAutoScroll(int intervalSeconds, int pageCount) {
        this.autoScrollTask = new AutoScrollTask(pageCount);
        Timer timer = this.scrollTimer;
        if (timer != null) {
            timer.cancel();
            this.scrollTimer.purge();
        }
        this.scrollTimer = new Timer();
        // The period is in milliseconds, and scheduleAtFixedRate rejects a period of zero or less,
        // so intervalSeconds must be at least 1.
        this.scrollTimer.scheduleAtFixedRate(this.autoScrollTask, 0, intervalSeconds * 1000);
    }

    /**
     * Builds one horizontal block per mod_product_slider inside the first mod_product_sliders
     * element. Sliders with no mod_product entries are left out. The list is hidden when there is
     * no container element or no slider.
     */
    public void loadProductSliders(Document document) {
        List arrayList = new ArrayList();
        NodeList elementsByTagName = document.getElementsByTagName("mod_product_sliders");
        if (elementsByTagName.getLength() > 0) {
            elementsByTagName = ((org.w3c.dom.Element) elementsByTagName.item(0)).getElementsByTagName("mod_product_slider");
            if (elementsByTagName.getLength() > 0) {
                for (int i = 0; i < elementsByTagName.getLength(); i++) {
                    org.w3c.dom.Element element = (org.w3c.dom.Element) elementsByTagName.item(i);
                    // title and link_rewrite are required, and link_rewrite becomes the block id.
                    String title = element.getElementsByTagName("title").item(0).getTextContent();
                    String linkRewrite = element.getElementsByTagName("link_rewrite").item(0).getTextContent();
                    NodeList elementsByTagName2 = element.getElementsByTagName("mod_product");
                    if (elementsByTagName2.getLength() > 0) {
                        List arrayList2 = new ArrayList();
                        for (int i2 = 0; i2 < elementsByTagName2.getLength(); i2++) {
                            org.w3c.dom.Element element2 = (org.w3c.dom.Element) elementsByTagName2.item(i2);
                            // id_product, name, price and id_product_attribute are required and
                            // trimmed. Quantity, reference and description stay null for slider
                            // items.
                            Product product = new Product(element2.getElementsByTagName("id_product").item(0).getTextContent().trim(), element2.getElementsByTagName("name").item(0).getTextContent().trim(), null, null, element2.getElementsByTagName("image_link").getLength() > 0 ? element2.getElementsByTagName("image_link").item(0).getTextContent().trim() : "", element2.getElementsByTagName("price").item(0).getTextContent().trim(), element2.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(), null, null);
                            if (element2.getElementsByTagName("show_price").getLength() > 0) {
                                product.setShowPrice(element2.getElementsByTagName("show_price").item(0).getTextContent());
                            }
                            if (element2.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                                product.setInWishlist(element2.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                            }
                            if (element2.getElementsByTagName("already_added_qty").getLength() > 0) {
                                product.setAddedQuantity(Integer.parseInt(element2.getElementsByTagName("already_added_qty").item(0).getTextContent()));
                            }
                            // Here display_addtocart sets the final add-to-cart value, since
                            // nothing after it overrides that value.
                            if (element2.getElementsByTagName("display_addtocart").getLength() > 0) {
                                product.setAddToCartEnabled(element2.getElementsByTagName("display_addtocart").item(0).getTextContent().equals("1"));
                            }
                            arrayList2.add(product);
                        }
                        arrayList.add(new HomeBlock(linkRewrite, title, arrayList2));
                    }
                }
                // Every block gets the wishlist flag, which applyHomeData sets before this loader
                // runs.
                SliderAdapter sliderAdapter = new SliderAdapter(this, arrayList, this.wishlistEnabled, SliderKeys.defaultSliders);
                this.binding.productSliderList.setAdapter(sliderAdapter);
                this.binding.productSliderList.setNestedScrollingEnabled(false);
                this.binding.productSliderList.setVisibility(View.VISIBLE);
                return;
            }
            this.binding.productSliderList.setVisibility(View.GONE);
            return;
        }
        this.binding.productSliderList.setVisibility(View.GONE);
    }

    /**
     * Reads the banner list. The list is hidden when there is no banners element or when it has no
     * text at all. Otherwise each banner gets an image and a page type, and the page type chooses
     * its target.
     */
    public void loadBanners(Document document) {
        List arrayList = new ArrayList();
        NodeList elementsByTagName = document.getElementsByTagName("banners");
        if (elementsByTagName.getLength() > 0) {
            org.w3c.dom.Element element = (org.w3c.dom.Element) elementsByTagName.item(0);
            if (!element.getTextContent().matches("")) {
                elementsByTagName = element.getElementsByTagName("banner");
                for (int i = 0; i < elementsByTagName.getLength(); i++) {
                    org.w3c.dom.Element element2 = (org.w3c.dom.Element) elementsByTagName.item(i);
                    Banner banner = new Banner(element2.getElementsByTagName("image_link").item(0).getTextContent().trim(), element2.getElementsByTagName("page").item(0).getTextContent());
                    // Category and product banners target the id_page value, plus the category or
                    // product name when one is given. custom_link and custom_url banners target
                    // url. Any other page type keeps only the image and the page.
                    switch (banner.getPage()) {
                        case "category":
                            if (element2.getElementsByTagName("id_page") != null) {
                                banner.setTarget(element2.getElementsByTagName("id_page").item(0).getTextContent());
                            }
                            if (element2.getElementsByTagName("category_name").getLength() > 0) {
                                banner.setTargetName(element2.getElementsByTagName("category_name").item(0).getTextContent());
                                break;
                            }
                            break;
                        case "custom_link":
                        case "custom_url":
                            banner.setTarget(element2.getElementsByTagName("url").item(0).getTextContent());
                            break;
                        case "product":
                            if (element2.getElementsByTagName("id_page") != null) {
                                banner.setTarget(element2.getElementsByTagName("id_page").item(0).getTextContent());
                            }
                            if (element2.getElementsByTagName("product_name").getLength() > 0) {
                                banner.setTargetName(element2.getElementsByTagName("product_name").item(0).getTextContent());
                                break;
                            }
                            break;
                    }
                    arrayList.add(banner);
                }
                this.binding.bannerList.setAdapter(new BannerAdapter(this, arrayList));
                this.binding.bannerList.setNestedScrollingEnabled(false);
                this.binding.bannerList.setVisibility(View.VISIBLE);
                return;
            }
            this.binding.bannerList.setVisibility(View.GONE);
            return;
        }
        this.binding.bannerList.setVisibility(View.GONE);
    }

    /**
     * Builds one section per block inside the first product_block element, using the block title
     * and id_product_block as its id. Blocks with no product are skipped.
     */
    public void loadProductBlocks(Document document) {
        List arrayList = new ArrayList();
        NodeList elementsByTagName = document.getElementsByTagName("product_block");
        if (elementsByTagName.getLength() > 0) {
            NodeList elementsByTagName2 = ((org.w3c.dom.Element) elementsByTagName.item(0)).getElementsByTagName("block");
            if (elementsByTagName2.getLength() > 0) {
                for (int i = 0; i < elementsByTagName2.getLength(); i++) {
                    org.w3c.dom.Element element = (org.w3c.dom.Element) elementsByTagName2.item(i);
                    String title = element.getElementsByTagName("title").item(0).getTextContent();
                    String blockId = element.getElementsByTagName("id_product_block").item(0).getTextContent();
                    // This reuses elementsByTagName for the block's products; the loop over blocks
                    // runs on elementsByTagName2, so the outer list isn't needed any more.
                    elementsByTagName = element.getElementsByTagName("product");
                    if (elementsByTagName.getLength() > 0) {
                        List arrayList2 = new ArrayList();
                        for (int i2 = 0; i2 < elementsByTagName.getLength(); i2++) {
                            org.w3c.dom.Element element2 = (org.w3c.dom.Element) elementsByTagName.item(i2);
                            org.w3c.dom.Element element3 = element2;
                            Product product = new Product(element2.getElementsByTagName("id_product").item(0).getTextContent().trim(), element2.getElementsByTagName("name").item(0).getTextContent().trim(), null, null, element2.getElementsByTagName("image_link").getLength() > 0 ? element3.getElementsByTagName("image_link").item(0).getTextContent().trim() : "", element3.getElementsByTagName("price").item(0).getTextContent().trim(), element3.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(), null, null);
                            // reduction_amount is kept only next to an old_price, as in
                            // parseProduct.
                            if (element3.getElementsByTagName("old_price").getLength() > 0) {
                                if (element3.getElementsByTagName("reduction_amount").getLength() > 0) {
                                    product.setReductionAmount(element3.getElementsByTagName("reduction_amount").item(0).getTextContent());
                                }
                                product.setOldPrice(element3.getElementsByTagName("old_price").item(0).getTextContent());
                            }
                            if (element3.getElementsByTagName("show_price").getLength() > 0) {
                                product.setShowPrice(element3.getElementsByTagName("show_price").item(0).getTextContent());
                            }
                            if (element3.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                                product.setInWishlist(element3.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                            }
                            if (element3.getElementsByTagName("already_added_qty").getLength() > 0) {
                                product.setAddedQuantity(Integer.parseInt(element3.getElementsByTagName("already_added_qty").item(0).getTextContent()));
                            }
                            if (element3.getElementsByTagName("display_addtocart").getLength() > 0) {
                                product.setAddToCartEnabled(element3.getElementsByTagName("display_addtocart").item(0).getTextContent().equals("1"));
                            }
                            arrayList2.add(product);
                        }
                        arrayList.add(new HomeBlock(blockId, title, arrayList2));
                    }
                }
                // Sections are tagged with SliderKeys.extraSliders, while the product sliders use
                // SliderKeys.defaultSliders.
                SectionAdapter sectionAdapter = new SectionAdapter(this, arrayList, this.wishlistEnabled, SliderKeys.extraSliders);
                this.binding.productBlockList.setAdapter(sectionAdapter);
                this.binding.productBlockList.setNestedScrollingEnabled(false);
                this.binding.productBlockList.setVisibility(View.VISIBLE);
                return;
            }
            this.binding.productBlockList.setVisibility(View.GONE);
            return;
        }
        this.binding.productBlockList.setVisibility(View.GONE);
    }

    /**
     * Collects the root categories under every menu_category element for the category row.
     * Categories without an id_category are left out, and a missing name gives an empty name.
     */
    public void loadCategories(Document document) {
        ArrayList arrayList = new ArrayList();
        try {
            NodeList elementsByTagName = document.getElementsByTagName("menu_category");
            if (elementsByTagName.getLength() > 0) {
                for (int i = 0; i < elementsByTagName.getLength(); i++) {
                    NodeList elementsByTagName2 = ((org.w3c.dom.Element) elementsByTagName.item(i)).getElementsByTagName("root_category");
                    for (int i2 = 0; i2 < elementsByTagName2.getLength(); i2++) {
                        org.w3c.dom.Element element = (org.w3c.dom.Element) elementsByTagName2.item(i2);
                        Category category = new Category();
                        String categoryId = "";
                        // The name is read before the id, so its fallback is the empty initial
                        // value of categoryId, never the real id.
                        String categoryName = element.getElementsByTagName("name").getLength() > 0 ? element.getElementsByTagName("name").item(0).getTextContent() : categoryId;
                        if (element.getElementsByTagName("id_category").getLength() > 0) {
                            categoryId = element.getElementsByTagName("id_category").item(0).getTextContent();
                        }
                        if (element.getElementsByTagName("img_icon").getLength() > 0) {
                            category.setImgIcon(element.getElementsByTagName("img_icon").item(0).getTextContent());
                        }
                        category.setId(categoryId);
                        category.setName(categoryName);
                        // A children element of any content marks the category as having
                        // subcategories; without one, hasChildren isn't set here.
                        if (element.getElementsByTagName("children").getLength() > 0) {
                            category.setHasChildren(Boolean.valueOf(true));
                        }
                        if (category.getId() != null && !category.getId().isEmpty()) {
                            arrayList.add(category);
                        }
                    }
                }
                // If no category is found, the adapter isn't replaced, so a row from an earlier
                // load stays. An exception during parsing is printed and also leaves the row as it
                // was.
                if (arrayList.size() > 0) {
                    this.binding.categoryList.setAdapter(new HomeCategoryAdapter(this, arrayList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the top slider. It clears the dots and slides, sets the slider height to half the
     * screen width (1080 px gives 540), and reads every slide under each slider element. With at
     * least one slide it sets the adapter, the dots, auto-scroll every 5 seconds and the page
     * listener; otherwise the container is hidden.
     */
    public void loadSliders(Document document) {
        this.binding.dotsLayout.removeAllViews();
        this.binding.setSliderHeight(getScreenWidth() / 2);
        this.slides.clear();

        NodeList elementsByTagName = document.getElementsByTagName("slider");
        // matches("") is true only for empty text, so a slider element with no content counts as
        // no slider.
        if (elementsByTagName.getLength() > 0 && !elementsByTagName.item(0).getTextContent().matches("")) {
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                NodeList elementsByTagName2 = ((org.w3c.dom.Element) elementsByTagName.item(i)).getElementsByTagName("slide");
                for (int i2 = 0; i2 < elementsByTagName2.getLength(); i2++) {
                    org.w3c.dom.Element element = (org.w3c.dom.Element) elementsByTagName2.item(i2);
                    Banner banner = new Banner(element.getElementsByTagName("image_link").item(0).getTextContent().trim(), element.getElementsByTagName("page").item(0).getTextContent());
                    switch (banner.getPage()) {
                        // Unlike in loadBanners, every field here is required: id_page and
                        // category_name for category, id_page and product_name for product, and
                        // url for custom links.
                        case "category":
                            banner.setTarget(element.getElementsByTagName("id_page").item(0).getTextContent());
                            banner.setTargetName(element.getElementsByTagName("category_name").item(0).getTextContent());
                            break;
                        case "custom_link":
                        case "custom_url":
                            banner.setTarget(element.getElementsByTagName("url").item(0).getTextContent());
                            break;
                        case "product":
                            banner.setTarget(element.getElementsByTagName("id_page").item(0).getTextContent());
                            banner.setTargetName(element.getElementsByTagName("product_name").item(0).getTextContent());
                            break;
                    }
                    this.slides.add(banner);

                }
            }
        }
        if (this.slides.size() > 0) {
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this.slides);
            addDots(this.binding.dotsLayout);
            this.binding.bannerPager.setAdapter(bannerPagerAdapter);
            this.binding.bannerPager.setCurrentItem(0);
            // Each load starts a new timer task sized to this slide count.
            startAutoScroll(5, this.slides.size());
            // The auto-scroll ticks read their position from this listener, so it must be set on
            // the pager together with the adapter. It gets the same dots array that addDots just
            // built, and replaces the listener of the last load.
            if (this.pageListener != null) {
                this.binding.bannerPager.removeOnPageChangeListener(this.pageListener);
            }
            this.pageListener = new DotIndicatorListener(this.dots);
            this.binding.bannerPager.addOnPageChangeListener(this.pageListener);
            int pageOffset = getScreenWidth() / -6;
            // Keeps three pages alive on each side of the current one.
            this.binding.bannerPager.setOffscreenPageLimit(3);
            // The gap between pages comes from a dimension resource, in pixels.
            this.binding.bannerPager.setPageMargin(getResources().getDimensionPixelOffset(DimenIds.page_margin));
            this.binding.sliderContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.sliderContainer.setVisibility(View.GONE);
    }

    /**
     * Applies one parsed home document. Globals and flags are set first; the wishlist flag must
     * come before the loaders, which pass it to their adapters. Then the drawer menu and each
     * section load in turn. Finally the refresh spinner stops, the content is shown and the
     * progress bar is hidden.
     */
    public void applyHomeData(Document document) {
        AppGlobals.menuCategories = getXmlString(document, "menu_category");
        AppGlobals.cmsTabs = getXmlString(document, "cms_tabs");
        NodeList elementsByTagName = document.getElementsByTagName("module_blockwishlist");
        if (elementsByTagName.getLength() > 0) {
            // A missing element keeps the previous value; when present, only 1 turns the wishlist
            // on.
            this.wishlistEnabled = elementsByTagName.item(0).getTextContent().equals("1");
        }
        AppPreferences.setPrestashopVersion17(this, getValueFromDocument(document, "is_ps17").equals("1"));
        // Languages and currencies are stored only when BooleanFlags.disabledFlag is false;
        // otherwise AppGlobals keeps its earlier lists.
        if (!BooleanFlags.disabledFlag) {
            loadLanguagesAndCurrencies(document);
        }
        updateDrawerMenu();
        loadSliders(document);
        loadCategories(document);
        loadBanners(document);
        loadProductBlocks(document);
        loadProductSliders(document);
        this.binding.swipeRefreshLayout.setRefreshing(false);
        this.binding.homeContent.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        hideProgress();
    }

    /**
     * Reads every language under all languages elements, and builds a map from currency name to id
     * from all currencies elements, then stores both in AppGlobals. A missing element gives a
     * single default entry instead.
     */
    public void loadLanguagesAndCurrencies(Document document) {
        int i;
        List arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        NodeList elementsByTagName = document.getElementsByTagName("languages");
        NodeList elementsByTagName2;
        org.w3c.dom.Element element;
        String textContent;
        String textContent2;
        String textContent3;
        if (elementsByTagName.getLength() > 0) {
            for (i = 0; i < elementsByTagName.getLength(); i++) {
                elementsByTagName2 = ((org.w3c.dom.Element) elementsByTagName.item(i)).getElementsByTagName("language");
                for (int i2 = 0; i2 < elementsByTagName2.getLength(); i2++) {
                    element = (org.w3c.dom.Element) elementsByTagName2.item(i2);
                    // name, id_lang and iso_code are required for each language.
                    textContent = element.getElementsByTagName("name").item(0).getTextContent();
                    textContent2 = element.getElementsByTagName("id_lang").item(0).getTextContent();
                    textContent3 = element.getElementsByTagName("iso_code").item(0).getTextContent();
                    arrayList.add(new Language(textContent, textContent2, textContent3));
                }
            }
        }

        else {
            //default language -> English
            arrayList.add(new Language("English", "1", "en"));
        }

        NodeList elementsByTagName3 = document.getElementsByTagName("currencies");
        if (elementsByTagName3.getLength() > 0) {
            for (i = 0; i < elementsByTagName3.getLength(); i++) {
                NodeList elementsByTagName4 = ((org.w3c.dom.Element) elementsByTagName3.item(i)).getElementsByTagName("currency");
                for (int i3 = 0; i3 < elementsByTagName4.getLength(); i3++) {
                    org.w3c.dom.Element element2 = (org.w3c.dom.Element) elementsByTagName4.item(i3);
                    // The map is keyed by name, so two currencies with the same name keep only the
                    // id read last.
                    hashMap.put(element2.getElementsByTagName("name").item(0).getTextContent(), element2.getElementsByTagName("id_currency").item(0).getTextContent());
                }
            }
        }

        else {
            //dollar is the default currency, ID 1
            hashMap.put("Dollar", "1");
        }
        // New collections replace the old ones rather than changing them in place.
        AppGlobals.languages = arrayList;
        AppGlobals.currencies = hashMap;
    }

    @Override
    public void onBackPressed() {
        // Pending home requests are cancelled on every press. A second press within 2000 ms of the
        // press that showed the toast finishes the screen. Example: presses at 0 and 1500 ms exit;
        // presses at 0 and 2500 ms show the toast again and restart the window.
        long currentTimeMillis = System.currentTimeMillis();
        NetworkManager.getInstance(this).getRequestQueue().cancelAll(HomeActivity.class.getName());
        if (currentTimeMillis - this.lastBackPressTime > 2000) {
            this.lastBackPressTime = currentTimeMillis;
            Toast.makeText(this, getResources().getString(StringResources.press_back_to_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        selectBottomBarOption(BottomBarOptions.HOME);
        setupContent();
        try {
            new VersionCheckTask(this, storePageUrl(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName).execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** This app's page in the app store; the host is the system property "store.page". */
    private String storePageUrl() {
        return System.getProperty("store.page", "https://play.google.com/store/apps/details?id=") + getPackageName();
    }

    /**
     * Offers the store page when it lists a newer version. The task reports false when it does not, and also when
     * the page can't be read.
     */
    @Override
    public void onVersionChecked(boolean isNewVersionAvailable) {
        // The isFinishing check keeps the dialog from opening on a screen that is closing.
        if (isNewVersionAvailable && !isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(StringResources.title_update_app)
                    .setMessage(StringResources.new_version_available)
                    .setPositiveButton(StringResources.update, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePageUrl()))))
                    .setNegativeButton(StringResources.remind_later, null)
                    .show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        navigationHelper.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectBottomBarOption(BottomBarOptions.HOME);
        updateToolbar();
        loadRecentlyViewed();
        showProgress();
        reloadHome();
    }

    @Override
    protected void onStop() {
        // In-flight home requests are dropped once the screen is no longer visible, and the
        // banners stop scrolling; onResume loads the home data again, which starts both anew.
        super.onStop();
        WebService.cancelRequests(this, HomeActivity.class.getName());
        if (this.scrollTimer != null) {
            this.scrollTimer.cancel();
        }
    }
}
