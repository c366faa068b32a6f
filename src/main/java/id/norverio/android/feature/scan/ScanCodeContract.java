/*
 * Declares the MVP roles for the scan screen. The interactor offers only destroy, the presenter
 * receives the launching Intent and a destroy call, and the view can render itself and resume the
 * camera. The interactor output adds nothing to its base type.
 */
package id.norverio.android.feature.scan;

import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface ScanCodeContract {
    interface Interactor extends BaseInteractorImpl {
        void destroy();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void onDestroy();
    }

    interface View extends BaseViewImpl {
        void renderView();

        void resumeCamera();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {}
}
