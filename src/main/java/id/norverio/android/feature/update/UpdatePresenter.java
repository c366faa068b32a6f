/*
 * Acts as both the update screen's presenter and its interactor output. It keeps the Context and
 * view it was constructed with and exposes them through getters. onViewCreated has an empty body,
 * so starting the presenter takes no action.
 */
package id.norverio.android.feature.update;

import android.content.Context;

import id.norverio.android.base.BasePresenter;

public final class UpdatePresenter extends BasePresenter<UpdateContract.View>
        implements UpdateContract.Presenter, UpdateContract.InteractorOutput {

    private final Context context;
    private final UpdateContract.View view;

    public UpdatePresenter(Context context, UpdateContract.View view) {
        super();
        this.context = context;
        this.view = view;
    }

    public final Context getContext() {
        return context;
    }

    public final UpdateContract.View getUpdateView() {
        return view;
    }

    @Override
    public void onViewCreated() {
    }
}
