/*
 * Checks the add-store form fields in a fixed order and, only when all of them pass, hands them
 * with a StoreRestModel to AddInteractor. The presenter is also the interactor's output, so API
 * results return to onSuccessAdd or onFailedAPI and go on to the view as messages. On success the
 * view also closes.
 */
package id.norverio.android.feature.manage.store.add;

import android.app.Activity;
import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.utils.Helper;

public final class AddPresenter extends BasePresenter<AddContract.View> implements AddContract.Presenter,
        AddContract.InteractorOutput {

    private final Context context;
    private final AddContract.View view;
    private AddInteractor interactor;
    private StoreRestModel restModel;

    public AddPresenter(Context context, AddContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The interactor gets this presenter as its output, which is how API results come back to
        // this class.
        this.interactor = new AddInteractor(this);
        this.restModel = new StoreRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AddContract.View getView() {
        return view;
    }

    @Override
    public void onCheck(String name, String email, String phone, String address) {
        // The checks stop at the first failure and each reports code 999. For example, a blank
        // name together with a bad phone shows only the empty-name error.
        if (StringsKt.isBlank(name) || name.isEmpty()) {
            view.showMessage(999, context.getString(R.string.err_empty_name));
        } else if (!StringsKt.isBlank(email) && !email.isEmpty() && !Helper.INSTANCE.isEmailValid(email)) {
            view.showMessage(999, context.getString(R.string.err_email_format));
        } else if (StringsKt.isBlank(phone) || phone.isEmpty()) {
            view.showMessage(999, context.getString(R.string.err_empty_phone));
        } else if (!Helper.INSTANCE.isPhoneValid(phone)) {
            view.showMessage(999, context.getString(R.string.err_phone_format));
        } else if (StringsKt.isBlank(address) || address.isEmpty()) {
            view.showMessage(999, context.getString(R.string.err_empty_address));
        } else {
            interactor.callAddAPI(context, restModel, name, email, phone, address);
        }
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onSuccessAdd(String msg) {
        view.showMessage(200, msg);
        // Code 200 takes the plain toast branch of the view's message handling, and then the
        // screen closes with RESULT_OK.
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onViewCreated() {}
}
