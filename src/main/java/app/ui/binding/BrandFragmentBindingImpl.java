/*
 * Concrete binding for the brand screen that renders a Section into the title and the search hint.
 * Setting a brand, or a full invalidation, sets a bit in mDirtyFlags and requests a rebind. The
 * framework later calls executeBindings, which snapshots and clears the bits, derives the title
 * and an item-count hint, then writes them to the views. The other views are only located and
 * exposed, never updated here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources.BR;
import app.resources.StringResources;
import app.resources.ViewIds;
import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashop_app.model.data.Section;

public class BrandFragmentBindingImpl extends BrandFragmentBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Maps layout view ids to slots 3 to 7 of the 8-slot bindings array; slots 0 to 2 (root,
	 * title, search input) are found through binding tags instead.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ViewIds.border_line, 3);
		sViewsWithIds.put(ViewIds.search_layout, 4);
		sViewsWithIds.put(ViewIds.button_one, 5);
		sViewsWithIds.put(ViewIds.recycler_view, 6);
		sViewsWithIds.put(ViewIds.back_to_top, 7);
	}

	@NonNull
	private final LinearLayout rootLayout;

	/**
	 * Bit 0x1 means the brand changed and 0x2 means everything must be rebound; the initial -1
	 * sets every bit until the constructor's invalidateAll replaces it with 0x2.
	 */
	private long mDirtyFlags = -1;

	public BrandFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent,view, ViewDataBinding.mapBindings(bindingComponent,view, 8, sIncludes, sViewsWithIds));
	}

	private BrandFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0
				, (TextView) bindings[7]
				, (View) bindings[3]
				, (TextView) bindings[1]
				, (AppCompatButton) bindings[5]
				, (RecyclerView) bindings[6]
				, (EditText) bindings[2]
				, (LinearLayout) bindings[4]
				);
		// Clears the binding tags that were used to locate these views during mapping.
		this.title.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.searchInput.setTag(null);
		this.setRootTag(view);
		// Schedules the first bind, so before setBrand is called the title is empty and the hint
		// shows a count of 0.
		this.invalidateAll();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing the flags under the lock means a setBrand arriving while views are
		// written sets a fresh bit and causes another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		Section brandValue = this.brand;
		int brandItemsSize = 0;
		java.lang.String brandUrl = null;
		java.lang.String brandItemsSizeInt = null;
		List<ContentItem> brandItems = null;

		// Either a new brand or a full invalidation recomputes both values; with a null brand the
		// title stays null and the count falls to 0.
		if ((dirtyFlags & 0x3L) != 0) {

				if (brandValue != null) {
					brandItems = brandValue.getItems();

					brandUrl = brandValue.getTitle();
				}

				if (brandItems != null) {
					brandItemsSize = ((brandItems) != null ? (brandItems.size()) : (0));
				}

				// The count is turned into text and formatted into the brand_hint string resource;
				// a brand with 3 items passes "3" as the argument.
				brandItemsSizeInt = (java.lang.String.valueOf(brandItemsSize));

				brandItemsSizeInt = searchInput.getResources().getString(StringResources.brand_hint, brandItemsSizeInt);

		}
		if ((dirtyFlags & 0x3L) != 0) {

				TextViewBindingAdapter.setText(this.title, brandUrl);
				this.searchInput.setHint(brandItemsSizeInt);
		}
	}

	@Override
	public void setBrand(@Nullable Section Brand) {
		// The field is stored before the flag is set, so the bind run for this flag reads the new
		// brand.
		this.brand = Brand;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.brand);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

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
			// Assigning rather than OR-ing is enough because 0x2 alone triggers every update in
			// executeBindings.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}
}
