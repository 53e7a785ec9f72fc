/*
 * Shows one store product: loads its XML description from the product page endpoint, parses it
 * with DOM into a Product and several side sections, and binds the results into the
 * activity_product layout. Control enters through initialize, which reads the product id from a
 * link URI or from the extras; onResume then calls loadProduct, and its response goes to
 * onProductLoaded, which runs the parse steps in a fixed order and builds the image pager, the
 * attribute pickers and the stock labels. Picking an attribute value calls selectCombination,
 * which matches the chosen values against the parsed combinations and rewrites price, stock and
 * image on the shared product. Fields such as product, productCombo, imageUrls, quantityWarning
 * and addToCartEnabled carry state between these steps, and customizationRequired is public and
 * static.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.lorvilia.prestashop_app.fragment.CustomizationFragment;
import com.lorvilia.prestashop_app.model.Attribute;
import com.lorvilia.prestashop_app.model.HomeBlock;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.ProductAttribute;
import com.lorvilia.prestashop_app.model.productdetail.QuantityLimit;
import com.lorvilia.prestashopbasemodule.custom_view.CartIconBadge;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.network.NetworkManager;
import app.network.ResponseListener;
import app.network.WebService;
import app.ui.BaseActivity;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.PluralIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.resources.MenuIds;
import app.adapter.PackProductAdapter;
import app.adapter.SliderAdapter;
import app.endpoints.ApiEndpoints;
import app.ui.binding.MaximumCartQuantityBinding;
import app.ui.binding.ProductDetailBinding;
import app.cart.ProductActionsHandler;
import app.keys.IntentKeys;
import app.keys.SliderKeys;
import app.widget.radio.FlexboxRadioGroup;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * parseXml, getValueFromDocument, setLocale, getScreenWidth, setToolbarTitle and database are not
 * declared here, so they come from its base classes; this class wires their results to the product
 * screen.
 */
public class ProductActivity extends BaseActivity {
    ImagePagerAdapter imagePagerAdapter;
    /**
     * Public and static, so its value outlives this instance; parseExtraSections sets it from the
     * customizable fields of the loaded product, and onStop resets it to false.
     */
    public static Boolean customizationRequired = false;
    public ProductDetailBinding binding;
    /**
     * Boxed and null until parseStockInfo assigns it from display_addtocart, so any code that
     * unboxes it, like the visibility checks in onProductLoaded and selectCombination, must run
     * after that step.
     */
    Boolean addToCartEnabled;
    /**
     * Stock below this number shows the remaining count, and stock at or above it shows the plain
     * in-stock label. With the default "0", no positive quantity falls below it, so only the
     * in-stock label appears until quantity_warning is read. It is passed to Integer.parseInt
     * wherever it is compared, so non-numeric text throws.
     */
    String quantityWarning = "0";
    /**
     * Starts as the class name and gets the product id appended on each loadProduct call, so
     * loading id 42 twice gives the class name followed by 4242; onStop cancels by the value held
     * at that moment.
     */
    String requestTag = this.getClass().getName();
    private boolean wishlistEnabled;
    /**
     * Null until initialize reads it from the link URI or the extras; onResume loads only when it
     * is set.
     */
    String productId;

    protected Product product;

    /**
     * Read from customization_controller_link and handed to ProductActionsHandler.
     */
    String customizationLink;
    /**
     * These four fields hold the features, reviews, customization and attachments subtrees, which
     * parseExtraSections serializes back to XML text; each stays null when the response lacks that
     * section.
     */
    private String reviewsHtml;
    private String featuresHtml;
    private String customizationHtml;
    private String attachmentsHtml;
    /**
     * One dot per image. setupPageDots fills it only when there is more than one image, and the
     * pager's page listener recolors it.
     */
    ImageView[] dotViews;
    int imageCount;
    /**
     * Set by startAttachmentDownload and read by downloadAttachment, possibly only after the
     * permission dialog returns.
     */
    private String attachmentId;

    /**
     * Comma-separated groupId:valueId pairs naming the chosen combination, in the form
     * loadAttributes splits. initialize resets it and may fill it from the product_combo extra;
     * parseCombinations fills it with the default combination only while it is still null;
     * selectCombination replaces it with the matched code.
     */
    public String productCombo;
    /**
     * Large image URLs of the product in response order. parseProduct clears and refills this same
     * list, and ImagePagerAdapter keeps a reference to it rather than a copy.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Products passed in by the calling screen. They decide which neighbour buttons show and are
     * handed to ProductActionsHandler. initialize replaces the list with the one from the extras,
     * which may be null.
     */
    private ArrayList<Product> productList = new ArrayList<>();

    /**
     * Pager adapter for the product gallery. Each page is an inflated pager_item whose image loads
     * from the URL at that position, and a tap opens ViewImageFullScreenActivity on the whole
     * list.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        ArrayList<String> images = new ArrayList<>();

        ImagePagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identities is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated with attachToRoot false and added explicitly below, because instantiateItem
            // must attach the page to the container itself.
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.pager_item, container, false);

            final ImageView imageView = itemView.findViewById(ViewIds.image);
            ImageBindingAdapter.loadImage(imageView, images.get(position), null, null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the full URL list and the tapped position, so the full-screen viewer
                    // can start on the same image.
                    Intent intent = new Intent(context, ViewImageFullScreenActivity.class);
                    intent.putStringArrayListExtra(IntentKeys.productImagesKey, images);
                    intent.putExtra(IntentKeys.positionKey, position);
                    startActivity(intent);
                }
            });
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast needs the root of pager_item to be a FrameLayout; any other root type would
            // throw ClassCastException here.
            container.removeView((FrameLayout) object);
        }
    }

    /**
     * Rebuilds the dot row from the current adapter's count. With zero or one image the row stays
     * empty and dotViews holds only nulls. With three images it adds three unselected dots with 10
     * px side margins and marks the first as selected, matching the pager's starting page.
     */
    private void setupPageDots() {
        imageCount = imagePagerAdapter.getCount();
        dotViews = new ImageView[imageCount];
        // Removes dots from an earlier load, since onProductLoaded runs again on every resume.
        binding.countDotsLayout.removeAllViews();
        if (imageCount > 1) {
            for (int i = 0; i < imageCount; i++) {
                dotViews[i] = new ImageView(this);
                dotViews[i].setImageResource(DrawableIds.nonselecteditem_dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);
                binding.countDotsLayout.addView(dotViews[i], params);
            }
            dotViews[0].setImageResource(DrawableIds.selecteditem_dot);
        }
    }

    /**
     * Turns the product's attribute groups into picker rows in three steps. First it reads
     * productCombo into a group-to-value map for preselection. Then it parses each
     * attribute_name_value into an Attribute. Finally it draws a bold group title and a wrapping
     * radio group for each Attribute. A change in any radio group updates that Attribute's
     * selected value and calls selectCombination with the full list, so the combination is always
     * recomputed from all groups together.
     */
    private void loadAttributes(Document xmlDoc, List<ProductAttribute> combinations) {
        Map<String, String> productCombos = new LinkedHashMap<>();
        if (productCombo != null) {
            // Each comma-separated item must contain a colon: "3:12,1:5" maps group 3 to value 12
            // and group 1 to value 5. An item without a colon throws
            // ArrayIndexOutOfBoundsException, which ends the caller's try block.
            for (String item : productCombo.split(",")) {
                String[] valuesArray = item.split(":");
                productCombos.put(valuesArray[0], valuesArray[1]);
            }
        }
        List<Attribute> attributeList = new ArrayList<>();
        // getElementsByTagName searches all descendants, so this takes the first product element
        // in document order and every attributes element beneath it.
        NodeList attributes = ((Element) xmlDoc.getElementsByTagName("product").item(0)).getElementsByTagName("attributes");
        if (attributes.getLength() > 0) {
            NodeList attributeSets = ((Element) attributes.item(0)).getElementsByTagName("attribute_set");
            for (int j = 0; j < attributeSets.getLength(); j++) {
                NodeList attributeNameValues = ((Element) attributeSets.item(j)).getElementsByTagName("attribute_name_value");
                for (int k = 0; k < attributeNameValues.getLength(); k++) {
                    Element attributeValues = (Element) attributeNameValues.item(k);
                    // id_attribute_group and attribute_group must exist in each
                    // attribute_name_value. If either is missing, item(0) returns null and reading
                    // its text throws.
                    String attributeGroupId = attributeValues.getElementsByTagName("id_attribute_group").item(0).getTextContent();

                    Attribute attribute = new Attribute();
                    attribute.setGroupId(attributeGroupId);
                    attribute.setGroupName(attributeValues.getElementsByTagName("attribute_group").item(0).getTextContent());
                    // Values keep insertion order, so the radio buttons appear in response order;
                    // the keys are id_attribute values.
                    LinkedHashMap<String, String> values = new LinkedHashMap<>();
                    NodeList attributeValueList = attributeValues.getElementsByTagName("attribute");
                    for (int l = 0; l < attributeValueList.getLength(); l++) {
                        NodeList valueList = ((Element) attributeValueList.item(l)).getElementsByTagName("values");
                        for (int m = 0; m < valueList.getLength(); m++) {
                            Element attributeValue = (Element) valueList.item(m);
                            // The checks below run in the order name, texture, color, and each
                            // non-empty one overwrites both value and type. A value with both a
                            // texture and a color therefore ends up as COLOR, holding the color
                            // string. The type is stored on the whole group, so the last value
                            // parsed decides how every button of the group is drawn.
                            String value = "";
                            if (attributeValue.getElementsByTagName("name").getLength() > 0 && !attributeValue.getElementsByTagName("name").item(0).getTextContent().isEmpty()) {
                                value = attributeValue.getElementsByTagName("name").item(0).getTextContent();
                                attribute.setType(Attribute.Types.VALUE);
                            }
                            if (attributeValue.getElementsByTagName("texture").getLength() > 0 && !attributeValue.getElementsByTagName("texture").item(0).getTextContent().isEmpty()) {
                                value = attributeValue.getElementsByTagName("texture").item(0).getTextContent();
                                attribute.setType(Attribute.Types.TEXTURE);
                            }
                            if (attributeValue.getElementsByTagName("color").getLength() > 0 && !attributeValue.getElementsByTagName("color").item(0).getTextContent().isEmpty()) {
                                value = attributeValue.getElementsByTagName("color").item(0).getTextContent();
                                attribute.setType(Attribute.Types.COLOR);
                            }
                            // id_attribute is required for every values element; its text becomes
                            // the map key and later the radio button's tag.
                            String valueId = attributeValue.getElementsByTagName("id_attribute").item(0).getTextContent();
                            values.put(valueId, value);
                        }
                        // The same map is set again for each attribute element, so the group ends
                        // up with the values collected across all of them.
                        attribute.setValues(values);
                    }
                    // Preselects the value that productCombo names for this group, if it names
                    // one.
                    if (productCombos.containsKey(attributeGroupId)) {
                        attribute.setSelectedValueId(productCombos.get(attributeGroupId));
                    }
                    attributeList.add(attribute);
                }
            }
            if (attributeList.size() > 0) {
                // Removes rows from an earlier load before adding the new ones.
                binding.attributesLayout.removeAllViews();
                for (int i = 0; i < attributeList.size(); i++) {
                    final Attribute attributeContainer = attributeList.get(i);
                    TextView textView = new TextView(this);
                    textView.setTextSize(16);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    }
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setText(attributeContainer.getGroupName());
                    textView.setPadding(10, 10, 10, 10);
                    binding.attributesLayout.addView(textView);

                    final FlexboxRadioGroup flexboxLayout = new FlexboxRadioGroup(this);

                    flexboxLayout.setFlexWrap(FlexWrap.WRAP);
                    // Registered before the buttons are added. If the lookup by checkedId returns
                    // null, nothing changes.
                    flexboxLayout.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                        RadioButton radio = radioGroup.findViewById(checkedId);
                        if (radio != null) {
                            attributeContainer.setSelectedValueId((String) radio.getTag());
                            selectCombination(combinations, attributeList);
                        }
                    });

                    Set<Map.Entry<String, String>> attributeSet = attributeContainer.getValues().entrySet();

                    for (Map.Entry<String, String> entry : attributeSet) {
                        final RadioButton radioButton = new RadioButton(this);
                        FlexboxLayout.LayoutParams radioParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT
                                , FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        radioParams.setMargins(10, 10, 10, 10);
                        radioButton.setLayoutParams(radioParams);
                        // The tag carries the value id that the change listener copies into the
                        // Attribute.
                        radioButton.setTag(entry.getKey());
                        final LayerDrawable layerDrawable;
                        switch (attributeContainer.getType()) {
                            case TEXTURE:
                                // Texture buttons use the layered drawable and swap in the
                                // downloaded bitmap as its background layer when Volley delivers
                                // it. Until then, or if loading fails, the drawable's own
                                // background layer stays. A transparent button drawable hides the
                                // default radio circle.
                                layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, (DrawableIds.product_attribute_layered_drawable));
                                if (layerDrawable != null) {
                                    final LayerDrawable layers = layerDrawable;
                                    NetworkManager.getInstance(this).getImageLoader().get(entry.getValue(), new ImageLoader.ImageListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }

                                        @Override
                                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                            if (response.getBitmap() != null) {
                                                layers.setDrawableByLayerId(android.R.id.background, new BitmapDrawable(getResources(), response.getBitmap()));
                                            }
                                        }
                                    });
                                    // setBackground exists from API 16 onward; older versions use
                                    // setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        radioButton.setBackground(layerDrawable);
                                        radioButton.setButtonDrawable(android.R.color.transparent);
                                    } else {
                                        radioButton.setBackgroundDrawable(layerDrawable);
                                        radioButton.setButtonDrawable(android.R.color.transparent);
                                    }
                                }
                                break;

                            case COLOR:
                                layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, (DrawableIds.product_attribute_layered_drawable));
                                if (layerDrawable != null) {
                                    GradientDrawable mDrawable = new GradientDrawable();
                                    // Color.parseColor accepts forms such as #RRGGBB. An
                                    // unparseable value throws IllegalArgumentException, which
                                    // ends the caller's try block.
                                    mDrawable.setColor(Color.parseColor(entry.getValue()));
                                    layerDrawable.setDrawableByLayerId(android.R.id.background, mDrawable);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        radioButton.setBackground(layerDrawable);
                                        radioButton.setButtonDrawable(android.R.color.transparent);
                                    } else {
                                        radioButton.setBackgroundDrawable(layerDrawable);
                                        radioButton.setButtonDrawable(android.R.color.transparent);
                                    }
                                }
                                break;
                            default:
                                // Plain values are drawn as text on the product_attributes_radio
                                // background.
                                radioButton.setBackgroundResource(DrawableIds.product_attributes_radio);
                                radioButton.setButtonDrawable(android.R.color.transparent);
                                radioButton.setText(entry.getValue());
                        }
                        flexboxLayout.addView(radioButton);
                        // The button is checked only after it has been added, so the group holds
                        // it when its checked state changes.
                        if (attributeContainer.getSelectedValueId() != null && attributeContainer.getSelectedValueId().equals(entry.getKey())) {
                            radioButton.setChecked(true);
                        }
                    }

                    binding.attributesLayout.addView(flexboxLayout);
                }
            }
        }
    }

    /**
     * Builds the member products of a pack from pack_products; onProductLoaded calls this only
     * when that element exists. Each member needs id, name, pack_quantity, image_link and price
     * elements, and the pack quantity goes into the constructor's quantity position. A reduction
     * amount is read only when old_price is also present.
     */
    private List<Product> parsePackProducts(Document xmlDoc) {
        List<Product> products = new ArrayList<>();
        NodeList nodeList = ((Element) xmlDoc.getElementsByTagName("pack_products").item(0))
                .getElementsByTagName("product");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element detailsElement = (Element) nodeList.item(i);
            Product product = new Product(
                    detailsElement.getElementsByTagName("id").item(0).getTextContent(),
                    detailsElement.getElementsByTagName("name").item(0).getTextContent(),
                    detailsElement.getElementsByTagName("pack_quantity").item(0).getTextContent(),
                    null,
                    detailsElement.getElementsByTagName("image_link").item(0).getTextContent(),
                    detailsElement.getElementsByTagName("price").item(0).getTextContent(),
                    null,
                    null,
                    null
            );
            if (detailsElement.getElementsByTagName("old_price").getLength() > 0) {
                if (detailsElement.getElementsByTagName("reduction_amount").getLength() > 0) {
                    product.setReductionAmount(detailsElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                }
                product.setOldPrice(detailsElement.getElementsByTagName("old_price").item(0).getTextContent());
            }
            products.add(product);
        }
        return products;
    }

    /**
     * Reads the main product from the first product element and refills imageUrls as a side
     * effect. id_product, name, quantity, price, reference, description and description_short must
     * all be present: item(0) of an empty list is null, and reading its text throws.
     * already_added_qty and average_review are parsed as numbers when present.
     */
    private Product parseProduct(Document xmlDoc) {
        // Clears the gallery list before refilling it, so repeated loads on resume do not
        // duplicate images.
        if (imageUrls != null)
            imageUrls.clear();
        Element detailsElement = (Element) xmlDoc.getElementsByTagName("product").item(0);
        Product product = new Product(
                detailsElement.getElementsByTagName("id_product").item(0).getTextContent(),
                detailsElement.getElementsByTagName("name").item(0).getTextContent(),
                detailsElement.getElementsByTagName("quantity").item(0).getTextContent(),
                null,
                null,
                detailsElement.getElementsByTagName("price").item(0).getTextContent(),
                null,
                detailsElement.getElementsByTagName("reference").item(0).getTextContent(),
                detailsElement.getElementsByTagName("description").item(0).getTextContent()
        );
        product.setDescriptionShort(detailsElement.getElementsByTagName("description_short").item(0).getTextContent());

        // product_link is searched in the whole document, not only under the product element.
        if (xmlDoc.getElementsByTagName("product_link").getLength() > 0)
            product.setProductLink(xmlDoc.getElementsByTagName("product_link").item(0).getTextContent());

        if (detailsElement.getElementsByTagName("already_added_qty").getLength() > 0) {
            product.setAddedQuantity(Integer.parseInt(detailsElement.getElementsByTagName("already_added_qty").item(0).getTextContent()));
        }
        if (detailsElement.getElementsByTagName("average_review").getLength() > 0) {
            product.setAverageReview(Float.parseFloat(detailsElement.getElementsByTagName("average_review").item(0).getTextContent()));
        }
        if (detailsElement.getElementsByTagName("old_price").getLength() > 0) {
            product.setOldPrice(detailsElement.getElementsByTagName("old_price").item(0).getTextContent());
            if (detailsElement.getElementsByTagName("reduction_amount").getLength() > 0) {
                product.setReductionAmount(detailsElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
            }
        }
        // price_pack and show_price are copied as raw text when present.
        if (detailsElement.getElementsByTagName("price_pack").getLength() > 0) {
            product.setPricePack(detailsElement.getElementsByTagName("price_pack").item(0).getTextContent());
        }
        if (detailsElement.getElementsByTagName("show_price").getLength() > 0) {
            product.setShowPrice(detailsElement.getElementsByTagName("show_price").item(0).getTextContent());
        }
        if (detailsElement.getElementsByTagName("added_in_wishlist").getLength() > 0) {
            // Only the exact text "1" marks the product as in the wishlist.
            product.setInWishlist(detailsElement.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
        }
        // A product counts as in stock only when quantity is above zero.
        product.setInStock((product.getQuantity() > 0));

        // Each image_links group is skipped when its first image_link is empty. Otherwise the
        // large URL of every image_link in the group is added, in order.
        NodeList imageLinks = detailsElement.getElementsByTagName("image_links");
        for (int k = 0; k < imageLinks.getLength(); k++) {
            NodeList imageList = ((Element) imageLinks.item(k)).getElementsByTagName("image_link");
            if (!imageList.item(0).getTextContent().equals("")) {
                for (int j = 0; j < imageList.getLength(); j++) {
                    Element imageValues = (Element) imageList.item(j);
                    imageUrls.add(imageValues.getElementsByTagName("large").item(0).getTextContent());
                }
            }
        }
        return product;
    }

    /**
     * Serializes the features, reviews, customizable_field and attachments subtrees of the first
     * product element back to XML text with an identity Transformer, stores the text for the
     * getters and shows the matching header for each section present. If a transform fails, the
     * trace is printed, but whatever the writer holds, possibly nothing, is still stored and the
     * header is still shown.
     */
    private void parseExtraSections(Document xmlDoc) {
        NodeList productNodes = xmlDoc.getElementsByTagName("product");
        Element element = (Element) productNodes.item(0);
        NodeList features = element.getElementsByTagName("features");
        if (features.getLength() > 0) {
            // A StreamResult over a StringWriter collects the serialized subtree in memory.
            StringWriter stringWriter = new StringWriter();
            Result xmlOutput = new StreamResult(stringWriter);
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(features.item(0)), xmlOutput);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setFeaturesHtml(stringWriter.toString());
            // A features section shows reviewHeader; each later section shows its own header.
            binding.reviewHeader.setVisibility(View.VISIBLE);
        }

        NodeList reviews = element.getElementsByTagName("reviews");
        if (reviews.getLength() > 0) {
            StringWriter stringWriter = new StringWriter();
            Result xmlOutput = new StreamResult(stringWriter);
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(reviews.item(0)), xmlOutput);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setReviewsHtml(stringWriter.toString());
            // This runs after parseStockInfo, so a reviews element shows reviewLayout even when
            // module_productcomments was "0".
            binding.reviewLayout.setVisibility(View.VISIBLE);
        }

        // The customizable element must exist, since its absence throws here. Any text other than
        // "0" counts as customizable.
        if (!element.getElementsByTagName("customizable").item(0).getTextContent().equals("0")) {
            // Only a required field below makes the customization required.
            customizationRequired = false;
            // Only the first customizable_field element is serialized and scanned for fields.
            NodeList cutomizableFields = element.getElementsByTagName("customizable_field");
            StringWriter stringWriter = new StringWriter();
            Result xmlOutput = new StreamResult(stringWriter);
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(cutomizableFields.item(0)), xmlOutput);
                NodeList nodes = ((Element) cutomizableFields.item(0)).getElementsByTagName("fields");
                for (int j = 0; j < nodes.getLength(); j++) {
                    Element fields = (Element) nodes.item(j);
                    // Each required field also sets CustomizationFragment.pendingCustomization to
                    // false. With no required field, the flag keeps the false set above even
                    // though the customization section is shown.
                    if (fields.getElementsByTagName("required").item(0).getTextContent().equals("1")) {
                        customizationRequired = true;
                        CustomizationFragment.pendingCustomization = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setCustomizationHtml(stringWriter.toString());
            binding.customizationHeader.setVisibility(View.VISIBLE);
        } else {
            customizationRequired = false;
        }

        NodeList attachments = element.getElementsByTagName("attachments");
        if (attachments.getLength() > 0) {
            StringWriter stringWriter = new StringWriter();
            Result xmlOutput = new StreamResult(stringWriter);
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(attachments.item(0)), xmlOutput);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setAttachmentsHtml(stringWriter.toString());
            binding.downloadHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads shop settings and stock display rules from anywhere in the document. Missing elements
     * leave the earlier state as it was, except addToCartEnabled, which is reassigned on every
     * call.
     */
    private void parseStockInfo(Document xmlDoc) {

        NodeList blockWishlist = xmlDoc.getElementsByTagName("module_blockwishlist");
        if (blockWishlist.getLength() > 0) {
            wishlistEnabled = blockWishlist.item(0).getTextContent().equals("1");
            binding.setLoading(wishlistEnabled);
        }

        NodeList linkNodes = xmlDoc.getElementsByTagName("customization_controller_link");
        if (linkNodes.getLength() > 0) {
            customizationLink = linkNodes.item(0).getTextContent();
        }

        NodeList infoNode = xmlDoc.getElementsByTagName("stock_management");
        if (infoNode.getLength() > 0) {
            // The stock label is hidden when stock management is "0", or for a virtual product
            // when isPrestashopVersion17 returns false. Otherwise its visibility stays as the
            // layout or an earlier step left it.
            if ((infoNode.item(0).getTextContent().equals("0")) || (getValueFromDocument(xmlDoc, "is_virtual").equals("1") && !AppPreferences.isPrestashopVersion17(this))) {
                binding.stockText.setVisibility(View.GONE);
            }
        }

        NodeList reviewsEnabled = xmlDoc.getElementsByTagName("module_productcomments");
        if (reviewsEnabled.getLength() > 0) {
            if (xmlDoc.getElementsByTagName("module_productcomments").item(0).getTextContent().equals("1")) {
                binding.reviewLayout.setVisibility(View.VISIBLE);
            } else {
                binding.reviewLayout.setVisibility(View.GONE);
            }
        }

        NodeList warningNode = xmlDoc.getElementsByTagName("quantity_warning");
        if (warningNode.getLength() > 0) {
            // Kept as text and parsed with Integer.parseInt wherever it is compared with the stock
            // quantity.
            quantityWarning = warningNode.item(0).getTextContent();
        }

        addToCartEnabled = getValueFromDocument(xmlDoc, "display_addtocart").equals("1");
    }

    /**
     * Reads max_qty_config into a QuantityLimit for the whole product. When attribute_config
     * carries a heading, it also builds a per-attribute list, which showQuantityTable displays.
     * Must run after product is assigned. A missing max_qty or max_qty_message becomes empty text,
     * and without max_qty_config neither the limit nor the list is set.
     */
    private void parseMaxQuantity(Document xmlDoc) {
        QuantityLimit info = new QuantityLimit();
        String maxMessage = "";
        String maxQty = "";


        NodeList maxQtyConfigNodes = xmlDoc.getElementsByTagName("max_qty_config");
        if (maxQtyConfigNodes.getLength() > 0) {

            Element maxQtyConfig = (Element) maxQtyConfigNodes.item(0);
            if (maxQtyConfig.getElementsByTagName("max_qty_message").getLength() > 0) {
                maxMessage = maxQtyConfig.getElementsByTagName("max_qty_message").item(0).getTextContent();
            }
            if (maxQtyConfig.getElementsByTagName("max_qty").getLength() > 0) {
                maxQty = maxQtyConfig.getElementsByTagName("max_qty").item(0).getTextContent();
            }
            info.setMaxQty(maxQty);
            info.setMaxQtyMessage(maxMessage);
            String maxOrderInfo = maxQty + " , " + maxMessage;
            product.setQuantityLimit(info);


            // The table needs both attribute_config and its attribute_table_heading; without the
            // heading, no per-attribute limits are stored.
            if (maxQtyConfig.getElementsByTagName("attribute_config").getLength() > 0) {
                Element attributeConfig = (Element) maxQtyConfig.getElementsByTagName("attribute_config").item(0);
                if (attributeConfig.getElementsByTagName("attribute_table_heading").getLength() > 0) {
                    String heading = attributeConfig.getElementsByTagName("attribute_table_heading").item(0)
                            .getTextContent();

                    NodeList attributeConfigElem = attributeConfig.getElementsByTagName("attribute");
                    if (attributeConfigElem != null) {
                        if (attributeConfigElem.getLength() > 0) {
                            List<QuantityLimit> attributeList = new ArrayList<>();

                            // Each attribute row copies only the child elements it has; the other
                            // fields of its QuantityLimit stay unset.
                            for (int i = 0; i < attributeConfigElem.getLength(); i++) {
                                Element attributesE = (Element) attributeConfigElem.item(i);
                                QuantityLimit info1 = new QuantityLimit();

                                if (attributesE.getElementsByTagName("attribute_name").getLength() > 0) {
                                    info1.setAttributeName(attributesE.getElementsByTagName("attribute_name").item(0)
                                            .getTextContent());
                                }
                                if (attributesE.getElementsByTagName("max_qty").getLength() > 0) {
                                    info1.setMaxQty(attributesE.getElementsByTagName("max_qty").item(0)
                                            .getTextContent());
                                }
                                if (attributesE.getElementsByTagName("id_attribute").getLength() > 0) {
                                    info1.setAttributeId(attributesE.getElementsByTagName("id_attribute").item(0)
                                            .getTextContent());
                                }


                                if (attributesE.getElementsByTagName("current_cart_qty").getLength() > 0) {
                                    info1.setCurrentCartQty(attributesE.getElementsByTagName("current_cart_qty").item(0)
                                            .getTextContent());
                                }
                                attributeList.add(info1);
                            }
                            product.setAttributeQuantities(attributeList);
                            showQuantityTable(heading);
                        }
                    }
                }
            }
        }

    }

    /**
     * Draws the per-attribute limit table: a centered heading, then one MaximumCartQuantity row
     * per entry, which gets the attribute name through setMaximumText and the limit through
     * setMinimumText. Rows are separated by 1 px lines in text_yellow, so three entries give three
     * rows and two lines. An empty list leaves the layout untouched.
     */
    private void showQuantityTable(String heading) {

        if (product.getAttributeQuantities().size() == 0) {
            return;
        }
        binding.quantityLimitsLayout.removeAllViews();
        TextView textView = new TextView(this);
        textView.setText(heading);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(txtParam);
        binding.quantityLimitsLayout.addView(textView);

        for (int i = 0; i < product.getAttributeQuantities().size(); i++) {
            QuantityLimit info = product.getAttributeQuantities().get(i);
            // Inflated against the root for its layout params but not attached; the row is added
            // to quantityLimitsLayout below.
            MaximumCartQuantityBinding binding3 = MaximumCartQuantityBinding.inflate(LayoutInflater.from(this), (ViewGroup) binding.getRoot(), false);
            binding3.setMaximumText(info.getAttributeName());
            binding3.setMinimumText(info.getMaxQty());

            binding.quantityLimitsLayout.addView(binding3.getRoot());
            if (i < product.getAttributeQuantities().size() - 1) {
                View line1 = new View(this);
                line1.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                line1.setBackgroundColor(ContextCompat.getColor(this, (ColorIds.text_yellow)));

                binding.quantityLimitsLayout.addView(line1);
            }
        }
    }

    public String getReviewsHtml() {
        return reviewsHtml;
    }

    public String getFeaturesHtml() {
        return featuresHtml;
    }

    /**
     * Enqueues the attachment with the system DownloadManager, and does nothing when no attachment
     * id is set. WebService builds the URL with id_attachment as its parameter. The file goes to
     * the public Downloads directory, and both it and the title are named as the product name
     * followed directly by the id, so product Shirt with id 7 gives Shirt7. product must already
     * be loaded. If the download service is unavailable, a failure toast is shown instead.
     */
    public void downloadAttachment() {
        if (attachmentId != null) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("id_attachment", attachmentId);
            WebService webService = new WebService(this, getClass().getName());
            webService.setParams(parameters);
            String url = webService.buildUrl(ApiEndpoints.downloadProductAttachment);
            Toast.makeText(this, getString(StringResources.downloading), Toast.LENGTH_LONG).show();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            request.setDescription(getResources().getString(StringResources.download_started));
            request.setTitle(product.getName() + attachmentId);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, product.getName() + attachmentId);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("*/*");
            if (manager != null) {
                manager.enqueue(request);
            } else {
                Toast.makeText(this, getString(StringResources.download_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Sorts the pairs by their numeric first entry and joins the second entries with commas.
    public String buildAttributeSelection(String[][] idAtributePos) {
        // Sorts in place with a selection sort, so the caller's array is reordered too. Example:
        // {{"5","b"},{"1","a"},{"3","c"}} sorts to ids 1, 3, 5 and returns "a,c,b". A non-numeric
        // first entry throws NumberFormatException, and a single pair returns just its second
        // entry.
        int smallest;
        for (int i = 0; i < idAtributePos.length - 1; i++) {
            smallest = i;
            for (int j = i + 1; j < idAtributePos.length; j++)
                if (Integer.parseInt(idAtributePos[smallest][0]) > Integer.parseInt(idAtributePos[j][0]))
                    smallest = j;
            // Swaps both entries of row i with the smallest row, so each id stays paired with its
            // value.
            String small = idAtributePos[i][0];
            String big = idAtributePos[i][1];
            idAtributePos[i][0] = idAtributePos[smallest][0];
            idAtributePos[i][1] = idAtributePos[smallest][1];
            idAtributePos[smallest][0] = small;
            idAtributePos[smallest][1] = big;
        }

        StringBuilder dataBuilder = new StringBuilder();
        for (int k = 0; k < idAtributePos.length; k++) {
            dataBuilder.append(idAtributePos[k][1]);
            if (k < idAtributePos.length - 1)
                dataBuilder.append(",");
        }

        return dataBuilder.toString();
    }

    public void showSellerDetails(final ProductDetailBinding binding, String details) {

    }

    /**
     * Finds the combination whose code matches the values chosen across all attribute groups,
     * copies its stock, price, wishlist state, reduction, attribute id and minimal quantity onto
     * product, and rebinds. The pattern is built from each Attribute's group id and combination
     * code, ordered by numeric group id and joined with commas. With no combinations it does
     * nothing. With no match it shows the unavailable text and the out-of-stock label and hides
     * the cart buttons, leaving productCombo and product unchanged.
     */
    public void selectCombination(List<ProductAttribute> combinations, List<Attribute> attributeList) {
        if (combinations.size() > 0) {
            String[][] productCombos = new String[attributeList.size()][2];

            for (int i = 0; i < attributeList.size(); i++) {
                productCombos[i][0] = attributeList.get(i).getGroupId();
                productCombos[i][1] = attributeList.get(i).getCombinationCode();
            }
            String productPattern = buildAttributeSelection(productCombos);

            for (int i = 0; i < combinations.size(); i++) {
                ProductAttribute currentAttribute = combinations.get(i);
                // String.matches treats the pattern as a regular expression that must match the
                // whole code; for a pattern without regex metacharacters this is plain equality.
                // The first matching combination wins and ends the method.
                if (currentAttribute.getCode().matches(productPattern)) {
                    productCombo = currentAttribute.getCode();
                    product.setQuantity(currentAttribute.getQuantity());
                    product.setInStock(currentAttribute.getQuantity() > 0);
                    product.setInWishlist(currentAttribute.isAddedInWishlist());
                    product.setOldPrice(currentAttribute.getOldPrice());
                    product.setReductionAmount(currentAttribute.getReductionAmount());
                    product.setPrice(currentAttribute.getPrice());
                    product.setProductAttributeId(currentAttribute.getIdProductAttribute());
                    product.setMinimalQuantity(currentAttribute.getMinimalQuantity());

                    // Moves the gallery to the combination's first image when that URL is in
                    // imageUrls; otherwise the pager keeps its page.
                    if ((imageUrls.size() > 0) && (currentAttribute.getImages().size() > 0)) {
                        for (int j = 0; j < imageUrls.size(); j++) {
                            if (currentAttribute.getImages().get(0).equals(imageUrls.get(j))) {
                                binding.imagePager.setCurrentItem(j);
                                break;
                            }
                        }
                    }

                    if (product.isInStock()) {
                        // Example: quantity 3 with quantity_warning "5" shows the plural
                        // remaining-stock text in orange, while quantity 8 shows the in-stock
                        // label in green.
                        if (product.getQuantity() < Integer.parseInt(quantityWarning)) {
                            binding.stockText.setText(getResources().getQuantityString(PluralIds.stock_remaining,
                                    (int) product.getQuantity(), product.getQuantity()));
                            binding.stockText.setTextColor(Color.rgb(243, 156, 17));
                        } else {
                            binding.stockText.setText(StringResources.in_stock);
                            binding.stockText.setTextColor(Color.GREEN);
                        }
                        // For an in-stock combination, the cart buttons show only when the shop
                        // allows adding to cart.
                        if (addToCartEnabled) {
                            binding.cartButtonsLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.cartButtonsLayout.setVisibility(View.GONE);
                        }

                    } else {
                        binding.stockText.setText(getResources().getString(StringResources.out_of_stock));
                        binding.stockText.setTextColor(Color.RED);
                        binding.cartButtonsLayout.setVisibility(View.GONE);
                    }
                    binding.combinationUnavailableText.setVisibility(View.GONE);
                    binding.setProduct(product);
                    return;
                }
            }
            binding.combinationUnavailableText.setVisibility(View.VISIBLE);
            binding.stockText.setText(getResources().getString(StringResources.out_of_stock));
            binding.stockText.setTextColor(Color.RED);
            binding.cartButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the accessories slider from accessories_title and the product elements under
     * accessories, wrapping them in a single HomeBlock keyed by the current productId. Nothing
     * changes when the title is missing. With the title but no accessories element, the list is
     * hidden. With an accessories element but no products, the adapter gets an empty block list
     * and the list is still shown.
     */
    public void loadAccessories(Document xmlDoc) {
        List<HomeBlock> homeSlides = new ArrayList<>();
        if (xmlDoc.getElementsByTagName("accessories_title").getLength() > 0) {
            String slideItemTitle = xmlDoc.getElementsByTagName("accessories_title").item(0).getTextContent();

            NodeList accessories = xmlDoc.getElementsByTagName("accessories");
            if (accessories.getLength() > 0) {
                NodeList products = ((Element) accessories.item(0)).getElementsByTagName("product");
                if (products.getLength() > 0) {
                    List<Product> productsList = new ArrayList<>();
                    for (int i = 0; i < products.getLength(); i++) {
                        Element detailsElement = (Element) products.item(i);
                        // Values are trimmed. image_link is optional and defaults to empty text,
                        // while id_product, name, price and id_product_attribute must be present.
                        Product product = new Product(
                                detailsElement.getElementsByTagName("id_product").item(0).getTextContent().trim(),
                                detailsElement.getElementsByTagName("name").item(0).getTextContent().trim(),
                                null,
                                null,
                                (detailsElement.getElementsByTagName("image_link").getLength() > 0) ? detailsElement.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",
                                detailsElement.getElementsByTagName("price").item(0).getTextContent().trim(),
                                detailsElement.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(),
                                null, null);
                        if (detailsElement.getElementsByTagName("old_price").getLength() > 0) {
                            if (detailsElement.getElementsByTagName("reduction_amount").getLength() > 0) {
                                product.setReductionAmount(detailsElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                            }
                            product.setOldPrice(detailsElement.getElementsByTagName("old_price").item(0).getTextContent());
                        }
                        if (detailsElement.getElementsByTagName("show_price").getLength() > 0) {
                            product.setShowPrice(detailsElement.getElementsByTagName("show_price").item(0).getTextContent());
                        }
                        if (detailsElement.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                            product.setInWishlist(detailsElement.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                        }
                        productsList.add(product);
                    }

                    HomeBlock titleProducts = new HomeBlock(productId, slideItemTitle, productsList);
                    homeSlides.add(titleProducts);

                    String string = "loadExtraProductSliders: " + homeSlides;
                }
                // The slider gets the wishlist flag that parseStockInfo read earlier in
                // onProductLoaded.
                binding.accessoriesList.setAdapter(new SliderAdapter(this, homeSlides, wishlistEnabled, SliderKeys.relatedSlider));
                binding.accessoriesList.setNestedScrollingEnabled(false);

                binding.accessoriesList.setVisibility(View.VISIBLE);
            } else {
                binding.accessoriesList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects every combination under the first product element into ProductAttribute objects, in
     * response order. code, quantity, id_product_attribute, price and default_on must be present,
     * while the optional elements are copied only when found. Empty quantity text leaves the
     * quantity unset, and a non-numeric quantity or minimal_quantity throws NumberFormatException.
     */
    public List<ProductAttribute> parseCombinations(Document xmlDoc) {
        List<ProductAttribute> productAttributes = new ArrayList<>();
        Element productParent = (Element) xmlDoc.getElementsByTagName("product").item(0);
        NodeList combinations = (productParent).getElementsByTagName("combinations");
        if (combinations.getLength() > 0) {
            for (int i = 0; i < combinations.getLength(); i++) {
                NodeList combinationList = ((Element) combinations.item(i)).getElementsByTagName("combination");

                for (int j = 0; j < combinationList.getLength(); j++) {
                    Element combinationValues = (Element) combinationList.item(j);

                    ProductAttribute attribute = new ProductAttribute();
                    attribute.setCode(combinationValues.getElementsByTagName("code").item(0).getTextContent());
                    String stockCount = combinationValues.getElementsByTagName("quantity").item(0).getTextContent();
                    if (!stockCount.matches("")) {
                        attribute.setQuantity(Integer.valueOf(stockCount));
                    }
                    attribute.setIdProductAttribute(combinationValues.getElementsByTagName("id_product_attribute").item(0).getTextContent());
                    attribute.setPrice(combinationValues.getElementsByTagName("price").item(0).getTextContent());
                    if (combinationValues.getElementsByTagName("old_price").getLength() > 0)
                        attribute.setOldPrice(combinationValues.getElementsByTagName("old_price").item(0).getTextContent());
                    if (combinationValues.getElementsByTagName("reduction_amount").getLength() > 0)
                        attribute.setReductionAmount(combinationValues.getElementsByTagName("reduction_amount").item(0).getTextContent());
                    if (combinationValues.getElementsByTagName("added_in_wishlist").getLength() > 0)
                        attribute.setAddedInWishlist(combinationValues.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                    if (combinationValues.getElementsByTagName("minimal_quantity").getLength() > 0)
                        attribute.setMinimalQuantity(Integer.valueOf(combinationValues.getElementsByTagName("minimal_quantity").item(0).getTextContent()));

                    NodeList imageLinks = combinationValues.getElementsByTagName("image_link");
                    List<String> imageLinksList = new ArrayList<>();
                    for (int k = 0; k < imageLinks.getLength(); k++) {
                        // Each image_link contributes its large URL, in order; selectCombination
                        // uses the first one to move the gallery.
                        imageLinksList.add(((Element) imageLinks.item(k)).getElementsByTagName("large").item(0).getTextContent());
                    }
                    // Only the first combination with non-empty default_on fills productCombo, and
                    // only when no combo came from the intent, so the caller's extra takes
                    // priority over the shop default.
                    if ((productCombo == null) && !combinationValues.getElementsByTagName("default_on").item(0).getTextContent().equals("")) {
                        productCombo = combinationValues.getElementsByTagName("code").item(0).getTextContent();
                    }
                    attribute.setImages(imageLinksList);
                    productAttributes.add(attribute);
                }
            }
        }
        return productAttributes;
    }

    /**
     * Requests the product page with the product id and the screen width as parameters and passes
     * the response text to onProductLoaded. The tag lets onStop cancel the request.
     */
    public void loadProduct(String productId) {
        requestTag += productId;
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        params.put("id_product", productId);
        WebService wsRequest = new WebService(this, requestTag);
        wsRequest.setPath(ApiEndpoints.productPage);
        wsRequest.setParams(params);
        wsRequest.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                onProductLoaded(response);
            }
        });
        wsRequest.execute();
    }

    /**
     * Stores the attachment id so downloadAttachment can use it now or after the permission
     * result. Request code 0 is the one onRequestPermissionsResult checks. From Android 10 the
     * permission is not requested and the download starts at once.
     */
    public void startAttachmentDownload(String id) {
        attachmentId = id;
        // From Android 10 the download manager saves to Downloads without the storage permission,
        // which is no longer granted there, so it is asked for only before.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            downloadAttachment();
        }
    }

    /**
     * Runs the whole parse-and-bind pass for one response, and the order matters. parseProduct
     * must come first because later steps read product. parseStockInfo must precede the stock
     * labels, which unbox addToCartEnabled. parseCombinations must precede loadAttributes, since
     * it may set the default productCombo that preselects the radio buttons. Any exception aborts
     * the remaining steps and is only printed, so the progress bar, hidden as the last step, then
     * stays visible.
     */
    public void onProductLoaded(final String xmlData) {
        try {
            Document xmlDoc = parseXml(xmlData);
            product = parseProduct(xmlDoc);
            binding.setProduct(product);
            // Stores the raw response text under the product id through database.
            database.saveProduct(product.getId(), xmlData);

            // Pack products fill packProductList; otherwise the whole pack section is hidden.
            if (xmlDoc.getElementsByTagName("pack_products").getLength() > 0) {
                binding.packProductList.setAdapter(new PackProductAdapter(this, parsePackProducts(xmlDoc)));
                binding.packProductList.setNestedScrollingEnabled(false);
            } else {
                binding.packProductLayout.setVisibility(View.GONE);
            }

            parseStockInfo(xmlDoc);
            parseExtraSections(xmlDoc);
            loadAccessories(xmlDoc);

            NodeList detailNodes = xmlDoc.getElementsByTagName("seller_details");
            if (detailNodes.getLength() > 0) {
                // Only non-blank seller details are serialized and passed on.
                if (!((Element) detailNodes.item(0)).getTextContent().trim().matches("")) {
                    StringWriter stringWriter = new StringWriter();
                    Result xmlOutput = new StreamResult(stringWriter);

                    try {
                        Transformer transformer = TransformerFactory.newInstance().newTransformer();
                        transformer.transform(new DOMSource(detailNodes.item(0)), xmlOutput);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String sellerDetails = stringWriter.toString();
                    showSellerDetails(binding, sellerDetails);
                }
            }

            parseMaxQuantity(xmlDoc);

            // With no images, the pager gets no new adapter, listener or dots in this pass.
            if (imageUrls.size() > 0) {
                imagePagerAdapter = new ImagePagerAdapter(ProductActivity.this, imageUrls);
                binding.imagePager.setAdapter(imagePagerAdapter);
                // Starts at the first image, matching the dot that setupPageDots marks as
                // selected.
                binding.imagePager.setCurrentItem(0);
                // The product loads again on each resume; the listener of the last load goes first.
                binding.imagePager.clearOnPageChangeListeners();
                binding.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // dotViews is filled by setupPageDots, which is called right after this
                        // listener is added.
                        for (int i = 0; i < imageUrls.size(); i++) {
                            dotViews[i].setImageResource(i == position ? DrawableIds.selecteditem_dot : DrawableIds.nonselecteditem_dot);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                setupPageDots();
            }
            List<ProductAttribute> combinations = parseCombinations(xmlDoc);

            loadAttributes(xmlDoc, combinations);
            // ProductActionsHandler gets the combination list and the customization link gathered
            // above, along with product, binding and productList.
            binding.setViewModel(new ProductActionsHandler(this, product, binding, combinations, productList, customizationLink));

            if (product.isInStock()) {
                // Example: quantity 2 against quantity_warning "10" shows the plural
                // remaining-stock text in orange; the plain in-stock label here uses the color
                // (112, 155, 228).
                if (product.getQuantity() < Integer.parseInt(quantityWarning)) {
                    binding.stockText.setText(getResources().getQuantityString(PluralIds.stock_remaining,
                            (int) product.getQuantity(), product.getQuantity()));
                    binding.stockText.setTextColor(Color.rgb(243, 156, 17));
                } else {
                    binding.stockText.setText(getResources().getString(StringResources.in_stock));
                    binding.stockText.setTextColor(Color.rgb(112, 155, 228));
                }
                binding.cartButtonsLayout.setVisibility(View.VISIBLE);
            } else {
                binding.stockText.setText(getResources().getString(StringResources.out_of_stock));
                binding.stockText.setTextColor(Color.RED);
                binding.cartButtonsLayout.setVisibility(View.GONE);
                // For an out-of-stock product, the stock label is hidden when adding to cart is
                // enabled and shown otherwise.
                if (addToCartEnabled) {
                    binding.stockText.setVisibility(View.GONE);
                } else {
                    binding.stockText.setVisibility(View.VISIBLE);
                }
            }

            // This runs after the stock branch above and overrides its visibility settings. The
            // final visibility of cartButtonsLayout therefore depends only on addToCartEnabled,
            // not on stock.
            if (addToCartEnabled) {
                binding.cartButtonsLayout.setVisibility(View.VISIBLE);
            } else {
                binding.cartButtonsLayout.setVisibility(View.GONE);
            }

            binding.specificationHeader.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCustomizationHtml(String html) {
        this.customizationHtml = html;
    }

    public void setAttachmentsHtml(String html) {
        this.attachmentsHtml = html;
    }

    public void setReviewsHtml(String html) {
        this.reviewsHtml = html;
    }

    public void setFeaturesHtml(String html) {
        this.featuresHtml = html;
    }

    public String getCustomizationHtml() {
        return customizationHtml;
    }

    public String getAttachmentsHtml() {
        return attachmentsHtml;
    }

    /**
     * Only the toolbar's home arrow is handled, and it goes through the same back logic; other
     * items return false so default handling continues.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * With an empty back stack, a screen opened from the splash screen goes to HomeActivity and
     * finishes; otherwise the default back runs. If the top entry is not CustomizationFragment,
     * that entry is popped. If it is, a visible fragment is only hidden and its entry stays on the
     * stack. A hidden one gets the same splash check, then its entry is popped and the default
     * back also runs.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            // Opened from the splash screen: go to the home screen instead of just closing
            if (getIntent().getExtras() != null) {
                // The extra must exist, be non-null and equal "SplashScreenActivity" exactly.
                if (getIntent().getExtras().containsKey(IntentKeys.callingActivityKey) && getIntent().getExtras().getString(IntentKeys.callingActivityKey) != null && getIntent().getExtras().getString(IntentKeys.callingActivityKey).equals("SplashScreenActivity")) {
                    intent = new Intent(this, HomeActivity.class);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    return;
                }
            }
        } else {
            String tag = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
            if (tag.equals("CustomizationFragment")) {
                if (getSupportFragmentManager().findFragmentByTag("CustomizationFragment").isVisible()) {
                    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    trans.hide(getSupportFragmentManager().findFragmentByTag("CustomizationFragment"));
                    trans.commit();
                    return;
                } else {
                    // Opened from the splash screen: go to the home screen instead of just closing
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey(IntentKeys.callingActivityKey) && getIntent().getExtras().getString(IntentKeys.callingActivityKey) != null && getIntent().getExtras().getString(IntentKeys.callingActivityKey).equals("SplashScreenActivity")) {
                            intent = new Intent(this, HomeActivity.class);
                            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                            return;
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                getSupportFragmentManager().popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Calls setLocale with the stored language before initialize builds the layout; the product
     * itself is requested in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setLocale(AppPreferences.getIsoSelected(this));
        Locale.getDefault().getLanguage();
        initialize();
    }

    /**
     * Inflates the shared home menu and draws the stored cart item count as a badge on the cart
     * icon, whose drawable must be a LayerDrawable; tapping the icon opens CartActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.home, menu);
        MenuItem item = menu.findItem(ViewIds.action_cart);
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        CartIconBadge.setBadgeCount(this, icon, AppPreferences.getItemsCart(this));
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(ProductActivity.this, CartActivity.class);
                startActivity(intent);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reuses this activity for a new product. The new intent replaces the old one so initialize
     * reads it, and the onResume that follows loads the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initialize();
    }

    /**
     * Runs again after each invalidateOptionsMenu, such as the one in onResume, so the badge shows
     * the current stored count; search is hidden on this screen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem cartItem = menu.findItem(ViewIds.action_cart);
        MenuItem searchItem = menu.findItem(ViewIds.search);
        searchItem.setVisible(false);
        LayerDrawable icon = (LayerDrawable) cartItem.getIcon();
        CartIconBadge.setBadgeCount(this, icon, AppPreferences.getItemsCart(this));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Code 0 matches the request in startAttachmentDownload; a denial or an empty result leaves
     * the download undone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadAttachment();
            }
        }
    }

    /**
     * Requests the product on every resume, including the first one after onCreate, whenever an id
     * is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (productId != null) {
            loadProduct(productId);
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the tag as last extended by loadProduct.
        WebService.cancelRequests(this, requestTag);
        // The flag is the shown product's, and the product cards of other screens read it too.
        customizationRequired = false;
    }

    /**
     * Resets per-product state and rebuilds the layout binding. It then takes the product id and
     * name from a link URI when the intent has an action, or from the extras otherwise, and sets
     * the toolbar title. It does not start the request: onResume does, and only when an id was
     * found. An intent with an action but no data leaves productId null.
     */
    public void initialize() {
        productId = null;
        this.productCombo = null;
        // Clears only a non-empty list; a null list stays null until the extras assign one.
        if (productList != null && productList.size() > 0) {
            productList.clear();
        }
        // Replaces the content view, so a new intent gets fresh views, and adapters and listeners
        // from the earlier load are gone.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_product);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        String productName = "";

        if (getIntent().getAction() != null) {
            Uri uriData = getIntent().getData();
            if (uriData != null) {
                String uriString = uriData.getLastPathSegment();
                // A limit of 2 splits at the first hyphen only, so "42-blue-shirt" gives id "42"
                // and name "blue shirt". A segment without a hyphen, such as "42", is the id alone.
                String[] idNamePair = uriString.split("-", 2);
                productId = idNamePair[0];
                productName = idNamePair.length > 1 ? idNamePair[1].replace("-", " ") : "";
            }
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Opening from a notification cancels all of the app's notifications and lowers
                // the stored unread count by one, never below zero, then refreshes the menu.
                if (bundle.containsKey("from_notification")) {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        try {
                            notificationManager.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    int unreadNotificationCount = AppPreferences.getUnreadNotification(this);
                    if (unreadNotificationCount > 0) {
                        AppPreferences.setUnreadNotification(this, unreadNotificationCount - 1);
                        invalidateOptionsMenu();
                    }
                }
                // bundle.get with a cast needs the id extra to be a String or absent; any other
                // type throws ClassCastException.
                productId = (String) bundle.get(IntentKeys.productIdKey);
                productName = bundle.getString(IntentKeys.productNameKey);
                int position = 0;
                productList = bundle.getParcelableArrayList("productList");
                if (productList != null) {
                    // Finds the shown product's position in the passed list to decide which
                    // neighbour buttons to hide.
                    for (int i = 0; i < productList.size(); i++) {
                        if (productId != null) {
                            if (productId.equals(productList.get(i).getId())) {
                                position = i;
                                break;
                            }
                        }
                    }
                    // If the product is not found in the list, position stays 0. The next button
                    // is hidden on the last entry and the previous button on the first. With a
                    // single entry, both are hidden.
                    if (position == productList.size() - 1)
                        binding.nextProductButton.setVisibility(View.GONE);
                    if (position == 0)
                        binding.previousProductButton.setVisibility(View.GONE);
                } else {
                    // Without a list there are no neighbours, so both buttons are hidden.
                    binding.nextProductButton.setVisibility(View.GONE);
                    binding.previousProductButton.setVisibility(View.GONE);
                }

                // A combo passed by the caller preselects those attribute values and keeps
                // parseCombinations from applying the default.
                if (bundle.containsKey("product_combo")) {
                    this.productCombo = bundle.getString("product_combo");
                }
            }
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            setToolbarTitle(ab, productName);
        }
        setLocale(AppPreferences.getIsoSelected(this));
    }
}
