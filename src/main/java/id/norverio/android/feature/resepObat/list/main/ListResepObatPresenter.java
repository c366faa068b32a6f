/*
 * Presenter for the list screen, and also the interactor's output, since it passes itself to the
 * ListResepObatInteractor it creates. onViewCreated does nothing yet. onDestroy forwards to the
 * interactor so its subscriptions are released when the screen ends.
 */
package id.norverio.android.feature.resepObat.list.main;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BasePresenter;

public final class ListResepObatPresenter extends BasePresenter<ListResepObatContract.View>
        implements ListResepObatContract.Presenter, ListResepObatContract.InteractorOutput {

    @org.jetbrains.annotations.NotNull
    private final Context context;

    @org.jetbrains.annotations.NotNull
    private final ListResepObatContract.View view;

    @org.jetbrains.annotations.NotNull
    private ListResepObatInteractor interactor;

    public ListResepObatPresenter(@org.jetbrains.annotations.NotNull Context context,
                                  @org.jetbrains.annotations.NotNull ListResepObatContract.View view) {
        this.context = context;
        this.view = view;
        // The interactor reports results back through this presenter, which implements
        // InteractorOutput.
        interactor = new ListResepObatInteractor(this);
    }

    /**
     * Intentionally empty; no data is read from the Intent.
     */
    @Override
    public void onViewCreated(@org.jetbrains.annotations.NotNull Intent intent) {
    }

    @Override
    public void onDestroy() {
        // Disposes the interactor's subscriptions so no callbacks reach a destroyed view.
        interactor.onDestroy();
    }

    @org.jetbrains.annotations.NotNull
    public final Context getContext() {
        return context;
    }

    @org.jetbrains.annotations.NotNull
    public final ListResepObatContract.View getView() {
        return view;
    }
}
