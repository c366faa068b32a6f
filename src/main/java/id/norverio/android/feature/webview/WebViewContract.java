/*
 * Declares the roles for the web view screen. The view renders itself and loads a URL string. The
 * presenter is started with the launching Intent and also handles a button click. The interactor
 * interfaces declare no methods.
 */
package id.norverio.android.feature.webview;

import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface WebViewContract {
    interface View extends BaseViewImpl {
        void renderView();
        void loadUrl(String url);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void setActionWhenBtnIsClicked();
    }

    interface Interactor extends BaseInteractorImpl {

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

    }
}
