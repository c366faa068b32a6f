package id.norverio.android.feature.qrCode;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.ShareImages;

import java.util.List;

/**
 * Presenter of the virtual staff card. The stored user shows at once, the server's profile
 * replaces it; the QR code carries the staff's phone number, as the chat screens' QR codes do.
 */
public final class QrCodePresenter extends BasePresenter<QrCodeContract.View>
        implements QrCodeContract.Presenter, QrCodeContract.InteractorOutput {
    private final Context context;
    private final QrCodeContract.View view;
    private final QrCodeInteractor interactor;
    private final UserRestModel restModel;
    private final ShareImages shareExporter;

    public QrCodePresenter(Context context, QrCodeContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new QrCodeInteractor(this);
        this.restModel = new UserRestModel(context);
        this.shareExporter = new ShareImages(context);
    }

    public final Context getContext() {
        return context;
    }

    public final QrCodeContract.View getQrCodeView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        User user = interactor.loadProfile(context);
        if (user != null) {
            setProfile(user);
        }
        loadProfile();
    }

    @Override
    public void loadProfile() {
        interactor.callGetProfileAPI(context, restModel);
    }

    @Override
    public void onCheckShare() {
        shareExporter.exportViewToGallery(view.getParentLayout());
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        if (list != null && !list.isEmpty()) {
            User user = list.get(0);
            interactor.saveUser(user);
            setProfile(user);
        }
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    private void setProfile(User user) {
        view.setProfile(String.valueOf(user.getPhone_number()), user.getName_store(), user.getFull_name(),
                user.getName_store(), user.getId_staff(), user.getPhone_number(), user.getEmail(), user.getImg(),
                user.getPosition());
    }
}
