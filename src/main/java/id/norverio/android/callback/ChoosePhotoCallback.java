/*
 * Generic one-method listener that receives the chosen value of type T.
 */
package id.norverio.android.callback;

public interface ChoosePhotoCallback<T> {
    void onChoose(T type);
}
