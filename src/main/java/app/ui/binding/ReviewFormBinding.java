/*
 * Declares the review form's view references and inflation entry points, and leaves the view-model
 * wiring to a subclass. Callers inflate through a static method, which builds the binding from the
 * review_form layout, then pass a ProductActionsHandler to setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.cart.ProductActionsHandler;

public abstract class ReviewFormBinding extends ViewDataBinding {
    /**
     * Assigned only through setViewModel and read when the submit button is clicked, so it stays
     * null until a handler is set.
     */
    protected ProductActionsHandler viewModel;
    public final EditText comment;
    public final TextView errorComment;
    public final TextView errorTitle;
    public final RatingBar ratingBar;
    public final MaterialButton submitButton;
    public final EditText title;

    /**
     * localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * are stored as given in the final fields.
     */
    protected ReviewFormBinding(Object bindingComponent, View view, int localFieldCount, EditText comment, TextView errorComment, TextView errorTitle, RatingBar ratingBar, MaterialButton submitButton, EditText title) {
        super(bindingComponent, view, localFieldCount);
        this.comment = comment;
        this.errorComment = errorComment;
        this.errorTitle = errorTitle;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Deprecated
    public static ReviewFormBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root view to a container itself.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.review_form, null, false, bindingComponent);
    }

    public static ReviewFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(ProductActionsHandler viewModel);
}
