package id.norverio.android.rest;

import android.content.Context;

/**
 * Base of every XRestModel: builds its Retrofit interface once, on first use.
 */
public abstract class RestModel<T> {
    private final Context context;
    private T restInterface;

    public RestModel(Context context) {
        this.context = context;
    }

    public abstract T createRestInterface();

    public T getRestInterface() {
        if (restInterface == null) {
            restInterface = createRestInterface();
        }
        return restInterface;
    }
}
