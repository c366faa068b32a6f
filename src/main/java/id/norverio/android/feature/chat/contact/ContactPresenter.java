/*
 * Presents the contact screen. On view creation it asks the interactor for the user's package and
 * records whether the user is premium. Interactor failures are forwarded to the view as messages,
 * and onDestroy releases the interactor's subscriptions.
 */
package id.norverio.android.feature.chat.contact;

import android.content.Context;

import id.norverio.android.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ContactPresenter extends BasePresenter<ContactContract.View> implements ContactContract.Presenter, ContactContract.InteractorOutput {

    private ContactInteractor interactor;
    private final Context context;
    private final ContactContract.View view;
    public final Context getContext() {
        return this.context;
    }

    public final ContactContract.View getView() {
        return this.view;
    }
    private String level;
    private boolean premium;



    public void onDestroy() {
        this.interactor.onDestroy();
    }

    public void onFailedAPI(int code, String msg) {
        this.view.showMessage(code, msg);
    }


    public void onViewCreated() {
        // Intrinsics.areEqual treats null safely, so premium is true only for exactly "1"; null,
        // "0" or "01" all give false.
        this.premium = Intrinsics.areEqual("1", interactor.getUserPaket(this.context));
    }

    public ContactPresenter(Context context, ContactContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The presenter passes itself in as the output, so interactor failures return through
        // onFailedAPI.
        this.interactor = new ContactInteractor(this);
        this.level = "kasir";

    }
}
