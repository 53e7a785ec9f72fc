/*
 * Binds the chat screen: a send button, a product spinner filled from a params map, and a message
 * field, input layout and message list handed to the base class. Setting the handler or the params
 * stores the value, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the lock, attaches the click listener on a full rebind and refills the spinner
 * when params or a full rebind is pending. A send-button click goes through a ClickHandler back to
 * onItemClicked, which reads the handler current at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import java.util.LinkedHashMap;

import app.resources.BR;
import app.resources.ViewIds;
import app.cart.OrderMessageHandler;
import app.ui.listeners.ClickHandler;

public class ChatBinding extends BaseChatBinding implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout view ids to slots 3 to 5 of the 6-slot bindings array; slots 0 to 2 are cast by
   * index in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.add_message_layout, 3);
    sViewsWithIds.put(ViewIds.message_field, 4);
    sViewsWithIds.put(ViewIds.message_recycler_view, 5);
  }
  // Dirty bits: 0x1 handler, 0x2 params, 0x4 full rebind
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;
  private final ImageButton mboundView2;
  private final View.OnClickListener mCallback;

  public ChatBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ChatBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    // Each cast index must match the slot its view was mapped into, or the cast fails with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (EditText) bindings[4]
        , (RecyclerView) bindings[5]
        , (Spinner) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (ImageButton) bindings[2];
    this.mboundView2.setTag(null);
    this.productSpinner.setTag(null);
    setRootTag(root);
    // Source id 1 comes back to onItemClicked, which does not check it because the send button is
    // the only click target.
    mCallback = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than adding to them, but the full-rebind bit alone still makes
      // executeBindings attach the listener and refill the spinner, because the spinner test 0x6
      // includes 0x4.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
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
  public void setHandler(OrderMessageHandler handler) {
    this.handler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setParams(LinkedHashMap<String, String> params) {
    this.params = params;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.params);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing the flags under the lock means a setter called during this pass sets
    // fresh bits for the next rebind instead of having them wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    LinkedHashMap<String, String> params = this.params;
    // Nonzero when params changed or a full rebind is pending. For example, 0x4 gives 0x4 and 0x1
    // (handler only) gives 0, which leaves the spinner untouched.
    long paramsFlags = dirtyFlags & 0x6L;

    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView2.setOnClickListener(mCallback);
    }
    if (paramsFlags != 0) {
      ImageBindingAdapter.setSpinnerItems(this.productSpinner, params, null);
    }
  }

  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    // Read into a local at click time, so a handler set after binding takes effect without a
    // rebind; with no handler set, the click does nothing.
    OrderMessageHandler handler = this.handler;
    if (handler != null) {
      handler.sendMessage();
    }
  }
}
