/*
 * Base binding type for the fingerprint dialog layout, holding typed references to its cancel
 * button, icon and message text. It has no bindable variables, so subclasses only locate these
 * views and expose them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FingerprintDialogBinding extends ViewDataBinding {

	@NonNull
	public final MaterialButton cancelButton;

	@NonNull
	public final ImageView fingerprintIcon;

	@NonNull
	public final TextView fingerprintText;

	/**
	 * Stores the three views the subclass resolved from the dialog layout.
	 */
	protected FingerprintDialogBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton cancelButton,
									   ImageView fingerprintIcon, TextView fingerprintText) {
		super(bindingComponent, root, localFieldCount);
		this.cancelButton = cancelButton;
		this.fingerprintIcon = fingerprintIcon;
		this.fingerprintText = fingerprintText;
	}

}
