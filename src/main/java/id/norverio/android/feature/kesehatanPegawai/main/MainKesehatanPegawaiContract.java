/*
 * Declares the roles of the screen where a staff member is chosen before continuing. The Presenter
 * stores the chosen Staff and checks it. The View shows the chosen name, shows messages and moves
 * on through prosesSantri. The Interactor has lifecycle calls only, and InteractorOutput reports
 * failures as a code and message.
 */
package id.norverio.android.feature.kesehatanPegawai.main;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;

public interface MainKesehatanPegawaiContract {
    interface View extends BaseViewImpl {
        void openChooseSiswa();
        void showMessage(int code, String msg);
        void setSiswaName(String name);
        /**
         * The presenter here passes the chosen staff member's phone number first, then the full
         * name.
         */
        void prosesSantri(String nisn, String name);
    }
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();
        void onDestroy();
        void updateSiswa(Staff siswa);
        void onCheck();
    }
    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String msg);
    }
}
