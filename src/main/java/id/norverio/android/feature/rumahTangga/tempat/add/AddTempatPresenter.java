/*
 * Validates the place name before any network call and relays the interactor's outcome to the
 * view. An empty or blank name produces code 999 and a fixed message straight away. Otherwise the
 * interactor posts the name. On success the view shows the server message with code 200 and closes
 * with RESULT_OK. On failure the code and message pass through unchanged.
 */
package id.norverio.android.feature.rumahTangga.tempat.add;

import android.app.Activity;
import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.tempat.TempatRestModel;

public final class AddTempatPresenter extends BasePresenter<AddTempatContract.View>
        implements AddTempatContract.Presenter, AddTempatContract.InteractorOutput {

    private final Context context;
    private final AddTempatContract.View view;
    private AddTempatInteractor interactor;
    /**
     * One rest model per presenter, reused for every save attempt.
     */
    private TempatRestModel categoryRestModel;

    public AddTempatPresenter(Context context, AddTempatContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new AddTempatInteractor(this);
        categoryRestModel = new TempatRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AddTempatContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onCheck(String name) {
        // For example "Dapur" goes to the API, while "" or "   " gets the required field message
        // with no request.
        if (name.length() != 0 && !isBlank(name)) {
            interactor.callAddCategoryAPI(context, categoryRestModel, name);
        } else {
            view.showMessage(999, "Nama Tempat / Lokasi harus diisi");
        }
    }

    // True when the text holds only whitespace or space characters
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // isSpaceChar also catches characters such as the no-break space, which isWhitespace
            // does not count.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccessAddCategory(String msg) {
        // The view hides its loading dialog in showMessage before onClose finishes the screen.
        view.showMessage(200, msg);
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onFailedAddCategory(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onDestroy() {
        // Disposes the interactor's subscriptions; the presenter holds no other resources to
        // release.
        interactor.onDestroy();
    }

}
