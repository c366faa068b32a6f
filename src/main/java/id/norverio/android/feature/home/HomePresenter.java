package id.norverio.android.feature.home;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import mumayank.com.airlocationlibrary.AirLocation;

import com.google.gson.Gson;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.days.Days;
import id.norverio.android.models.days.DaysRestModel;
import id.norverio.android.models.news.NewsRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.user.RequestLogout;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.AppSession;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the home screen. Both location callbacks and the shared request object live here,
 * so presence and tracking results land in the same fields.
 */
public final class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter,
        HomeContract.InteractorOutput {
    private final Context context;
    private final HomeContract.View view;
    private NewsRestModel newsrestModel;
    UserRestModel userrestModel;
    private StoreRestModel restModel;
    private DaysRestModel daysRestModel;
    /**
     * Shared by both location flows: each fix overwrites latitude, longitude and mock. Device and
     * lokasi are set only by the presence flow, so a tracking call sends whatever the last
     * presence call left there.
     */
    RequestLogout req;
    private PermissionUtil permissionUtil;
    private AirLocation airLocation;
    private PermissionCallback locationTracking;
    private PermissionCallback locationPermission;
    /**
     * Written by onPresence just before the permission check, and read later inside the presence
     * location callback.
     */
    String lokasi;
    AppSession appSession;
    private boolean premium;
    HomeInteractor interactor;
    private ArrayList<Days> dayss;
    private Days days;
    private AsramaRestModel asramaRestModel;
    private ArrayList<Asrama> data;

    /**
     * The location callbacks stay null until onViewCreated runs. getDeviceToken, onPresence and
     * onLogout must not be called before it.
     */
    public HomePresenter(Context context, HomeContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new HomeInteractor(this);
        newsrestModel = new NewsRestModel(context);
        userrestModel = new UserRestModel(context);
        restModel = new StoreRestModel(context);
        daysRestModel = new DaysRestModel(context);
        req = new RequestLogout();
        permissionUtil = new PermissionUtil(context);
        appSession = new AppSession();
        dayss = new ArrayList<>();
        asramaRestModel = new AsramaRestModel(context);
        data = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    public final HomeContract.View getHomeView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        // Presence check-in/out: sends the current location and device to the logout/presence API
        locationPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The context must be an Activity here, or this cast throws ClassCastException.
                // Each success replaces the previous airLocation instance.
                airLocation = new AirLocation((Activity) getContext(), true, true,
                        new HomePresenter$onViewCreated$1$onSuccess$1(HomePresenter.this),
                        "YOUR_API_KEY", "http://service.example/geten/", "direct");
            }

            @Override
            public void onFailed() {
                String string = getContext().getString(R.string.reason_permission_location);
                // 999 is the catch-all code this presenter passes for local failures.
                onFailedAPI(999, string);
            }
        };
        // Location tracking: sends the current location together with the device token
        locationTracking = new PermissionCallback() {
            @Override
            public void onSuccess() {
                airLocation = new AirLocation((Activity) getContext(), true, true,
                        new HomePresenter$onViewCreated$2$onSuccess$1(HomePresenter.this),
                        "YOUR_API_KEY", "http://service.example/geten/", "direct");
            }

            @Override
            public void onFailed() {
                String string = getContext().getString(R.string.reason_permission_location);
                onFailedAPI(999, string);
            }
        };
        // Must stay after both callbacks are assigned, because it passes locationTracking to the
        // permission check.
        getDeviceToken();
    }

    @Override
    public String getToken() {
        return interactor.getToken(context);
    }

    @Override
    public void onLogoutSuccess() {
        view.hideLoadingDialog();
        view.restartLoginActivity();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int error, String msg) {
        view.showErrorMessage(error, msg);
    }

    @Override
    public void getDeviceToken() {
        permissionUtil.checkLocationPermission(locationTracking);
    }

    @Override
    public void loadStore() {
        interactor.callGetStoreAPI(context, restModel);
    }

    @Override
    public void onSuccessGetStore(List<Store> list) {
        // An empty list is reported as an error and the view is left unchanged.
        if (list.isEmpty()) {
            onFailedAPI(999, "Store not found ");
        } else {
            // Only the first store in the list is shown.
            Store store = list.get(0);
            // This is an exact, case-sensitive match, and a null type gives false.
            premium = "premium".equals(store.getType());
            view.setStore(
                    store.getName_store(), store.getAddress(), store.getNohp(), store.getOmset(), store.getNumber_store(),
                    store.getAttandence(), store.getJob(), premium, store.getLevel(), store.getPhoto(), store.getInitial(),
                    store.getShift(), store.getName_staff(), store.getToday(), store.getWorkhour(), store.getTimeattand(),
                    store.getTimelogout(), store.getDuring(), store.getLate(), store.getPosition(), store.getNotif(),
                    store.getAbsen(), store.getGuru(), store.getNotifpelanggaran(), store.getNotifizin(), store.getNotifizinsantri(), store.getNotifmanager(), store.getNotifkeuangan(),
                    store.getNotiflogistik(), store.getNotifmudir(), store.getHoliday(), store.getNotifpermintaanobatmanager(),
                    store.getNotifukp(), store.getKepengasuhan(), store.getKependidikan(), store.getKerumahtanggaan(),
                    store.getTahfidz(), store.getKesehatan(), store.getPermohonan(), store.getKeuangan(), store.getMeeting(), store.getUnitusaha()
            );
        }
    }

    @Override
    public void loadAsrama() {
        interactor.callGetAsramaAPI(context, asramaRestModel);
    }

    @Override
    public void onSuccessGetAsrama(List<Asrama> list) {
        // The interactor must deliver an ArrayList, or this cast throws.
        data = (ArrayList<Asrama>) list;
        view.openAsramaPage(data);
    }

    @Override
    public void sendReason(String alasan) {
        interactor.callReasonAPI(context, userrestModel, alasan);
    }

    @Override
    public void onPresence(String type) {
        // Stored before the permission check so the async location callback sends this type.
        this.lokasi = type;
        permissionUtil.checkLocationPermission(locationPermission);
    }

    @Override
    public void onSuccessReason() {
        view.hideLoadingDialog();
        view.openSuccessReason();
    }

    @Override
    public void onLogout() {
        // Reuses the presence flow without setting lokasi, so the value from the last onPresence
        // call (or null) is sent.
        permissionUtil.checkLocationPermission(locationPermission);
    }

    @Override
    public void onSuccessFinish(Absent list) {
        view.hideLoadingDialog();
        view.openSuccessPage(list);
    }

    @Override
    public void onSuccessGetChat(List<Store> list) {
        Store store = list.get(0);
        view.setChat(store.getChat());
    }

    @Override
    public void onSuccessGetDays(List<Days> list) {
        if (list.isEmpty()) {
            view.showErrorMessage(999, "No Schedule yet");
        } else {
            // A fresh list each time, so repeated loads do not accumulate entries.
            dayss = new ArrayList<>();
            for (Days asset : list) {
                // Only these six fields are copied. Any other field of the response is dropped.
                Days datas = new Days();
                datas.setId_days(asset.getId_days());
                datas.setName_days(asset.getName_days());
                datas.setStart_working(asset.getStart_working());
                datas.setFinish_working(asset.getFinish_working());
                datas.setDates(asset.getDates());
                datas.setToday(asset.getToday());
                dayss.add(datas);
            }
            Log.d("days", new Gson().toJson(dayss));
            view.openDaysPage("Office Schedule", dayss, days);
        }
    }

    @Override
    public void onCheckDays() {
        interactor.callGetDaysAPI(context, daysRestModel);
    }

}
