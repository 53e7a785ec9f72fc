package app.ui.listeners;

import android.widget.CompoundButton;

/**
 * Relays a checked-state change to the callback with the position fixed at construction, so one
 * callback can serve many rows.
 */
public final class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeCallback {
        void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
    }

    final int position;
    final CheckedChangeCallback callback;

    public CheckedChangeRelay(CheckedChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback.onItemChecked(position, buttonView, isChecked);
    }
}
