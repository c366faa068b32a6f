/*
 * Declares the pieces of the group chat detail screen and how they talk to each other. The
 * Presenter is tied to View through BasePresenterImpl<View> and receives the screen's actions. The
 * Interactor's call*API methods take a Context and a rest model and return nothing. Their results
 * come back through InteractorOutput's onSuccess* and onFailedAPI methods.
 */
package id.norverio.android.feature.chat.chatGrup;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.chat.ChatRestModel;
import id.norverio.android.models.chat.DetailChat;
import id.norverio.android.models.price.Price;
import id.norverio.android.models.price.PriceRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface DetailContract {

    interface View extends BaseViewImpl {

        void setInfo(String full_name, String phoneNum, String level, String paket);

        void reloadData();

        void loadPhoto(String photo);

        void setEmoji(List<Price> prices);

        /**
         * Takes the message list that DetailAdapter displays.
         */
        void setProducts(List<DetailChat.Data> data);

        void enableBtn(String lastID);

        void onRefresh();

        void openChat();

        void onPremiumPage(boolean bool);

        void openDetailPage(String position, List<Staff> staff,Staff data);

        void onMasterPage();

        void onPointPage();

        void onAdminPage();

        void onJobPage();

        /**
         * The only View method that returns a value to its caller.
         */
        String getPhone();

        void openImageChooser(String nfromJob, String uriImage, String id);

        void openSuccessPage(String message);

        void openShare(String text);

        void onCheckDownload(String s);

        void onJob(String no_invoice);

        void hideShowActionButton(int position);

        void onCloses(int index);

        void onUser(DetailChat.Data data);

        void onStaffPage();

        /**
         * Has the same code-and-text shape as InteractorOutput.onFailedAPI.
         */
        void showMessage(int errorMessage, String data);

        void showToast(String message);

        void setSendLocation(String data);
    }


    interface Presenter extends BasePresenterImpl<View> {

        void loadEmoji();

        void onViewCreated(Intent intent);


        void onCheck(String id, String st);

        void onCheckEmoji(String emoji);


        void setImagePhotoPath(String id);


        void onCheckDownload(String data);

        void onSendJob(String no_invoice, String province);

        void onSendLocation(String lat, String zoom, String number);

        void onCheckBluetooth();

        void onCopy(String errorMessage);

        void onCheckPhoto();

        void onCheckShare();

        /**
         * The Integer start has the same type as the position argument of
         * Interactor.callGetDetailAPI.
         */
        void loadDetail(Integer start);

        void getData(DetailChat.Data data);

        boolean isOpenMain();

        void updateEmoji(Price data);

        void onDestroy();

        void onDetail();


       }

    /**
     * Result handlers for Interactor calls. Detail, staff data, emoji list and send calls each
     * have their own success method. Every failure comes through onFailedAPI.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {

        /**
         * Receives the whole DetailChat response, while View.setProducts takes only its list of
         * DetailChat.Data.
         */
        void onSuccessGetDetail(DetailChat data);

        void onSuccessGetDetaildata(List<Staff> data);

        void onSuccessGetEmoji(List<Price> prices);

        void onFailedAPI(int errorCode, String errorMessage);

        void onSuccessSend(String message);

    }


    interface Interactor extends BaseInteractorImpl {
        /**
         * Each send variant takes the chat id plus the fields of its message kind: text with
         * coordinates, location, job, or emoji.
         */
        void callGetDetailAPI(Context context,ChatRestModel param,String id,Integer position);
        void callGetDetailDataAPI(Context context, StaffRestModel param,String UUID);
        void callSendAPI(Context context, ChatRestModel param,String id,String detail,String latitude,String longitude);
        void callSendLocationAPI(Context context, ChatRestModel param,String id,String lat,String zoom,String number);
        void callSendJobAPI(Context context, ChatRestModel Param,String id,String jobNumber,String fromJob,String province);
        void callSendEmojiAPI(Context context, ChatRestModel param,String id,String emoji,String story);
        void callGetEmojiAPI(Context context, PriceRestModel param);

        void onRestartDisposable();
        void onDestroy();
        /**
         * Unlike the call*API methods, these two return their value directly.
         */
        String getUserLevel(Context context);
        String getUserPaket(Context context);


    }


}
