/*
 * Declares the attendance list screen's view, presenter, interactor and interactor callback on top
 * of the shared base interfaces. The view receives header text and records, the presenter starts
 * from the launching intent, and the interactor manages subscription cleanup.
 */
package id.norverio.android.feature.report.absent;

import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;

import java.util.List;

public interface AbsentContract {
    public static interface InteractorOutput
    extends BaseInteractorOutputImpl {
    }

    public static interface Interactor
    extends BaseInteractorImpl {

        public void onDestroy();

        /**
         * Lets the interactor discard pending work and accept new subscriptions.
         */
        public void onRestartDisposable();
    }

    public static interface Presenter
    extends BasePresenterImpl<AbsentContract.View> {

        public void onDestroy();

        public void onViewCreated(Intent intent);

        public void setData();
    }

    public static interface View
    extends BaseViewImpl {

        public void onSelected(Absent data);

        public void setInfo(String name, String date);

        public void setList(List<Absent> list);
    }

}
