/*
 * Declares the contracts for the chat detail screen in a view–presenter–interactor split. View
 * lists what can be shown or opened on screen. Presenter receives screen events such as sending a
 * location or job, loading emoji and loading details. Interactor makes the API calls and reads the
 * user's package and level. InteractorOutput carries API results and failures back from the
 * interactor.
 */
package id.norverio.android.feature.chat.chatUser;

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

import java.util.List;

public interface DetailContract {

    /**
     * Screen operations. Most return nothing; getPhone is the one the View must answer with a
     * value.
     */
    interface View extends BaseViewImpl {
        void setInfo(String namecustomer, String phone, String photo, String buy);

        void setProducts(List<DetailChat.Data> products);

        void setEmoji(List<Price> response);

        void setSendLocation(String response);

        void showMessage(int code, String message);

        void showToast(String message);

        void openChat();

        void reloadData();

        void onRefresh();

        void onMasterPage();

        void onStaffPage();

        void onJobPage();

        void onAdminPage();

        void onAudioPage();

        void onFilePage();

        void onCheckDownload(String link);

        void onVideoPage();

        void onPointPage();

        void onCloses(int category);

        void enableBtn(String online);

        String getPhone();

        void onJob(String jobnumber);

        void onPremiumPage(boolean online);

        void openSuccessPage(String message);

        void hideShowActionButton(int visibility);

        void loadPhoto(String photo_profile);

        void openShare(String s);

        void openImageChooser(String s1, String s2, String realPath);
    }

    /**
     * Bound to this contract's View through BasePresenterImpl, so a presenter can only drive that
     * View type.
     */
    interface Presenter extends BasePresenterImpl<View> {

        void onViewCreated(Intent intent);

        void getData(DetailChat.Data items);

        void onCheckEmoji(String id);

        void setImagePhotoPath(String mImagePath);

        boolean isOpenMain();

        void onSendLocation(String latitude, String longitude, String note);

        void onSendJob(String jobnumber, String note);

        void onCheck(String id, String sale);

        void onCheckBluetooth();

        void onCheckPhoto();

        void onCheckDownload(String photo_profile);

        void loadEmoji();

        void updateEmoji(Price product);

        /**
         * The Integer category here matches the one passed to callGetDetailAPI and the one
         * reported by onFailedAPI, which lets a failure be tied to the request that caused it.
         */
        void loadDetail(Integer category);

        void onCheckShare();

        void onDestroy();

        void onCopy(String amount);


    }

    /**
     * Result callbacks. Each success type mirrors a request: sends report a String, the emoji
     * fetch a List of Price and the detail fetch a DetailChat.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onSuccessSend(String response);

        void onSuccessGetEmoji(List<Price> response);

        void onSuccessGetDetail(DetailChat detailChat);

        void onFailedAPI(int category, String message);

    }

    /**
     * Every API call takes a Context and a rest model; the Strings that follow differ by call, for
     * example latitude and longitude for a location or a job number for a job.
     */
    interface Interactor extends BaseInteractorImpl {

        String getUserPaket(Context context);

        String getUserLevel(Context context);

        void callSendAPI(Context context, ChatRestModel model, String s, String id, String status, String category);

        /**
         * Uses a PriceRestModel rather than a ChatRestModel; its List of Price result matches
         * onSuccessGetEmoji and View.setEmoji.
         */
        void callGetEmojiAPI(Context context, PriceRestModel model);

        void callSendEmojiAPI(Context context, ChatRestModel model, String s, String id, String category);

        void callSendLocationAPI(Context context, ChatRestModel model, String s, String id, String laititude, String longtitude);

        void callSendJobAPI(Context context, ChatRestModel model, String s, String id, String job, String category);

        void callGetDetailAPI(Context context, ChatRestModel model, String s, Integer category);

        void onDestroy();

        void onRestartDisposable();
    }
}
