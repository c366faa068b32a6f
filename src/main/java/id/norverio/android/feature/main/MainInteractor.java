/*
 * Rebuilds the User object from the JSON string that is stored under AppSession.USER. The
 * presenter passes itself as the output, and the only call it makes is the one-shot read in
 * loadProfile.
 */
package id.norverio.android.feature.main;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.user.User;
import id.norverio.android.utils.AppSession;

/**
 * Reads the user that login stored in AppSession.
 */
public final class MainInteractor implements MainContract.Interactor {
    private MainContract.InteractorOutput output;
    private final AppSession appSession;
    private final CompositeDisposable disposable;

    public MainInteractor(MainContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final MainContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public User loadProfile(Context context) {
        String json = appSession.getSharedPreferenceString(context, AppSession.USER);
        // Gson maps the stored JSON onto User. When no string is stored the result is null, so the
        // presenter skips setInfo.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
