/*
 * Holds the views of the tabbed category layout as public final fields for the activity to use. A
 * generated subclass maps the inflated views into a bindings array and hands them to the
 * constructor; this class adds no variables and no binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Base that holds the views of the tabbed layout. A subclass passes them in through the
 * constructor.
 */
public abstract class ActivityNewCategoryBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor. It is not checked for null, so a subclass that
     * passes null leaves the field null.
     */
    public final ProgressBar progressBar;

    public final LinearLayout contentLayout;

    public final FrameLayout frameContainer;

    public final TabLayout tabLayout;

    public final ConstraintLayout containerLayout;

    public final LinearLayout subContainerLayout;

    public final ScrollView scrollView;

    /**
     * Subclass calls must pass the views in exactly this parameter order.
     */
    protected ActivityNewCategoryBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            ProgressBar progressBar,
            LinearLayout contentLayout,
            NestedScrollView dataScrollLayout,
            FrameLayout frameContainer,
            TabLayout tabLayout,
            ConstraintLayout containerLayout,
            LinearLayout subContainerLayout,
            ScrollView scrollView) {

        // localFieldCount sets how many observed-field slots subclasses may register.
        super(
                bindingComponent,
                root,
                localFieldCount
        );

        // The NestedScrollView passed as dataScrollLayout is not stored; only these seven views
        // are exposed as fields.
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.tabLayout = tabLayout;
        this.containerLayout = containerLayout;
        this.subContainerLayout = subContainerLayout;
        this.scrollView = scrollView;
    }


}
