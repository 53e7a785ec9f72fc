/*
 * Base binding type for the review layout, holding a bindable Review that a subclass renders.
 * Instances come from the inflate methods, after which setReview supplies the data.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import com.lorvilia.prestashop_app.model.Review;

public abstract class ReviewLayoutBinding extends ViewDataBinding {
	/**
	 * Written through setReview so the subclass can mark the binding for a rebind.
	 */
	@Bindable
	protected Review review;

	protected ReviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	public abstract void setReview(@Nullable Review review);

	/**
	 * Inflates the review layout with the default binding component that DataBindingUtil holds.
	 */
	public static ReviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ReviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, LayoutIds.review_layout,root, attachToRoot, component);
	}

}
