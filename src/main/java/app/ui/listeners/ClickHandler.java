package app.ui.listeners;

import android.view.View;

/**
 * Relays a click to the listener with the source id fixed at construction.
 */
public final class ClickHandler implements View.OnClickListener {
    public interface ClickListener {
        void onItemClicked(int sourceId, View view);
    }

    final int sourceId;
    final ClickListener listener;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClicked(sourceId, view);
    }
}
