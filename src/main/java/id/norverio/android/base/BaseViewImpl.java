package id.norverio.android.base;

/**
 * Super-interface of every Contract.View: what presenters call on any screen. BaseActivity and
 * BaseFragment implement it.
 */
public interface BaseViewImpl {
    void showLoadingDialog();

    void hideLoadingDialog();

    void restartLoginActivity();
}
