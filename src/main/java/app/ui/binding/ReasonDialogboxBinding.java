/*
 * Declares the view references and variables that a subclass fills and binds. The constructor
 * takes views that are already resolved. The abstract setters store the handler, label and input
 * text for that subclass to use. The view fields are final and assigned only once, so every view
 * must be resolved before this constructor runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ConfirmHandler;

/**
 * Base for the return reason dialog: the order's products, a reason input and a confirm button
 * handled by a ConfirmHandler. labelText carries the order id and inputText the reason.
 */
public abstract class ReasonDialogboxBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout optionalSection;
  @NonNull
  public final NestedScrollView productContainer;
  @NonNull
  public final CardView emptyMessage;
  @NonNull
  public final RecyclerView productRecycler;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final EditText inputEdit;
  @NonNull
  public final Button confirmButton;

  /**
   * Null is allowed. The subclass skips submission when this is null at click time.
   */
  @Nullable
  protected ConfirmHandler mViewModel;
  @Nullable
  protected String labelText;
  @Nullable
  protected String inputText;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields the
   * binding can watch. The shown subclass passes 0.
   */
  protected ReasonDialogboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout optionalSection, NestedScrollView productContainer, CardView emptyMessage,
      RecyclerView productRecycler, ProgressBar progressBar, EditText inputEdit, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionalSection = optionalSection;
    this.productContainer = productContainer;
    this.emptyMessage = emptyMessage;
    this.productRecycler = productRecycler;
    this.progressBar = progressBar;
    this.inputEdit = inputEdit;
    this.confirmButton = confirmButton;
  }

  public abstract void setViewModel(@Nullable ConfirmHandler viewModel);

  public abstract void setLabelText(@Nullable String labelText);

  public abstract void setInputText(@Nullable String inputText);
}
