/*
 * Binds the order confirmation screen: the title string goes into one web view and the subtitle
 * string into a second. Each setter stores its value, raises its dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, then redraws only the web views whose own bit, or the
 * full-rebind bit, was taken. A null title also hides the first web view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.resources.BR;
import app.resources.ViewIds;

public class ActivityOrderConfirmationBindingImpl extends ActivityOrderConfirmationBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Indexes 3 and 4 are found by view id and passed to the superclass. Indexes 0 to 2 are the
	 * root and the two web views, mapped from binding tags.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(ViewIds.toolbar, 3);
		sViewsWithIds.put(ViewIds.continue_shopping_button, 4);
	}

	@NonNull
	private final LinearLayout rootLayout;

	@NonNull
	private final WebView webView;

	@NonNull
	private final WebView orderMessageWebView;

	/**
	 * Starts with every bit set, so the binding is pending until the first pass. Bit 0x1 is title,
	 * 0x2 is subtitle and 0x4 is a full rebind. 0x8 and 0x10 only record which side of the title
	 * null check was taken.
	 */
	private long mDirtyFlags = -1;

	public ActivityOrderConfirmationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
		// 5 is the size of the bindings array: root, two web views, toolbar and button.
		this(bindingComponent,view, ViewDataBinding.mapBindings(bindingComponent,view, 5, sIncludes, sViewsWithIds));
	}

	/**
	 * Slot 3 is cast only to View, so any view type under the toolbar id is accepted. Slot 4 must
	 * be a MaterialButton, or construction throws ClassCastException.
	 */
	private ActivityOrderConfirmationBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0
				, (MaterialButton) bindings[4]
				, (View) bindings[3]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.webView = (WebView) bindings[1];
		this.webView.setTag(null);
		this.orderMessageWebView = (WebView) bindings[2];
		this.orderMessageWebView.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copy and clear under the lock. A setter that runs during the pass then sets a fresh bit
		// and causes another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Values are read after the flags are taken. A setter that writes between the two steps is
		// therefore applied now, and again on the extra pass that its bit requests.
		java.lang.String titleValue = this.title;
		java.lang.String subtitleValue = this.subtitle;
		boolean titleValueNull = false;
		int titleValueNullViewGONEViewVISIBLE = 0;
		// 0x5 matches a title change (0x1) or a full rebind (0x4).
		if ((dirtyFlags & 0x5L) != 0) {

				titleValueNull = (titleValue) == (null);
			// The inner check repeats the outer one. The 0x8 and 0x10 bits land only in the local
			// copy and steer nothing after this block.
			if ((dirtyFlags & 0x5L) != 0) {
				if (titleValueNull) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}

				// the web view is hidden while there is no title
				titleValueNullViewGONEViewVISIBLE = titleValueNull ? android.view.View.GONE : android.view.View.VISIBLE;
		}

		if ((dirtyFlags & 0x5L) != 0) {

				// Example: setTitle(null) sets 0x1, and the next pass hides webView and passes
				// null to setWebContent. A later setTitle with text makes the view VISIBLE again.
				this.webView.setVisibility(titleValueNullViewGONEViewVISIBLE);
				ImageBindingAdapter.setWebContent(webView, titleValue);
		}
		// 0x6 matches a subtitle change or a full rebind. A title change alone leaves the order
		// message view untouched.
		if ((dirtyFlags & 0x6L) != 0) {

				// Example: setSubtitle alone sets 0x2, which misses mask 0x5, so the title web
				// view keeps its visibility and content.
				ImageBindingAdapter.setWebContent(orderMessageWebView, subtitleValue);
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setTitle(@Nullable java.lang.String title) {
		this.title = title;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Listeners are notified of the property before the rebind is requested.
		notifyPropertyChanged(BR.title);
		super.requestRebind();
	}
	@Override
	public void setSubtitle(@Nullable java.lang.String subtitle) {
		this.subtitle = subtitle;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.subtitle);
		super.requestRebind();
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
			// Assigns rather than ORs, because 0x4 alone already selects every block in
			// executeBindings.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}
}
