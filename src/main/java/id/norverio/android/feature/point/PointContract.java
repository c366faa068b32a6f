/*
 * Declares the point screen's four roles as nested interfaces. A View shows the location, markers
 * and messages. A Presenter is what the view calls. An Interactor makes the save request and reads
 * session values. An InteractorOutput lets the interactor report back, so results move from
 * Interactor to InteractorOutput and then to View.
 */
package id.norverio.android.feature.point;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.store.Point;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

public interface PointContract {
    interface View extends BaseViewImpl {
        void addPoint(String address, String lat, String lng);
        void showMessage(int error_code, String message);
        void setLocation(LatLng latLng);
        void onClose(Point point);
        void openSuccessPage(String message);
        void addMarker(LatLng latLng, String title, String snippet);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onCheckStaff();

        void onSave(String address, String lat, String lng);

        void loadData();

        void onDestroy();

        void getMarkers();
    }

    interface Interactor extends BaseInteractorImpl {
        void callSaveAPI(Context context, StoreRestModel model, String address, String lat, String lng);

        String getToken(Context context);

        String getUserLevel(Context context);

        String getUserPaket(Context context);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Receives the list of points returned by the save request; the presenter implementation
         * treats an empty list as a failure.
         */
        void onSuccessSave(List<Point> list);

        void onFailedAPI(int error_code, String message);
    }
}
