package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the search layout. Only the root, the input, the button and the results list are kept
 * as fields.
 */
public abstract class FragmentCheckoutDeliveryMethodBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public final EditText searchEditText;

    public final AppCompatButton searchButton;

    public final RecyclerView resultsRecycler;

    /**
     * Subclass calls must pass the views in this order.
     */
    protected FragmentCheckoutDeliveryMethodBinding(Object bindingComponent,
            View root,
            int localFieldCount,

            RelativeLayout rootLayout,
            TextView footerText,
            EditText searchEditText,
            AppCompatButton searchButton,
            RecyclerView resultsRecycler,
            TextView emptyText,
            View innerLayout) {

        super(
                bindingComponent,
                root,
                localFieldCount
        );

        this.rootLayout = rootLayout;
        this.searchEditText = searchEditText;
        this.searchButton = searchButton;
        this.resultsRecycler = resultsRecycler;
    }


}
