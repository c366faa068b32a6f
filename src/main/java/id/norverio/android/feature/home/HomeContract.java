/*
 * Defines the home screen's contract as four interfaces. The View shows data and opens other
 * pages, and the Presenter takes lifecycle hooks and user actions. The Interactor starts network
 * requests and reads session values. InteractorOutput receives the interactor's results. Requests
 * go from View to Presenter to Interactor, and answers come back as InteractorOutput callbacks
 * rather than return values, so a result reaches only the receiver the interactor holds when it
 * arrives. Each interface extends its matching base type from the base package.
 */
package id.norverio.android.feature.home;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.days.Days;
import id.norverio.android.models.days.DaysRestModel;
import id.norverio.android.models.news.News;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.user.RequestLogout;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface HomeContract {
    /**
     * Implemented by the screen. Apart from setStore, setChat, playSound, reloading and errors,
     * these methods navigate to another page, a few of them carrying what that page shows, such as
     * the Asrama list, a News headline or an Absent.
     */
    interface View extends BaseViewImpl {
        /**
         * Receives the whole home layout in one call: the store id, level, footer, photo, header
         * texts and package, plus a _visible and _photo pair for each home icon. Every value is a
         * String except isPresent. Adding an icon means changing this signature and every
         * implementer and caller together.
         */
        void setStore(String get_id_store,
                      String get_level,
                      String get_footer,
                      String get_photo,
                      String get_home_header,
                      String get_home_header_subtitle,
                      String get_home_line_icon_presensi_visible,
                      boolean isPresent,
                      String get_home_line_icon_presensi_photo,
                      String get_home_line_icon_visiting_visible,
                      String get_home_line_icon_visiting_photo,
                      String get_home_line_icon_slip_day_visible,
                      String get_home_line_icon_slip_day_photo,
                      String get_home_line_icon_view_day_visible,
                      String get_home_line_icon_view_day_photo,
                      String get_home_line_icon_update_day_visible,
                      String get_home_line_icon_update_day_photo,
                      String get_home_line_icon_data_chart_visible,
                      String get_home_line_icon_data_chart_photo,
                      String get_home_line_icon_data_presence_visible,
                      String get_home_line_icon_data_presence_photo,
                      String get_home_line_icon_data_visits_visible,
                      String get_home_line_icon_data_visits_photo,
                      String get_home_line_icon_add_staff_visible,
                      String get_home_line_icon_add_staff_photo,
                      String get_home_line_icon_list_job_visible,
                      String get_home_line_icon_list_job_photo,
                      String get_home_line_icon_list_task_visible,
                      String get_home_line_icon_list_task_photo,
                      String get_home_line_icon_monitoring_visible,
                      String get_home_line_icon_monitoring_photo,
                      String get_home_line_icon_rekap_absen_visible,
                      String get_home_line_icon_rekap_absen_photo,
                      String get_home_line_icon_slip_staff_visible,
                      String get_home_line_icon_slip_staff_photo,
                      String get_home_line_icon_report_visible,
                      String get_home_line_icon_report_photo,
                      String get_home_line_icon_kesehatan_visible,
                      String get_home_line_icon_kesehatan_photo,
                      String get_home_line_icon_inventaris_visible,
                      String get_home_line_icon_inventaris_photo,
                      String get_package
        );

        void openAsramaPage(List<Asrama> model);

        /**
         * Takes the day label, the full Days list and the one Days entry chosen from it.
         */
        void openDaysPage(String day, List<Days> model, Days days);

        void openHistoryjobPage();

        void openAddJobPage();

        void openMeetPage();

        void openManualPage();

        void openProfilePage();

        void openCreateMeetPage();

        void openViewNewsPage(News headline);

        void openPermitPage();

        void openAbsensiReportPage();

        /**
         * The count arrives already as text, so the view receives no number to format.
         */
        void setChat(String count);

        void playSound();

        void openReportPage();

        void openReportstaffPage();

        void openAbsensiPage();

        void openAbsensistaffPage();

        void openInventarisPage();

        void openActivityPage();

        void openManagePage();

        void reloadData();

        void reloadChat();

        void openSuccessReason();

        void openKesehatanPegawaiPage();

        void openSalaryslipPage();

        void openSalaryslipstaffPage();

        void openQrcodePage();

        /**
         * Receives the Absent returned by the server so the success page can show it.
         */
        void openSuccessPage(Absent madeAbsent);

        void openRekapPage();

        void openUbahJadwalPage();

        void openUbahJadwalAdminPage();

        void openVisitingPage();

        /**
         * Takes the same code and message pair that InteractorOutput.onFailedAPI receives. With
         * HomeInteractor, a code of 999 means the failure was not a RestException.
         */
        void showErrorMessage(int errorCode, String message);

        void openListKerjaPage();

        void openManagejobPage();

        void openChatPage();
    }

    /**
     * Bound to a View through BasePresenterImpl. Its methods return nothing except getToken, which
     * reads the session synchronously.
     */
    interface Presenter extends BasePresenterImpl<View> {

        void onViewCreated();

        void onDestroy();

        void loadAsrama();

        /**
         * The location is passed as a single String; its format is set by the caller.
         */
        void onPresence(String location);

        void onCheckDays();

        void loadStore();

        void sendReason(String alasan);

        String getToken();

        void getDeviceToken();

        void onLogout();

    }

    /**
     * Each call method returns at once and reports later through InteractorOutput. The Context is
     * used to read session values such as the token.
     */
    interface Interactor extends BaseInteractorImpl {

        /**
         * Needed before reuse after onDestroy. In HomeInteractor the disposed container would
         * otherwise cancel each new request as soon as it is added.
         */
        void onRestartDisposable();

        void onDestroy();

        void callGetAsramaAPI(Context context, AsramaRestModel restModel);

        void callGetDaysAPI(Context context, DaysRestModel restModel);

        void callGetStoreAPI(Context context, StoreRestModel restModel);

        void callGetChatAPI(Context context, StoreRestModel restModel);

        void callReasonAPI(Context context, UserRestModel restModel, String alasan);

        String getToken(Context context);

        String getUserLevel(Context context);

        String getUserPackage(Context context);

        void getDeviceToken(Context context, UserRestModel restModel, RequestLogout req);

        void onLogout(Context context, UserRestModel restModel, RequestLogout req);

    }

    /**
     * Receives the interactor's results. In HomeInteractor, onFailedAPI is the single failure path
     * shared by all seven requests.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onFailedAPI(int errorCode, String message);

        void onSuccessGetAsrama(List<Asrama> model);

        void onSuccessGetDays(List<Days> model);

        void onSuccessGetStore(List<Store> model);

        /**
         * Chat results use the same Store type as the store list, delivered separately.
         */
        void onSuccessGetChat(List<Store> model);

        void onSuccessReason();

        /**
         * HomeInteractor.onLogout reports success here, passing the Absent the server returns.
         */
        void onSuccessFinish(Absent absent);

        void onLogoutSuccess();

    }

}
