/*
 * Connects the reason dialog's views to its variables and its confirm handler. The constructor
 * resolves eight view slots through mapBindings, creates the text watcher's inverse listener and
 * the click forwarder, and then calls invalidateAll. Each setter stores a value, sets a dirty bit
 * and requests a rebind; executeBindings later takes and clears the bits under the lock and writes
 * only what they select. Edits flow back through messageAttrChanged into setInputText. A confirm
 * click reaches onItemClicked, which hands labelText and inputText to submitReturn.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.BR;
import app.resources.ViewIds;
import app.cart.ConfirmHandler;
import app.ui.listeners.ClickHandler;

/**
 * Binds a text input two-way to inputText and forwards the confirm button's click, with the label
 * and input text, to the view model.
 */
public class ReasonDialogboxBindingImpl extends ReasonDialogboxBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created in the constructor and attached to inputEdit on each full rebind. It is the only
     * path by which typed text reaches inputText.
     */
    private InverseBindingListener messageAttrChanged;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are the tagged root, inputEdit and confirmButton, so the id lookups use
        // slots 3 to 7.
        sViewsWithIds.put(ViewIds.dataView, 3);
        sViewsWithIds.put(ViewIds.data, 4);
        sViewsWithIds.put(ViewIds.product_recycler, 5);
        sViewsWithIds.put(ViewIds.message, 6);
        sViewsWithIds.put(ViewIds.progressBar1, 7);
    }

    /**
     * The tagged root view from slot 0. Its tag is cleared in the constructor, and no variable is
     * written to it.
     */
    private final RelativeLayout rootLayout;

    /**
     * Bits: 0x1 view model, 0x2 inputText, 0x4 labelText, 0x8 full rebind. The constructor sets
     * this to -1, and the invalidateAll call that follows replaces it with 0x8.
     */
    private long mDirtyFlags;
    /**
     * Built with this listener and id 1. It is set on confirmButton only during a full rebind.
     */
    private final View.OnClickListener mCallback;

    public ReasonDialogboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ReasonDialogboxBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (NestedScrollView) bindings[3]
                , (CardView) bindings[6]
                , (RecyclerView) bindings[5]
                , (ProgressBar) bindings[7]
                , (EditText) bindings[1]
                , (Button) bindings[2]);
        // Two-way binding: copies the edited text back into inputText
        messageAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {

                // Runs on each edit. setInputText marks 0x2, so the next pass writes the same text
                // back, and TextViewBindingAdapter.setText leaves the view untouched when the text
                // is unchanged.
                String messageText = TextViewBindingAdapter.getTextString(inputEdit);
                if (ReasonDialogboxBindingImpl.this != null) {
                    ReasonDialogboxBindingImpl.this.setInputText(messageText);
                }
            }
        };

        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputEdit.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // mCallback must be assigned before invalidateAll, because the rebind that invalidateAll
        // requests attaches it to the button.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a setter that runs during the
            // pass sets fresh bits. The next pass handles those bits instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Snapshot of the field; a setter may change inputText during the pass.
        String inputTextJava = inputText;
        // 0xa is 0x2 (inputText changed) or 0x8 (full invalidation), so both push the text into
        // the view.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(inputEdit, inputTextJava);
        }
        // Only invalidateAll sets 0x8, so the watcher and the click listener are attached once per
        // full rebind and never stacked by text changes.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(inputEdit,
                    null,
                    null,
                    null,
                    messageAttrChanged);
            confirmButton.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onItemClicked(int flag, View view) {
        // A click with no view model set is ignored. If labelText or inputText is still null,
        // nulls are passed.
        if (mViewModel != null) {
            // Passes the values current at click time. labelText has no view here and only feeds
            // this call.
            mViewModel.submitReturn(labelText, inputText);
        }
    }

    @Override
    public void setViewModel(@Nullable ConfirmHandler variable) {
        // The view model is read only at click time, so the 0x1 bit triggers no view update in
        // executeBindings.
        this.mViewModel = variable;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never force a rebind.
        return false;
    }

    @Override
    public void setLabelText(@Nullable String variable) {
        this.labelText = variable;
        synchronized (this) {
            // No branch in executeBindings tests 0x4, so this only schedules an otherwise empty
            // pass.
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.labelText);
        super.requestRebind();
    }

    @Override
    public void setInputText(@Nullable String variable) {
        this.inputText = variable;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inputText);
        super.requestRebind();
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
            // 0x8 replaces all other bits, but it is part of the 0xa mask, so the text is still
            // rewritten.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
