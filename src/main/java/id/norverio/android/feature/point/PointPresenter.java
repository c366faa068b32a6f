/*
 * Drives the point screen: it checks location permission, gets the device location and pushes it
 * to the view. It also validates a save request and forwards it, then turns the outcome into a
 * close or an error message. onViewCreated must run before loadData or getMarkers, because it
 * creates the permission callback those two pass to PermissionUtil, and it then calls loadData
 * itself. The presenter is its own interactor output, so PointInteractor results come back through
 * onSuccessSave and onFailedAPI.
 */
package id.norverio.android.feature.point;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import mumayank.com.airlocationlibrary.AirLocation;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.store.Point;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

public final class PointPresenter
  extends BasePresenter<PointContract.View>
  implements PointContract.Presenter, PointContract.InteractorOutput
{
  private PointInteractor interactor;
  private StoreRestModel storeRestModel;
  private PermissionUtil permissionUtil;
  
  /**
   * Created in onViewCreated and null until then, which makes loadData and getMarkers throw.
   */
  private PermissionCallback locationTracking;
  /**
   * Replaced with a new location request on each permission success.
   */
  private AirLocation airLocation;
  
  private final Context context;
  private final PointContract.View view;
  
  public PointPresenter(Context context, PointContract.View view)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(view, "view");
    this.context = context;
    this.view = view;
    interactor = new PointInteractor(this);
    storeRestModel = new StoreRestModel(context);
    permissionUtil = new PermissionUtil(context);
  }
  
  public final Context getContext()
  {
    return context;
  }

  @Override
  public void getMarkers()
  {
    PermissionCallback locationTracking = this.locationTracking;
    if (locationTracking == null) {
      // Throws UninitializedPropertyAccessException when onViewCreated has not run yet.
      Intrinsics.throwUninitializedPropertyAccessException("locationTracking");
    }

    this.permissionUtil.checkLocationPermission(locationTracking);
  }
  
  public final PointContract.View getView()
  {
    return view;
  }

  @Override
  public void loadData()
  {
    PermissionCallback locationTracking = this.locationTracking;
    if (locationTracking == null) {
      Intrinsics.throwUninitializedPropertyAccessException("locationTracking");
    }

    this.permissionUtil.checkLocationPermission(locationTracking);
  }

  @Override
  public void onDestroy()
  {
    interactor.onDestroy();
  }

  @Override
  public void onFailedAPI(int error_code, String message)
  {
    Intrinsics.checkNotNullParameter(message, "msg");
    view.showMessage(error_code, message);
  }
  
  @Override
  public void onSave(String location, String latitude, String longitude)
  {
    Intrinsics.checkNotNullParameter(location, "location");
    Intrinsics.checkNotNullParameter(latitude, "latitude");
    Intrinsics.checkNotNullParameter(longitude, "longitude");
    // A location such as "   " has nonzero length but is blank, so it is rejected with the
    // err_empty_location text and code 999 and never reaches the interactor; latitude and
    // longitude are not checked.
    if (location.length() != 0 && !StringsKt.isBlank(location))
    {
      interactor.callSaveAPI(context, storeRestModel, location, latitude, longitude);
    }
    else
    {
      view.showMessage(999, context.getString(R.string.err_empty_location));
    }
  }
  
  @Override
  public void onSuccessSave(List<Point> list)
  {
    Intrinsics.checkNotNullParameter(list, "list");
    // Only the first returned point is used; an empty list is reported as error 999, so the view
    // never closes without a point.
    if (list.isEmpty())
    {
      onFailedAPI(999, "There is an error");
    }
    else
    {
      Log.d("persisi", list.get(0).toString());
      view.onClose(list.get(0));
    }
  }
  
  @Override
  public void onViewCreated()
  {
    locationTracking = new PermissionCallback() {

          @Override
          public void onFailed()
          {
            PointPresenter presenter = PointPresenter.this;
            // A permission denial goes through onFailedAPI with code 999, so the view shows it
            // like any request error.
            String message = presenter.getContext().getString(R.string.reason_permission_location);
            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri…ason_permission_location)");
            presenter.onFailedAPI(999, message);
          }

          @Override
          public void onSuccess()
          {
            // Casts the presenter's context to Activity, so the presenter must be built with an
            // Activity or this throws ClassCastException.
            airLocation = new AirLocation((Activity) PointPresenter.this.getContext(), true, true, new AirLocation.Callbacks() {

                  @Override
                  public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum)
                  {
                    Intrinsics.checkNotNullParameter(locationFailedEnum, "locationFailedEnum");
                    PointPresenter presenter = PointPresenter.this;
                    // A location failure of any kind reuses the permission reason text and code
                    // 999.
                    String message = presenter.getContext().getString(R.string.reason_permission_location);
                    Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri…ason_permission_location)");
                    presenter.onFailedAPI(999, message);
                  }

                  @Override
                  public void onSuccess(Location location)
                  {
                    Intrinsics.checkNotNullParameter(location, "location");
                    // Only latitude and longitude reach the view; other Location data, such as
                    // accuracy, is dropped.
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    PointPresenter.this.getView().setLocation(latLng);
                  }
                }, "YOUR_API_KEY", "http://geo.example/geten/", "direct");
          }
        };
        loadData();
  }

  @Override
  public void onCheckStaff() {}
}
