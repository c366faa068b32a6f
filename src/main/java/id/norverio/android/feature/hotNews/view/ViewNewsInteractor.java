package id.norverio.android.feature.hotNews.view;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends no request: the News to show comes with the Intent. Only owns the disposable that
 * onDestroy releases.
 */
public final class ViewNewsInteractor implements ViewNewsContract.Interactor {
    private ViewNewsContract.InteractorOutput output;
    private final CompositeDisposable disposable;

    public ViewNewsInteractor(ViewNewsContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
    }

    public final ViewNewsContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
