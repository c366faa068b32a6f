/*
 * Defines the contract for adding a health record. The View shows pickers, messages and the
 * closing result. The Presenter takes user input from the View and forwards checked values to the
 * Interactor. The Interactor runs the network calls and reports back through InteractorOutput,
 * which the presenter implements, so calls run from View to Presenter to Interactor and return
 * along the reverse path.
 */
package id.norverio.android.feature.kesehatanPegawai.add;

import android.content.Context;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.models.staff.Staff;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface AddKesehatanContract {

    interface View extends BaseViewImpl {
        /**
         * resultCode is handed on as the screen's result; the presenter passes -1 after a
         * successful save.
         */
        void onClose(int resultCode);
        void setDiagnosa(String name_diagnosa);
        void setTreatment(String name_treatment);
        void setSiswaName(String name);

        void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate minDate, LocalDate maxDate, int dateType);
        void openImageChooser(String photoPath, String imagePath, String status);
        void openStaff(String title, List<DialogModel> models, DialogModel selected);
        void openChooseDiagnosa();
        void openChooseTreatment();
        void openChooseSiswa();
        void loadPhoto(String photoPath);
        /**
         * code is either an error code from the server or 999, which covers local checks and
         * failures that carry no code.
         */
        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void onCheckStore();
        void onCheckPhoto();
        /**
         * Takes the raw text of the form fields; the presenter checks them before any network call
         * is made.
         */
        void onCheck(String diagnosa, String keluhan, String hour, String penanganan, String istirahat, String kunjungan, String treatment);

        CalendarDay getSelectedDate();
        void setImagePhotoPath(String photoPath);
        void updateDiagnosa(Diagnosa diagnosa);
        void updateTreatment(Treatment treatment);
        void updateSiswa(Staff staff);
        void setSelectedStaff(DialogModel staff);


        void setSelectedDate(CalendarDay pickedDate);
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Every value is a positional String, so callers must keep this exact order; swapping two
         * arguments still compiles but sends the wrong fields.
         */
        void callAddAPI(Context context, KesehatanRestModel restModel, String diagnosa, String keluhan, String date, String hour, String penanganan, String id_siswa, String istirahat, String kunjungan, String treatment, String nama_pasien, String type, String photoPath);
        void callGetStoressAPI(Context context, KesehatanRestModel kesehatanRestModel);
        void onDestroy();
        /**
         * Drops pending calls and sets up a fresh container so that later calls can still run.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAdd(String message);
        void onSuccessGetStore(List<Kesehatan> kesehatans);
        void onFailedAPI(int errorCode, String s);
    }
}
