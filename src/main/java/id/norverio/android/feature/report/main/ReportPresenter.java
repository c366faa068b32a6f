/*
 * Connects the report menu view to its interactor. It keeps the Context for session reads and
 * passes itself to the interactor as the output. The token is fetched fresh on each getToken call,
 * and destruction is forwarded to the interactor.
 */
package id.norverio.android.feature.report.main;

import android.content.Context;

import androidx.annotation.NonNull;

import id.norverio.android.base.BasePresenter;

public final class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter, ReportContract.InteractorOutput{

    private Context context;
    private ReportContract.View view;
    private ReportInteractor interactor;

    public ReportPresenter(@NonNull Context context, @NonNull ReportContract.View view) {
        this.context = context;
        this.view = view;
        // The presenter is the interactor's output, so results come back to this object.
        this.interactor = new ReportInteractor(this);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public String getToken() {
        // Uses the stored Context, so it throws NullPointerException when the session holds no
        // token.
        return interactor.getToken(context);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    public Context getContext() {
        return context;
    }

    public ReportContract.View getView() {
        return view;
    }
}
