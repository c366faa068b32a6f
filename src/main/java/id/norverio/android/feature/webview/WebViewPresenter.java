package id.norverio.android.feature.webview;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.utils.AppConstant;

/**
 * Presenter of the web view screen: loads the URL given under AppConstant.Webview.URL.
 */
public final class WebViewPresenter extends BasePresenter<WebViewContract.View>
        implements WebViewContract.Presenter, WebViewContract.InteractorOutput {
    private final Context context;
    private final WebViewContract.View view;
    private final WebViewInteractor interactor;

    public WebViewPresenter(Context context, WebViewContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new WebViewInteractor(this);
    }

    public final Context getContext() {
        return context;
    }

    public final WebViewContract.View getWebView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        view.renderView();
        String url = intent.getStringExtra(AppConstant.Webview.INSTANCE.getURL());
        if (url != null) {
            view.loadUrl(url);
        }
    }

    /**
     * Nothing is bound to a button here: the screen that would call this is not in the project.
     */
    @Override
    public void setActionWhenBtnIsClicked() {
    }
}
