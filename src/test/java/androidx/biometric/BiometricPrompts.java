package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Test access to the fingerprint prompt that a screen has shown: its callback, which no sensor
 * can answer under Robolectric, reached through the prompt's view model.
 */
public final class BiometricPrompts {
    private BiometricPrompts() {
    }

    public static void succeed(FragmentActivity activity) {
        callback(activity).onAuthenticationSucceeded(
                new BiometricPrompt.AuthenticationResult(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
    }

    public static void fail(FragmentActivity activity, int code, String message) {
        callback(activity).onAuthenticationError(code, message);
    }

    private static BiometricPrompt.AuthenticationCallback callback(FragmentActivity activity) {
        BiometricPrompt.AuthenticationCallback callback =
                new ViewModelProvider(activity).get(BiometricViewModel.class).getClientCallback();
        if (callback == null) {
            throw new AssertionError("no fingerprint prompt was shown");
        }
        return callback;
    }
}
