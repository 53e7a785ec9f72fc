/*
 * Declares the data-binding base type for the brand screen layout. It holds typed references to
 * the title, search input, search button, list and back-to-top views, plus a bindable brand
 * Section that a concrete subclass pushes into those views. Callers create it through the static
 * inflate methods and then call setBrand.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import com.lorvilia.prestashop_app.model.data.Section;

public abstract class BrandFragmentBinding extends ViewDataBinding {
	@NonNull
	public final TextView backToTop;

	@NonNull
	public final AppCompatButton searchButton;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final EditText searchInput;

	@NonNull
	public final TextView title;

	/**
	 * Bindable brand section, written only through the abstract setBrand so the subclass can mark
	 * it for rebinding.
	 */
	@Bindable
	protected Section brand;

	/**
	 * Receives the views the subclass resolved from the inflated layout and exposes five of them
	 * as public fields.
	 */
	protected BrandFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backToTop, View borderLine, TextView title, AppCompatButton searchButton, RecyclerView recyclerView, EditText searchInput, LinearLayout searchLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backToTop = backToTop;
		this.title = title;
		this.searchButton = searchButton;
		this.recyclerView = recyclerView;
		this.searchInput = searchInput;
	}

	public abstract void setBrand(@Nullable Section brand);

	/**
	 * Inflates with the default binding component that DataBindingUtil currently holds.
	 */
	public static BrandFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BrandFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// The brand_fragment layout id decides which layout is inflated and which binding class
		// the framework builds for it.
		return ViewDataBinding.inflateInternal(inflater, LayoutIds.brand_fragment,root, attachToRoot, component);
	}

}
