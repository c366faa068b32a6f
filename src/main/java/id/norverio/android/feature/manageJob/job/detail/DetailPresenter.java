/*
 * Drives the job detail screen. It reads the stored package and level to pick the premium and
 * master or staff layouts, and keeps the invoice from the launching intent. It forwards the view's
 * actions to DetailInteractor, together with a JobRestModel built from the same context. The
 * interactor answers through the InteractorOutput methods here, which fill the view, show
 * messages, and ask the view to reload or close. onViewCreated must run before loadDetail,
 * proccessDetail or finishDetail, because it is what sets invoice.
 */
package id.norverio.android.feature.manageJob.job.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.events.onReloadTransaction;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.utils.ShareImages;

import java.util.List;

/**
 * Presenter of the job detail screen. The job is named by its invoice number ("data" extra).
 * Processing keeps the screen open and reloads it; finishing closes it with RESULT_OK. Both post
 * onReloadTransaction so the job lists reload.
 */
public final class DetailPresenter extends BasePresenter<DetailContract.View>
        implements DetailContract.Presenter, DetailContract.InteractorOutput {
    private final Context context;
    private final DetailContract.View view;
    private final DetailInteractor interactor;
    private final JobRestModel restModel;
    private final ShareImages shareExporter;
    /**
     * Set by onViewCreated straight from the extra, even when that is null or blank; in that case
     * the screen is closed with RESULT_CANCELED and no request uses it.
     */
    private String invoice;
    /**
     * Only read back by the view through isOpenMain; it stays false when the screen closes for a
     * missing invoice.
     */
    private boolean openMain;

    public DetailPresenter(Context context, DetailContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new DetailInteractor(this);
        this.restModel = new JobRestModel(context);
        this.shareExporter = new ShareImages(context);
    }

    public final Context getContext() {
        return context;
    }

    public final DetailContract.View getDetailView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        // equals is called on the literal, so a null package counts as not premium rather than
        // failing.
        view.onPremiumPage("1".equals(interactor.getUserPaket(context)));
        String level = interactor.getUserLevel(context);
        // Both master and admin get the master layout; any other level, including null, gets the
        // staff layout.
        if ("master".equals(level) || "admin".equals(level)) {
            view.onMasterPage();
        } else {
            view.onStaffPage();
        }
        invoice = intent.getStringExtra("data");
        // isBlank also rejects whitespace-only values such as "  ", so only a non-blank invoice
        // triggers the first load through view.reloadData.
        if (invoice == null || StringsKt.isBlank(invoice)) {
            view.onClose(Activity.RESULT_CANCELED);
        } else {
            openMain = intent.getBooleanExtra("main", false);
            view.reloadData();
        }
    }

    @Override
    public void onCheckShare() {
        shareExporter.exportViewToGallery(view.getParentLayout());
    }

    @Override
    public void proccessDetail() {
        interactor.callProccessAPI(context, restModel, invoice);
    }

    @Override
    public void finishDetail() {
        interactor.callFinishAPI(context, restModel, invoice);
    }

    @Override
    public void onView(String idjob, String value) {
        // The comment is attached to idjob as given by the view, not to the stored invoice.
        interactor.callCommentAPI(context, restModel, idjob, value);
    }

    @Override
    public boolean isOpenMain() {
        return openMain;
    }

    @Override
    public void loadDetail() {
        interactor.callGetDetailAPI(context, restModel, invoice);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetDetail(DetailsJob job) {
        // A null job, or one without info, is reported like a failed request, with code 999 and
        // "no data", so the view shows it as a message.
        DetailsJob.Info info = job == null ? null : job.getInfo();
        if (info == null) {
            onFailedAPI(999, "no data");
        } else {
            view.setInfo(info.getNo_invoice(), info.getDate(), info.getName_staff(), info.getStatus(), info.getNote(),
                    info.getDetail());
            // The raw status string from info decides which action buttons the view enables.
            view.enableBtn(info.getStatus());
            view.hideShowActionButton(View.VISIBLE);
            List<DetailsJob.Data> data = job.getData();
            view.setProducts(data);
        }
    }

    @Override
    public void onSuccessProccess(String message) {
        // Success text goes through the same showMessage as failures, with code 999, the code
        // onFailed uses for failures that are not a RestException.
        view.showMessage(999, message);
        EventBus.getDefault().post(new onReloadTransaction(true));
        // Fetching the job again shows the changed status and buttons without leaving the screen.
        view.reloadData();
    }

    @Override
    public void onSuccessFinish(String message) {
        view.showMessage(999, message);
        EventBus.getDefault().post(new onReloadTransaction(true));
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onSuccessComment(String message) {
        view.showMessage(999, message);
        // Unlike process and finish, a comment posts no onReloadTransaction, so only this screen
        // reloads.
        view.reloadData();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }
}
