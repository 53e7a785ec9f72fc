/*
 * Declares the views and the bindable order for an order details screen. The subclass writes these
 * views. A caller hands over an Order through setOrder, and the view changes happen on a later
 * bind pass. The three public views are set once in the constructor and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Order;

/**
 * Binding for one order entry. The constructor accepts a toolbar view but keeps no field for it.
 * setOrder drives the title, the date, the product details and the status visibility.
 */
public abstract class MerchandiseItemDetailsBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout dataContainer;

	@NonNull
	public final RecyclerView productRecycler;

	@NonNull
	public final ProgressBar progressBar;

	@Bindable
	protected Order order;

	/**
	 * The three views are final and annotated non-null. _localFieldCount goes to the base class
	 * unchanged.
	 */
	protected MerchandiseItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout dataContainer, RecyclerView productRecycler, ProgressBar progressBar, View toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.dataContainer = dataContainer;
		this.productRecycler = productRecycler;
		this.progressBar = progressBar;
	}

	/**
	 * The implementation stores the order and schedules a rebind rather than writing views at
	 * once. A null order is accepted.
	 */
	public abstract void setOrder(@Nullable Order order);

}
