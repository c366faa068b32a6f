package id.norverio.android.base;

/**
 * Super-interface of every Contract.Interactor.
 */
public interface BaseInteractorImpl {
}
