package app.ui;

import android.os.Handler;
import android.view.View;

import app.observers.ViewUtils;

/**
 * An {@code OnClickListener} that forwards a click to its
 * delegate only when no earlier click is still inside the
 * delay window kept by a {@link ViewUtils} object.
 */
public final class ClickThrottle implements View.OnClickListener {

    /**
     * Holds the handler that marks the delay window and
     * the length of that window.
     */
    public ViewUtils state;

    /**
     * Receives the clicks that are let through; may be null.
     */
    public View.OnClickListener delegate;

    /**
     * Click handler.
     *
     * @see android.view.View.OnClickListener
     */
    @Override
    public final void onClick(View v) {
        throttledClick(v);
    }

    public final void throttledClick(View v) {
        // A pending message 0 marks an open delay window. Clicks that arrive while it is queued
        // are dropped, not deferred.
        if (!((Handler) state.handler).hasMessages(0)) {
            View.OnClickListener delegate = this.delegate;
            if (delegate != null)
                delegate.onClick(v);

            // The window restarts only after a click is let through, so dropped clicks never
            // extend it. It is opened even when there is no delegate.
            ViewUtils state = this.state;
            ((Handler) state.handler).sendEmptyMessageDelayed(0, state.delayMillis);
        }
    }

}
