/*
 * Wraps each PenjemputanRestInterface endpoint in a method of the same name that runs the request
 * on the RxJava IO scheduler. The GET wrappers pass their arguments straight through, while add,
 * getPengembalian and getJemput first turn every String into a RequestBody with
 * Helper.createPartFromString. Each returned Observable is cold, so the request is made only when
 * a caller subscribes, and again for each further subscription.
 */
package id.norverio.android.models.penjemputan;

import android.content.Context;

import io.reactivex.Observable;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
// Every call delivers its result on the Android main thread.
public final class PenjemputanRestModel extends RestModel<PenjemputanRestInterface> {
    public PenjemputanRestModel(Context context) {
        super(context);
    }

    /**
     * Supplies the Retrofit proxy for PenjemputanRestInterface, created by the shared RestClient
     * instance.
     */
    @Override // id.norverio.android.rest.RestModel
    public PenjemputanRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        return instance.createInterface(PenjemputanRestInterface.class);
    }

    /**
     * subscribeOn(Schedulers.io()) moves the HTTP call and decoding off the subscribing thread. A
     * null page or id_kelas is dropped from the query string by Retrofit.
     */
    public final Observable<List<Penjemputan>> gets(String key, String id, String id_kelas, String type, Integer page) {
        Observable<List<Penjemputan>> result = getRestInterface().gets(key, id, id_kelas, type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Penjemputan>> getsNegative(String key, String id, String id_kelas, String type, Integer page) {
        Observable<List<Penjemputan>> result = getRestInterface().getsNegative(key, id, id_kelas, type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Penjemputan>> getsdata(String key, String id, String id_event) {
        Observable<List<Penjemputan>> result = getRestInterface().getsdata(key, id, id_event).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The barcode argument is sent as the code query parameter, together with id_event.
     */
    public final Observable<List<Penjemputan>> searchByBarcode(String key, String barcode, String id_event) {
        Observable<List<Penjemputan>> result = getRestInterface().searchByBarcode(key, barcode, id_event).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * latitude and longitude are forwarded as text exactly as given; nothing here converts or
     * checks them.
     */
    public final Observable<List<Penjemputan>> startDrive(String key, String id, String latitude, String longitude) {
        Observable<List<Penjemputan>> result = getRestInterface().startDrive(key, id, latitude, longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Penjemputan>> finishDrive(String key, String id, String latitude, String longitude) {
        Observable<List<Penjemputan>> result = getRestInterface().finishDrive(key, id, latitude, longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The four RequestBody parts are built when add is called, before any subscription. Any
     * exception from Helper therefore comes out of add itself instead of through onError. Unlike
     * the upload in PelanggaranRestModel, this call has no file part.
     */
    public final Observable<Message> add(String key, String code, String latitude, String longitude) {
        Observable<Message> result = getRestInterface().add(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(code), Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * value is forwarded unchanged as the value part. getJemput below builds the same five parts
     * and differs only in the endpoint it calls.
     */
    public final Observable<Message> getPengembalian(String key, String nis, String id_event, String id_kelas, String value) {
        Observable<Message> result = getRestInterface().getPengembalian(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(nis), Helper.INSTANCE.createPartFromString(id_event), Helper.INSTANCE.createPartFromString(id_kelas), Helper.INSTANCE.createPartFromString(value)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<Message> getJemput(String key, String nis, String id_event, String id_kelas, String value) {
        Observable<Message> result = getRestInterface().getJemput(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(nis), Helper.INSTANCE.createPartFromString(id_event), Helper.INSTANCE.createPartFromString(id_kelas), Helper.INSTANCE.createPartFromString(value)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }
}
