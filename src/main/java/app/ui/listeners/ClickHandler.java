package app.ui.listeners;

import android.view.View;

/**
 * Relays a click to the listener with the position fixed at construction.
 */
public final class ClickHandler implements View.OnClickListener {
    public interface ClickListener {
        void onItemClicked(int position, View view);
    }

    final int position;
    final ClickListener listener;

    public ClickHandler(ClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClicked(position, view);
    }
}
