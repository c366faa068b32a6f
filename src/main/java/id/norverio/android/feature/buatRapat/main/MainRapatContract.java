/*
 * Declares the four roles of the meeting page and the calls between them. The View shows results
 * and opens pages, the Presenter takes the screen's actions, the Interactor makes the network
 * calls, and InteractorOutput carries their outcomes back. Every Interactor call takes a Context
 * and a RapatRestModel along with the meeting id or the values to send. Lists come back as
 * List<Rapat> in four sets, one per tab, and failures come back as a code and a message.
 */
package id.norverio.android.feature.buatRapat.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

/**
 * Contract for the meeting page with its Detail, Peserta, Galery and Notulen tabs, the attendance
 * scan, the comment and the photo upload.
 */
public interface MainRapatContract {
    /**
     * Extends BaseViewImpl, so every meeting screen also offers the loading dialog and the return
     * to login.
     */
    interface View extends BaseViewImpl {
        void dataRapat(String name);

        void showMessage(int code, String message);

        void onClose(int resultCode);

        /**
         * Participants (meeting/peserta.php).
         */
        void setProducts(List<Rapat> list);

        /**
         * Meeting detail and comments (meeting/detail.php).
         */
        void setProducts2(List<Rapat> list);

        /**
         * Minutes (meeting/hasil.php).
         */
        void setProducts3(List<Rapat> list);

        /**
         * Photos (meeting/photomeeting.php).
         */
        void setProducts4(List<Rapat> list);

        void openAddPage();

        /**
         * Receives the Rapat row to edit, while openAddPage takes no row at all.
         */
        void openEditPage(Rapat data);

        /**
         * requestCode travels with the dialog, so one screen can open several filter dialogs and
         * tell their answers apart.
         */
        void openFilterByStatusDialog(String title, List<DialogModel> list, DialogModel selectedItem, int requestCode);

        void onSelected(Rapat data);

        void onSelected2(Rapat data);

        void openCommentPage();

        void openScanPage();

        void reloadData();

        void onCheckDownload(String images);
    }

    /**
     * Extends BasePresenterImpl typed on this contract's View, the screen it drives.
     */
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        /**
         * The scanned text is the meeting id; attendance is posted once a location is found.
         */
        void searchByBarcode(String id);

        void onCheckPhoto();

        /**
         * Takes the photo as a file path, but callUploadFotoAPI sends it as Base64 text, so the
         * image has to be encoded somewhere between these two calls.
         */
        void setImagePhotoPath(String imagePath);

        void loadProducts();

        void loadProducts2();

        void loadProducts3();

        void loadProducts4();

        void onCommet(String text);

        void onDestroy();
    }

    /**
     * Each request method takes the Context and RapatRestModel as arguments rather than holding
     * them.
     */
    interface Interactor extends BaseInteractorImpl {
        void callGetProducts2API(Context context, RapatRestModel restModel, String id);

        void callGetPesertaAPI(Context context, RapatRestModel restModel, String id);

        void callGetHasilAPI(Context context, RapatRestModel restModel, String id);

        void callGetPhotoAPI(Context context, RapatRestModel restModel, String id);

        void callPresensiAPI(Context context, RapatRestModel restModel, String id_meeting, String lokasi, String palsu);

        void callUploadFotoAPI(Context context, RapatRestModel restModel, String id_meeting, String base64img);

        void callCommentAPI(Context context, RapatRestModel restModel, String id_meeting, String text);

        void onRestartDisposable();

        void onDestroy();
    }

    /**
     * onFailedAPI is the only failure callback here, so all the calls share it.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String message);

        void onSuccessPresensi(String message);

        void onSuccessGetProducts(List<Rapat> list);

        void onSuccessGetProducts2(List<Rapat> list);

        void onSuccessGetProducts3(List<Rapat> list);

        void onSuccessGetProducts4(List<Rapat> list);

        /**
         * Reports both a posted comment and an uploaded photo.
         */
        void onSuccessComment(String message);
    }
}
