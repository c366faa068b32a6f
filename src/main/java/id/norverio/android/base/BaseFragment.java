/*
 * Base for fragments that leave the screen to subclasses. onCreateView returns whatever
 * onCreateLayout builds, and only once that view exists does onViewCreated create the presenter
 * and call initAction with it. The loading dialog and the moves to login, main, maintenance and
 * update are passed on to the host activity when it is a BaseActivity. With any other host, or
 * while detached, they do nothing.
 */
package id.norverio.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments: onCreateLayout gives the view, then the presenter of createPresenter is
 * made and initAction starts the screen. The loading dialog and the moves on the server's answers
 * are the host activity's.
 */
public abstract class BaseFragment<P, V> extends Fragment implements BaseViewImpl {
    /**
     * Null until onViewCreated first runs, so getPresenter returns null while the view is still
     * being built. It is replaced each time the fragment's view is created again.
     */
    private P presenter;

    public abstract P createPresenter();

    @Nullable
    public abstract View onCreateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState);

    public abstract void initAction(@NonNull View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return onCreateLayout(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the view exists and before initAction, so initAction can already use
        // getPresenter.
        presenter = createPresenter();
        initAction(view);
    }

    @Nullable
    public P getPresenter() {
        return presenter;
    }

    @Nullable
    private BaseActivity<?, ?> host() {
        // getActivity is null while the fragment is detached, and then the instanceof test fails
        // too. Each delegating method below then does nothing instead of throwing.
        return getActivity() instanceof BaseActivity ? (BaseActivity<?, ?>) getActivity() : null;
    }

    @Override
    public void showLoadingDialog() {
        if (host() != null) host().showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        if (host() != null) host().hideLoadingDialog();
    }

    @Override
    public void restartLoginActivity() {
        if (host() != null) host().restartLoginActivity();
    }

    public void restartMainActivity() {
        if (host() != null) host().restartMainActivity();
    }

    public void openMaintenanceActivity() {
        if (host() != null) host().openMaintenanceActivity();
    }

    public void openUpdateActivity() {
        if (host() != null) host().openUpdateActivity();
    }
}
