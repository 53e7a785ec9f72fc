/*
 * Concrete binding for the fingerprint dialog that locates its root, icon, text and cancel button
 * views and keeps the framework's dirty-flag bookkeeping. With no bindable variables, a rebind
 * only clears the pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;

public class FingerprintDialogBindingImpl extends FingerprintDialogBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Icon, text and button are found by view id in slots 1 to 3 of a 4-slot array; the root
		// in slot 0 is found by its binding tag.
		sViewsWithIds.put(ViewIds.fingerprint_icon, 1);
		sViewsWithIds.put(ViewIds.fingerprint_text, 2);
		sViewsWithIds.put(ViewIds.cancel_button, 3);
	}

	@NonNull
	private final FrameLayout rootLayout;

	private long mDirtyFlags = -1;

	public FingerprintDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent,view, ViewDataBinding.mapBindings(bindingComponent,view, 4, sIncludes, sViewsWithIds));
	}

	private FingerprintDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0
				, (MaterialButton) bindings[3]
				, (ImageView) bindings[1]
				, (TextView) bindings[2]
				);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}

	@Override
	protected void executeBindings() {
		// Nothing is bound, so executing only clears the flag, which lets hasPendingBindings
		// report false afterwards.
		synchronized(this) {
			mDirtyFlags = 0;
		}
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
			// A single bit is enough, because the only state tracked is whether a rebind is
			// pending.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
}
