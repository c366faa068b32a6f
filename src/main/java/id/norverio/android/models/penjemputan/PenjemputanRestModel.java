package id.norverio.android.models.penjemputan;

import android.content.Context;

import f.a.d_2;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

// Every call delivers its result on the Android main thread.
public final class PenjemputanRestModel extends RestModel<PenjemputanRestInterface> {
    public PenjemputanRestModel(Context context) {
        super(context);
    }

    /**
     * The interface comes from the instance returned by RestClient.Companion.getInstance(), which
     * supplies the base URL and client settings.
     */
    @Override // id.norverio.android.rest.RestModel
    public PenjemputanRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        return instance.createInterface(PenjemputanRestInterface.class);
    }

    /**
     * gets and getsNegative take identical arguments and differ only in endpoint. A null id_kelas,
     * type or page is dropped from the URL rather than sent empty.
     */
    public final d_2<List<Penjemputan>> gets(String key, String id, String id_kelas, String type, Integer page) {
        d_2<List<Penjemputan>> result = getRestInterface().gets(key, id, id_kelas, type, page).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Penjemputan>> getsNegative(String key, String id, String id_kelas, String type, Integer page) {
        d_2<List<Penjemputan>> result = getRestInterface().getsNegative(key, id, id_kelas, type, page).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Penjemputan>> getsdata(String key, String id, String id_event) {
        d_2<List<Penjemputan>> result = getRestInterface().getsdata(key, id, id_event).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The barcode travels as the code query parameter, together with id_event.
     */
    public final d_2<List<Penjemputan>> searchByBarcode(String key, String barcode, String id_event) {
        d_2<List<Penjemputan>> result = getRestInterface().searchByBarcode(key, barcode, id_event).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * latitude and longitude are forwarded as text, with no parsing or range check.
     */
    public final d_2<List<Penjemputan>> startDrive(String key, String id, String latitude, String longitude) {
        d_2<List<Penjemputan>> result = getRestInterface().startDrive(key, id, latitude, longitude).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Penjemputan>> finishDrive(String key, String id, String latitude, String longitude) {
        d_2<List<Penjemputan>> result = getRestInterface().finishDrive(key, id, latitude, longitude).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Posts to checkin/insert.php. Each String becomes its own form part, in the order key, code,
     * latitude, longitude, matching the interface.
     */
    public final d_2<Message> add(String key, String code, String latitude, String longitude) {
        d_2<Message> result = getRestInterface().add(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(code), Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude)).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The parameter order matches getJemput exactly. Because all five are Strings, mixing up nis,
     * id_event and id_kelas still compiles but sends the wrong values.
     */
    public final d_2<Message> getPengembalian(String key, String nis, String id_event, String id_kelas, String value) {
        d_2<Message> result = getRestInterface().getPengembalian(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(nis), Helper.INSTANCE.createPartFromString(id_event), Helper.INSTANCE.createPartFromString(id_kelas), Helper.INSTANCE.createPartFromString(value)).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getJemput(String key, String nis, String id_event, String id_kelas, String value) {
        d_2<Message> result = getRestInterface().getJemput(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(nis), Helper.INSTANCE.createPartFromString(id_event), Helper.INSTANCE.createPartFromString(id_kelas), Helper.INSTANCE.createPartFromString(value)).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }
}
