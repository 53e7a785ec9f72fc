/*
 * Stand-in for androidx.databinding.adapters.Converters from the data binding adapters library, which no
 * registry serves: a colour bound where a drawable is expected.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
