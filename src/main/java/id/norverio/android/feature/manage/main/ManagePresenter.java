/*
 * Chooses the management page from the session. onViewCreated reads the package and level through
 * the interactor and calls exactly one page method on the view. The presenter also forwards the
 * staff button to openStaffPage and passes destroy on to the interactor. The context and view come
 * from the activity's createPresenter and are kept for the presenter's lifetime.
 */
package id.norverio.android.feature.manage.main;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.base.BasePresenter;

public final class ManagePresenter extends BasePresenter<ManageContract.View>
        implements ManageContract.Presenter, ManageContract.InteractorOutput {

    private final Context context;
    private final ManageContract.View view_;

    private ManageInteractor interactor;
    private String level;
    private boolean premium;

    public ManagePresenter(Context context, ManageContract.View view_) {
        super();
        this.context = context;
        this.view_ = view_;
        interactor = new ManageInteractor(this);
        // Starts as "staff" and is overwritten in onViewCreated with the stored level, which may
        // be null.
        level = "staff";
    }

    public final Context getContext() {
        return context;
    }

    public final ManageContract.View getManageView() {
        return view_;
    }

    @Override
    public void onViewCreated() {
        // Intrinsics.areEqual is null-tolerant equality, so a missing package gives false, and
        // only the exact string "1" counts as premium.
        premium = Intrinsics.areEqual("1", interactor.getUserPaket(context));

        String userLevel = interactor.getUserLevel(context);
        level = userLevel;

        // A switch on a null String throws NullPointerException, so a null level goes straight to
        // onSalesPage.
        if (userLevel != null) {
            switch (userLevel) {
                case "manager":
                    view_.onManagerPage();
                    return;
                case "admin":
                    view_.onAdminPage();
                    return;
                case "master":
                    // Master gets the lock hidden only with the premium package
                    view_.onMasterPage(premium);
                    return;
                // Example: level "staff" with package "1" sets premium to true, but only
                // onSalesPage runs, so the package matters for master alone.
                default:
                    break;
            }
        }
        view_.onSalesPage();
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onCheckStaff() {
        // No level check is made here; the staff page opens for any user who can see the button.
        view_.openStaffPage();
    }
}
