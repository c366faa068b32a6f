package id.norverio.android.base;

/**
 * Super-interface of every Contract.InteractorOutput.
 */
public interface BaseInteractorOutputImpl {
}
