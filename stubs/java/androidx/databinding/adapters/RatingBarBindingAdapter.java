/*
 * Stand-in for androidx.databinding.adapters.RatingBarBindingAdapter from the data binding adapters library,
 * which no registry serves.
 */
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {
    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
