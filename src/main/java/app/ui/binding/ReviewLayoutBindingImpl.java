/*
 * Shows a single review across five views. setReview stores the review and marks bit 0x1,
 * invalidateAll marks 0x2, and both request a rebind. executeBindings then copies and clears the
 * bits under the lock and reads all five values from the review once. It writes them to the title,
 * rating, author, date and text views in one batch.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Review;

import app.resources.BR;

/**
 * Binds one review: its title, grade, author, date and text.
 */
public class ReviewLayoutBindingImpl extends ReviewLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All 6 slots (0–5) come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0 is the root layout, and slots 1 to 5 hold the title, grade, author, date and text
     * views in that order. Each view's tag is cleared after it is taken from the slot array.
     */
    private final LinearLayout mboundView0;
    private final TextView titleText;
    private final RatingBar gradeBar;
    private final TextView customerNameText;
    private final TextView dateText;
    private final TextView contentText;

    // Dirty bits: 0x1 review, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ReviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ReviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.gradeBar = (RatingBar) bindings[2];
        this.gradeBar.setTag(null);
        this.customerNameText = (TextView) bindings[3];
        this.customerNameText.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setReview(Review review) {
        // The review field is declared in the ReviewLayoutBinding base. It is written before the
        // bit is set, so the pass that the bit schedules reads the new value.
        this.review = review;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.review);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so all five views come from the same review even if setReview
        // runs during the pass.
        Review review = this.review;
        String title = null;
        float grade = 0f;
        String customerName = null;
        String date = null;
        String content = null;
        // With no review the texts are cleared and the grade is 0.
        if ((dirtyFlags & 0x3L) != 0L && review != null) {
            title = review.getTitle();
            grade = review.getGrade();
            customerName = review.getCustomerName();
            date = review.getDateAdd();
            content = review.getContent();
        }
        // Both bits lead to the same writes: a new review or a full rebind always rewrites every
        // view, even when only one value differs.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
            RatingBarBindingAdapter.setRating(this.gradeBar, grade);
            TextViewBindingAdapter.setText(this.customerNameText, customerName);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.contentText, content);
        }
    }
}
