package app.ui.listeners;

import android.widget.CompoundButton;

/**
 * Relays a checked-state change to the callback with the source id fixed at construction, so one
 * callback can serve many views.
 */
public final class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeCallback {
        void onItemChecked(int sourceId, CompoundButton buttonView, boolean isChecked);
    }

    final int sourceId;
    final CheckedChangeCallback callback;

    public CheckedChangeRelay(CheckedChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback.onItemChecked(sourceId, buttonView, isChecked);
    }
}
