package id.norverio.android.base;

/**
 * Super-interface of every Contract.Presenter.
 */
public interface BasePresenterImpl<V> {
}
