/*
 * Status listener whose success callback does nothing.
 */
package app.chat.callbacks;

import com.twilio.conversations.StatusListener;

public final class NoOpStatusListener implements StatusListener {

    @Override

    public final void onSuccess() {}

}
