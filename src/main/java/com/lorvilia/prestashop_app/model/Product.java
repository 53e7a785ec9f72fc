/*
 * Holds every product field the app displays, as strings, numbers and flags filled by constructors
 * and setters. As a BaseObservable it notifies bindings only from setAddedQuantity, so changing
 * any other field shows on screen only after a rebind. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order with the same types, because a Parcel
 * carries no field names; CREATOR lets the framework rebuild products from it. Lists, quantity
 * limits and customizations are not parceled, so a product read from a parcel has them null and
 * their getters return empty lists.
 */
package com.lorvilia.prestashop_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

import app.resources.BR;

/**
 * A product as the lists, the product page, the cart and the orders show it. Bindings observe it.
 * It is Parcelable so product lists can travel in intents and bundles; the parcel carries the
 * plain fields, not the lists, images and quantity limits.
 */
public class Product extends BaseObservable implements Parcelable {
	/**
	 * Prices, ids and many quantities are kept as strings; nothing in this class parses them, so
	 * callers convert them before doing arithmetic.
	 */
	private String id, name, priority, image, price, productAttributeId, reference, description;
	private String descriptionShort, oldPrice, reductionAmount, pricePack, showPrice, productLink, stock;
	private String selectedQuantity, totalPrice, discountPrice, orderDetailId, returnedQuantity, fileName;
	private String availability, showQuantity, quantityText;
	/**
	 * The stock on the product page and in lists, the number of units in a cart or order line.
	 */
	private long quantity;
	/**
	 * How many units of the product the cart already holds.
	 */
	private long addedQuantity;
	/**
	 * Defaults to 0 until setMinimalQuantity runs, and is parceled as an int.
	 */
	private int minimalQuantity;
	private float averageReview;
	/**
	 * Every flag defaults to false and is parceled as one byte, 1 for true and 0 for false.
	 */
	private boolean addToCartEnabled, inWishlist, inStock, recentlyViewed, editable, downloadable;
	private boolean selected, cartHidden, inCart;
	/**
	 * Not parceled, so a product rebuilt from a Parcel has this null.
	 */
	private com.lorvilia.prestashop_app.model.productdetail.QuantityLimit quantityLimit;
	/**
	 * Not parceled either; after unparceling this is null and getAttributeQuantities turns it into
	 * an empty list.
	 */
	private List<com.lorvilia.prestashop_app.model.productdetail.QuantityLimit> attributeQuantities;
	private List<Customization> customizations;

	/**
	 * Leaves every field at its default.
	 */
	public Product() {}

	/**
	 * A null quantity counts as 0; any other text must be a whole number. The wishlist passes its
	 * attributes summary as the reference.
	 */
	public Product(String id, String name, String quantity, String priority, String image, String price,
			String productAttributeId, String reference, String description) {
		this.id = id;
		this.name = name;
		// Long.parseLong throws NumberFormatException for text such as "2.5" or "abc", so the
		// constructor fails instead of building the product; "12" gives 12.
		this.quantity = quantity == null ? 0 : Long.parseLong(quantity);
		this.priority = priority;
		this.image = image;
		this.price = price;
		this.productAttributeId = productAttributeId;
		this.reference = reference;
		this.description = description;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: 24 strings, then two longs, one int, one
	 * float and nine flags as bytes. Adding, moving or removing a field on one side only shifts
	 * every later read and corrupts the rebuilt product.
	 */
	protected Product(Parcel in) {
		id = in.readString();
		name = in.readString();
		priority = in.readString();
		image = in.readString();
		price = in.readString();
		productAttributeId = in.readString();
		reference = in.readString();
		description = in.readString();
		descriptionShort = in.readString();
		oldPrice = in.readString();
		reductionAmount = in.readString();
		pricePack = in.readString();
		showPrice = in.readString();
		productLink = in.readString();
		stock = in.readString();
		selectedQuantity = in.readString();
		totalPrice = in.readString();
		discountPrice = in.readString();
		orderDetailId = in.readString();
		returnedQuantity = in.readString();
		fileName = in.readString();
		availability = in.readString();
		showQuantity = in.readString();
		quantityText = in.readString();
		quantity = in.readLong();
		addedQuantity = in.readLong();
		minimalQuantity = in.readInt();
		averageReview = in.readFloat();
		// Any nonzero byte reads as true, which matches the 1 that writeToParcel writes for true.
		addToCartEnabled = in.readByte() != 0;
		inWishlist = in.readByte() != 0;
		inStock = in.readByte() != 0;
		recentlyViewed = in.readByte() != 0;
		editable = in.readByte() != 0;
		downloadable = in.readByte() != 0;
		selected = in.readByte() != 0;
		cartHidden = in.readByte() != 0;
		inCart = in.readByte() != 0;
	}

	/**
	 * The framework calls CREATOR to rebuild single products and to size arrays when a list or
	 * array of products is unparceled.
	 */
	public static final Creator<Product> CREATOR = new Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return new Product(in);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};

	/**
	 * The fields are written in the order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(priority);
		dest.writeString(image);
		dest.writeString(price);
		dest.writeString(productAttributeId);
		dest.writeString(reference);
		dest.writeString(description);
		dest.writeString(descriptionShort);
		dest.writeString(oldPrice);
		dest.writeString(reductionAmount);
		dest.writeString(pricePack);
		dest.writeString(showPrice);
		dest.writeString(productLink);
		dest.writeString(stock);
		dest.writeString(selectedQuantity);
		dest.writeString(totalPrice);
		dest.writeString(discountPrice);
		dest.writeString(orderDetailId);
		dest.writeString(returnedQuantity);
		dest.writeString(fileName);
		dest.writeString(availability);
		dest.writeString(showQuantity);
		dest.writeString(quantityText);
		// quantity and addedQuantity go as longs and minimalQuantity as an int; writing one with a
		// width other than the one the Parcel constructor reads would misalign every field after
		// it.
		dest.writeLong(quantity);
		dest.writeLong(addedQuantity);
		dest.writeInt(minimalQuantity);
		dest.writeFloat(averageReview);
		dest.writeByte((byte) (addToCartEnabled ? 1 : 0));
		dest.writeByte((byte) (inWishlist ? 1 : 0));
		dest.writeByte((byte) (inStock ? 1 : 0));
		dest.writeByte((byte) (recentlyViewed ? 1 : 0));
		dest.writeByte((byte) (editable ? 1 : 0));
		dest.writeByte((byte) (downloadable ? 1 : 0));
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeByte((byte) (cartHidden ? 1 : 0));
		dest.writeByte((byte) (inCart ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// writeToParcel writes no file descriptors, so there are no special contents to report.
		return 0;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getQuantity() {
		return quantity;
	}

	/**
	 * Unlike setAddedQuantity this does not notify bindings, so a bound card keeps showing the old
	 * number until it is rebound.
	 */
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	/**
	 * The image url.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The id of the combination, "0" or null when there is none.
	 */
	public String getProductAttributeId() {
		return productAttributeId;
	}

	public void setProductAttributeId(String productAttributeId) {
		this.productAttributeId = productAttributeId;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescriptionShort(String descriptionShort) {
		this.descriptionShort = descriptionShort;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	/**
	 * The discount shown next to the price; "0" means none.
	 */
	public String getReductionAmount() {
		return reductionAmount;
	}

	public void setReductionAmount(String reductionAmount) {
		this.reductionAmount = reductionAmount;
	}

	public void setPricePack(String pricePack) {
		this.pricePack = pricePack;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	/**
	 * The product's page on the shop, which sharing sends.
	 */
	public String getProductLink() {
		return productLink;
	}

	public void setProductLink(String productLink) {
		this.productLink = productLink;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	/**
	 * The quantity the customer typed, as in the quantity to return.
	 */
	public String getSelectedQuantity() {
		return selectedQuantity;
	}

	public void setSelectedQuantity(String selectedQuantity) {
		this.selectedQuantity = selectedQuantity;
	}

	/**
	 * The total of the line, tax included.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getOrderDetailId() {
		return orderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	/**
	 * How many units of an order line were already returned.
	 */
	public String getReturnedQuantity() {
		return returnedQuantity;
	}

	public void setReturnedQuantity(String returnedQuantity) {
		this.returnedQuantity = returnedQuantity;
	}

	/**
	 * The file name of a downloadable order item.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isDownloadable() {
		return downloadable;
	}

	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
	}

	public String getAvailability() {
		return availability;
	}

	public String getShowQuantity() {
		return showQuantity;
	}

	public String getQuantityText() {
		return quantityText;
	}

	public long getAddedQuantity() {
		return addedQuantity;
	}

	/**
	 * The quantity in the cart; the cards bound to this product show the change.
	 */
	public void setAddedQuantity(long addedQuantity) {
		this.addedQuantity = addedQuantity;
		// BR._all marks every property as changed, so each binding expression on this product is
		// reevaluated, not only the ones that read addedQuantity.
		notifyPropertyChanged(BR._all);
	}

	public int getMinimalQuantity() {
		return minimalQuantity;
	}

	public void setMinimalQuantity(int minimalQuantity) {
		this.minimalQuantity = minimalQuantity;
	}

	/**
	 * The average grade of the reviews, out of 5.
	 */
	public float getAverageReview() {
		return averageReview;
	}

	public void setAverageReview(float averageReview) {
		this.averageReview = averageReview;
	}

	public boolean isAddToCartEnabled() {
		return addToCartEnabled;
	}

	public void setAddToCartEnabled(boolean addToCartEnabled) {
		this.addToCartEnabled = addToCartEnabled;
	}

	public boolean isInWishlist() {
		return inWishlist;
	}

	public void setInWishlist(boolean inWishlist) {
		this.inWishlist = inWishlist;
	}

	public boolean isInStock() {
		return inStock;
	}

	public void setInStock(boolean inStock) {
		this.inStock = inStock;
	}

	public void setRecentlyViewed(boolean recentlyViewed) {
		this.recentlyViewed = recentlyViewed;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isCartHidden() {
		return cartHidden;
	}

	public boolean isInCart() {
		return inCart;
	}

	/**
	 * The limit on the quantity of the whole product; null when the product has none.
	 */
	public com.lorvilia.prestashop_app.model.productdetail.QuantityLimit getQuantityLimit() {
		return quantityLimit;
	}

	public void setQuantityLimit(com.lorvilia.prestashop_app.model.productdetail.QuantityLimit quantityLimit) {
		this.quantityLimit = quantityLimit;
	}

	/**
	 * The limits per combination. When unset, this returns a new empty list, so adding to it
	 * changes nothing stored.
	 */
	public List<com.lorvilia.prestashop_app.model.productdetail.QuantityLimit> getAttributeQuantities() {
		return attributeQuantities == null ? new ArrayList<>() : attributeQuantities;
	}

	public void setAttributeQuantities(List<com.lorvilia.prestashop_app.model.productdetail.QuantityLimit> attributeQuantities) {
		// Keeps the caller's list itself; getAttributeQuantities then returns that same list, so
		// adding to it does change what is stored.
		this.attributeQuantities = attributeQuantities;
	}

	/**
	 * When customizations is unset, this returns a new empty list, so adding to it changes nothing
	 * stored.
	 */
	public List<Customization> getCustomizations() {
		return customizations == null ? new ArrayList<>() : customizations;
	}

	public void setCustomizations(List<Customization> customizations) {
		// Keeps the caller's list; from then on getCustomizations returns it, and changes made
		// through either reference are shared.
		this.customizations = customizations;
	}
}
