/*
 * Binds one Section into a row made of a title text and a RecyclerView of its items. setItem and
 * invalidateAll set dirty bits under a lock and request a rebind. executeBindings later takes and
 * clears those bits, then works out the title's visibility and the list's column count from the
 * section. It pushes text, visibility, items and span count to the views in one step. Bits above
 * 0x3 are scratch marks within a single pass that gate the string checks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.custom.ItemListBindingAdapter;
import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashop_app.model.data.Section;

import java.util.List;

import app.resources.BR;

/**
 * Binds a Section to a row: the title view shows its title, and the item grid's column count follows its
 * code.
 */
public class AgePriceCategoryFilterItemBindingImpl extends AgePriceCategoryFilterItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final RecyclerView itemsList;

  /**
   * Bit 0x1 means setItem ran and bit 0x2 means invalidateAll ran; any set bit means a rebind is
   * pending.
   */
  private long mDirtyFlags;

  public AgePriceCategoryFilterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the three tagged views into an array indexed 0 for the root, 1 for the
    // title and 2 for the list; there are no includes and no views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AgePriceCategoryFilterItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mDirtyFlags = -1;
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the binding tag now that the view has been located.
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.itemsList = (RecyclerView) bindings[2];
    this.itemsList.setTag(null);
    // Marks the root view so DataBindingUtil.getBinding can find this binding from it.
    setRootTag(root);

    // Replaces the initial -1 with bit 0x2, so the first pass applies every value even before
    // setItem is called.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under the lock means a setItem arriving mid-pass sets a fresh bit and
    // causes another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    Section item = this.item;

    // Only bits 0x1 and 0x2 mean the item must be re-applied; with neither, the derived values
    // stay at defaults and the final view update is skipped.
    long itemDirtyFlags = dirtyFlags & 0x3L;
    String itemUrl = null;
    boolean threeColumns = true;
    String itemCode;
    boolean itemUrlNull;
    boolean itemCodeNull;
    List<ContentItem> itemItems;
    if (itemDirtyFlags != 0) {
      if (item != null) {
        itemItems = item.getItems();
        // itemUrl holds the section's title, which becomes the text and decides the title's
        // visibility.
        itemUrl = item.getTitle();
        itemCode = item.getCode();
      } else {
        itemCode = null;
        itemItems = null;
      }
      itemUrlNull = itemUrl == null;
      itemCodeNull = itemCode == null;
      if (itemDirtyFlags != 0) {
        if (itemUrlNull) {
          // Bit 0x4 marks a non-null title and is what allows the isEmpty check below to run
          // without touching null.
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (itemCodeNull) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
    } else {
      itemCode = null;
      itemItems = null;
      itemUrlNull = false;
      itemCodeNull = false;
    }

    boolean itemUrlEmpty = (dirtyFlags & 0x4L) != 0 && itemUrl != null ? itemUrl.isEmpty() : false;
    // The same pattern applies to the code: bit 0x10 marks a non-null code before isEmpty is
    // called on it.
    boolean itemCodeEmpty = (dirtyFlags & 0x10L) != 0 && itemCode != null ? itemCode.isEmpty() : false;

    long visibilityDirtyFlags = dirtyFlags & 0x3L;
    int titleVisibility;
    if (visibilityDirtyFlags != 0) {
      // Null counts as empty, so a null or "" title gives GONE, while a title such as "Kids" gives
      // VISIBLE.
      if (itemUrlNull) {
        itemUrlEmpty = true;
      }
      if (itemCodeNull) {
        itemCodeEmpty = true;
      }
      if (visibilityDirtyFlags != 0) {
        dirtyFlags |= itemUrlEmpty ? 0x800L : 0x400L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (itemCodeEmpty) {
          // Bit 0x40 marks a non-empty code, the only case in which the "square" test runs.
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x40L;
        }
      }
      titleVisibility = itemUrlEmpty ? View.GONE : View.VISIBLE;
    } else {
      titleVisibility = 0;
      itemCodeEmpty = false;
    }

    // The comparison ignores case, so "Square" and "SQUARE" both match.
    boolean squareCode = (dirtyFlags & 0x40L) != 0 && itemCode != null ? itemCode.equalsIgnoreCase("square") : false;

    // Items without a code or with the "square" code use three columns, others two
    long spanDirtyFlags = dirtyFlags & 0x3L;
    int spanCount;
    if (spanDirtyFlags != 0) {
      // A null or "" code leaves threeColumns true, giving span 3. The code "square" sets it true,
      // also span 3. A code such as "grid" sets it false, giving span 2.
      if (!itemCodeEmpty) {
        threeColumns = squareCode;
      }
      if (spanDirtyFlags != 0) {
        dirtyFlags |= threeColumns ? 0x200L : 0x100L;
      }
      spanCount = threeColumns ? 3 : 2;
    } else {
      spanCount = 0;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item, the title text is set to null and hidden, and the list receives null
      // items with span 3.
      TextViewBindingAdapter.setText(this.titleText, itemUrl);
      this.titleText.setVisibility(titleVisibility);

      // Items and span count come from the same section in a single call.
      ItemListBindingAdapter.setItems(this.itemsList, itemItems, spanCount);
    }
  }



  @Override
  public void setItem(@Nullable Section variable) {
    this.item = variable;
    synchronized (this) {
      // Sets bit 0x1 under the same lock that executeBindings uses; requestRebind then schedules
      // the pass instead of running it here.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base was built with a local field count of 0, so no observable fields are registered and
    // there is never a field change to handle.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags instead of ORing them, because bit 0x2 alone already forces a full
      // re-apply.
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
