package id.norverio.android.models.nilai;

import android.content.Context;

import f.a.d_2;
import f.a.i.a.AndroidSchedulers;

import h.n.b.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

/**
 * Each method passes every argument to Intrinsics.e, calls the interface, then applies the shared
 * scheduler steps ending in AndroidSchedulers.mainThread().
 */
public final class NilaiRestModel extends RestModel<NilaiRestInterface> {
    public NilaiRestModel(Context context) {
        super(context);
        Intrinsics.e(context, "context");
    }

    /**
     * All eight arguments are strings and go to the interface in this exact order. Swapping, for
     * example, nis and note still compiles but sends each value under the other field name.
     */
    public final d_2<Message> addNilai(String key, String id_kelas, String id_mapel, String nilai, String date, String nis, String note, String id_jenis_penilaian) {
        Intrinsics.e(key, "key");
        Intrinsics.e(id_kelas, "id_kelas");
        Intrinsics.e(id_mapel, "id_mapel");
        Intrinsics.e(nilai, "nilai");
        Intrinsics.e(date, "date");
        Intrinsics.e(nis, "nis");
        Intrinsics.e(note, "note");
        Intrinsics.e(id_jenis_penilaian, "id_jenis_penilaian");
        d_2<Message> observable = ((NilaiRestInterface) getRestInterface())
                .addNilai(key, id_kelas, id_mapel, nilai, date, nis, note, id_jenis_penilaian)
                .d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.addNilai(k…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Same parameters and order as getNilaiSantri. Only the endpoint path differs.
     */
    public final d_2<List<Nilai>> getDetailNilaiSantri(String key, String id_kelas, String id_mapel, String nis, String id_jenis_penilaian) {
        Intrinsics.e(key, "key");
        Intrinsics.e(id_kelas, "id_kelas");
        Intrinsics.e(id_mapel, "id_mapel");
        Intrinsics.e(nis, "nis");
        Intrinsics.e(id_jenis_penilaian, "id_jenis_penilaian");
        d_2<List<Nilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getDetailNilaiSantri(key, id_kelas, id_mapel, nis, id_jenis_penilaian)
                .d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.getDetailN…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * The only grade query without nis. It sends key, class, subject and assessment-type ids.
     */
    public final d_2<List<Nilai>> getNilai(String key, String id_kelas, String id_mapel, String id_jenis_penilaian) {
        Intrinsics.e(key, "key");
        Intrinsics.e(id_kelas, "id_kelas");
        Intrinsics.e(id_mapel, "id_mapel");
        Intrinsics.e(id_jenis_penilaian, "id_jenis_penilaian");
        d_2<List<Nilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getNilai(key, id_kelas, id_mapel, id_jenis_penilaian)
                .d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.getNilai(k…dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Nilai>> getNilaiSantri(String key, String id_kelas, String id_mapel, String nis, String id_jenis_penilaian) {
        Intrinsics.e(key, "key");
        Intrinsics.e(id_kelas, "id_kelas");
        Intrinsics.e(id_mapel, "id_mapel");
        Intrinsics.e(nis, "nis");
        Intrinsics.e(id_jenis_penilaian, "id_jenis_penilaian");
        d_2<List<Nilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getNilaiSantri(key, id_kelas, id_mapel, nis, id_jenis_penilaian)
                .d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.getNilaiSa…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * type is forwarded unchanged as the query value.
     */
    public final d_2<List<TypeNilai>> getTypeNilai(String key, String type) {
        Intrinsics.e(key, "key");
        Intrinsics.e(type, "type");
        d_2<List<TypeNilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getTypeNilai(key, type)
                .d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        Intrinsics.d(observable, "restInterface.getTypeNil…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Supplies the object returned by getRestInterface(). The class passed must be
     * NilaiRestInterface, or every cast in the methods above fails.
     */
    @Override
    public NilaiRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        Intrinsics.c(instance);
        return instance.createInterface(NilaiRestInterface.class);
    }
}
