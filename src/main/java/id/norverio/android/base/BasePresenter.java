package id.norverio.android.base;

/**
 * Base of every presenter; V is the view (the screen's Contract.View) it drives.
 */
public abstract class BasePresenter<V> {
    public BasePresenter() {
    }
}
