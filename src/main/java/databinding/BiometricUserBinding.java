package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.R;

/**
 * Binding of the stored biometric user on the sign-in screen: who is stored and the button that
 * signs them in.
 */
public final class BiometricUserBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView userText;
    public final Button biometricButton;

    private BiometricUserBinding(LinearLayout rootView, TextView userText, Button biometricButton) {
        this.rootView = rootView;
        this.userText = userText;
        this.biometricButton = biometricButton;
    }

    public static BiometricUserBinding bind(View view) {
        return new BiometricUserBinding((LinearLayout) view, view.findViewById(R.id.biometric_user_text),
                view.findViewById(R.id.biometric_user_button));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
