/*
 * Maps the order details layout into typed view references and pushes an Order's reference, date,
 * notes and status into them. setOrder and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits. If 0x1 or 0x2 is set, it reads the
 * order and writes every bound view in one pass. The constructor ends with invalidateAll, so the
 * first pass binds even before any order is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.BR;
import app.resources.StringResources;
import app.resources.ViewIds;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

public class MerchandiseItemDetailsBindingImpl extends MerchandiseItemDetailsBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Maps view ids to slots in the array filled by mapBindings. These slot numbers must match the
	 * casts in the private constructor.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Indexes 5 to 8 are found by view id; 1 to 4 come from binding tags and 0 is the root.
		sViewsWithIds.put(ViewIds.toolbar, 5);
		sViewsWithIds.put(ViewIds.data, 6);
		sViewsWithIds.put(ViewIds.product_recycler, 7);
		sViewsWithIds.put(ViewIds.progressBar1, 8);
	}

	@NonNull
	private final RelativeLayout rootLayout;

	@NonNull
	private final TextView titleText;

	@NonNull
	private final TextView dateText;

	@NonNull
	private final LinearLayout detailsContainer;

	@NonNull
	private final TextView statusText;

	/**
	 * Bit 0x1 means the order changed and 0x2 means a full rebind. 0x4 and 0x8 only record which
	 * side of the status check was taken.
	 */
	private long mDirtyFlags = -1;

	public MerchandiseItemDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
		// 9 slots: the root, four tagged views and four id-mapped views.
		this(bindingComponent,view, ViewDataBinding.mapBindings(bindingComponent,view, 9, sIncludes, sViewsWithIds));
	}

	/**
	 * The id-mapped views in slots 5 to 8 go to the base class, while the root and the tagged
	 * views in slots 1 to 4 are kept here. Setting each tag to null after the cast removes the
	 * binding tag used to find that view.
	 */
	private MerchandiseItemDetailsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0
				, (LinearLayout) bindings[6]
				, (RecyclerView) bindings[7]
				, (ProgressBar) bindings[8]
				, (View) bindings[5]
				);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText = (TextView) bindings[1];
		this.titleText.setTag(null);
		this.dateText = (TextView) bindings[2];
		this.dateText.setTag(null);
		this.detailsContainer = (LinearLayout) bindings[3];
		this.detailsContainer.setTag(null);
		this.statusText = (TextView) bindings[4];
		this.statusText.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}

	@Override
	protected void executeBindings() {
		// Copies and clears the flags under the lock, so a setOrder call made during this pass is
		// kept for the next pass rather than lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		Order orderValue = this.order;
		java.lang.String orderStatus = null;
		boolean orderStatusStringValue = false;
		int orderStatusStringValueViewGONEViewVISIBLE = 0;
		java.lang.String orderTitle = null;
		java.lang.String orderDate = null;
		java.lang.String orderDatePlacedOnString = null;
		List<java.lang.String> orderNotes = null;

		// Mask 0x3 matches an order change or a full rebind. The initial -1 also matches, so the
		// first pass always binds.
		if ((dirtyFlags & 0x3L) != 0) {

				// A null order leaves the title and notes null, passes a null date to placed_on
				// and keeps the status visible.
				if (orderValue != null) {
					// read order.status
					orderStatus = orderValue.getStatus();
					// read order.title
					orderTitle = orderValue.getReference();
					// read order.notes
					orderNotes = orderValue.getNotes();
					// read order.date
					orderDate = orderValue.getOrderDate();
				}

				// read order.status.equals("5")
				orderStatusStringValue = (orderStatus != null ? orderStatus.equals("5") : false);

				// placed_on receives the date string as its single argument.
				orderDatePlacedOnString = dateText.getResources().getString(StringResources.placed_on, orderDate);
			if((dirtyFlags & 0x3L) != 0) {
				if(orderStatusStringValue) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}

				// read order.status.equals("5") ? View.GONE : View.VISIBLE
				orderStatusStringValueViewGONEViewVISIBLE = orderStatusStringValue ? android.view.View.GONE : android.view.View.VISIBLE;
		}
		// Every view is rewritten whenever either bit is set, with no per-property comparison. A
		// new order with the same title still reassigns the title text.
		if ((dirtyFlags & 0x3L) != 0) {

				TextViewBindingAdapter.setText(this.titleText, orderTitle);
				TextViewBindingAdapter.setText(this.dateText, orderDatePlacedOnString);
				// Rebuilds the detail rows from the notes on every order change or full
				// rebind.
				ImageBindingAdapter.setDetailItems(this.detailsContainer, orderNotes);

				// Only the exact status string "5" hides the status view. Example: "4", "05" or
				// null keep it visible.
				TextViewBindingAdapter.setText(this.statusText, orderStatus);
				this.statusText.setVisibility(orderStatusStringValueViewGONEViewVISIBLE);
		}
	}

	/**
	 * Example: from a clean state, setOrder leaves mDirtyFlags at 0x1, which passes the 0x3 test
	 * in executeBindings.
	 */
	@Override
	public void setOrder(@Nullable Order Order) {
		// Only marks bit 0x1; the views change on the next executeBindings.
		this.order = Order;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.order);
		super.requestRebind();
	}

	/**
	 * Returns false because the order is held as a plain field, not observed. Changes inside an
	 * Order reach the views only through another setOrder or invalidateAll.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Reports pending work while any bit remains. executeBindings zeroes the field first, so after
	 * a pass this is false until the next setter or invalidateAll.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs, because 0x2 alone selects every block.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}
}
