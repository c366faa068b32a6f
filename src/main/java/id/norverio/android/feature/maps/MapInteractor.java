package id.norverio.android.feature.maps;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.utils.AppSession;

/**
 * Reads the user's level from AppSession and owns the disposable that onDestroy releases.
 */
public final class MapInteractor implements MapContract.Interactor {
    private MapContract.InteractorOutput output;
    private final AppSession appSession;
    private final CompositeDisposable disposable;

    public MapInteractor(MapContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final MapContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
