/*
 * Implements the web view interactor by holding a final output reference, fixed at construction
 * and read back through getOutput.
 */
package id.norverio.android.feature.webview;

public final class WebViewInteractor implements WebViewContract.Interactor {
    private final WebViewContract.InteractorOutput output;

    public WebViewInteractor(WebViewContract.InteractorOutput output) {
        this.output = output;
    }

    public final WebViewContract.InteractorOutput getOutput() {
        return output;
    }
}
