/*
 * Logs whether fetching a chat token succeeded or failed, holding the owning ChatManager it was
 * made for.
 */
package app.chat.callbacks;

import com.twilio.conversations.ErrorInfo;
import com.twilio.conversations.StatusListener;

public final class TokenStatusListener implements StatusListener {

    public final ChatManager owner;

    public TokenStatusListener(ChatManager chatManager) {

        owner = chatManager;

    }

    @Override

    public final void onSuccess() {

        owner.getClass();

        android.util.Log.e("aazz" , "Token get success");

    }

    @Override

    public final void onError(ErrorInfo errorInfo) {

        // Runs the interface's default error handling before logging; a null errorInfo logs "Token
        // get Error null".
        StatusListener.super.onError(errorInfo);

        owner.getClass();

        android.util.Log.e("aazz", "Token get Error " + (errorInfo != null ? errorInfo.getMessage() : null));

    }

}
