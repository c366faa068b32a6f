/*
 * Connects the scan view to a ScanCodeInteractor that it creates with itself as the output.
 * onViewCreated leaves the Intent unused, and onDestroy passes teardown on to the interactor's
 * destroy.
 */
package id.norverio.android.feature.scan;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;

public final class ScanCodePresenter extends BasePresenter<ScanCodeContract.View>
        implements ScanCodeContract.Presenter, ScanCodeContract.InteractorOutput {
    private final Context context;
    private final ScanCodeContract.View view;
    private final ScanCodeInteractor interactor;

    public ScanCodePresenter(Context context, ScanCodeContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new ScanCodeInteractor(this);
    }

    public final Context getContext() {
        return context;
    }

    public final ScanCodeContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
    }

    /**
     * ScanCodeInteractor has no method to reset its container, so this teardown lasts for the rest
     * of the presenter's life.
     */
    @Override
    public void onDestroy() {
        interactor.destroy();
    }
}
