/*
 * Turns the caller's plain strings into the forms PermitRestInterface expects. The add fields are
 * wrapped as multipart parts through Helper, and the other requests' arguments pass through
 * unchanged.
 */
package id.norverio.android.models.permit;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Each method forwards its arguments to the PermitRestInterface method of the same name, with the
 * request on the io scheduler and the result on the main thread.
 */
public final class PermitRestModel extends RestModel<PermitRestInterface> {

    public PermitRestModel(Context context) {
        super(context);
    }

    /**
     * Supplies the Retrofit interface built by RestClient's instance.
     */
    @Override
    public PermitRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(PermitRestInterface.class);
    }

    /**
     * photo may be null; it goes to createPartFromFile under the part name "img".
     */
    public final Observable<Message> add(String key, String name, String date, String day, String detail, String photo) {
        // The parts must stay in the interface's parameter order: key, name_permit, date, day,
        // detail, img. Retrofit binds them by position, so swapping two strings here sends each
        // under the other's field name.
        return getRestInterface()
                .add(Helper.INSTANCE.createPartFromString(key),
                        Helper.INSTANCE.createPartFromString(name),
                        Helper.INSTANCE.createPartFromString(date),
                        Helper.INSTANCE.createPartFromString(day),
                        Helper.INSTANCE.createPartFromString(detail),
                        Helper.INSTANCE.createPartFromFile(photo, "img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Permit>> type(String key, String type) {
        return getRestInterface()
                .type(key, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * value and alasan reach confirm.php exactly as given, with no check made here.
     */
    public final Observable<Message> aprovePermit(String key, String id, String value, String alasan) {
        return getRestInterface()
                .aprovePermit(key, id, value, alasan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Permit>> getPermit(String key, String id) {
        return getRestInterface()
                .getPermit(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passing page 2 with awal, akhir and grup all null sends only key and page.
     */
    public final Observable<List<Permit>> get(String key, Integer page, String awal, String akhir, String grup) {
        return getRestInterface()
                .get(key, page, awal, akhir, grup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
