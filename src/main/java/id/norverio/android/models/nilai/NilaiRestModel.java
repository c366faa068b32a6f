/*
 * Gives callers an RxJava front for NilaiRestInterface: each method checks that every argument is
 * non-null, passes them unchanged to the Retrofit method of the same name, and returns an
 * Observable that runs on the IO scheduler and delivers results on the Android main thread. The
 * Retrofit implementation comes from createRestInterface, which asks the RestClient singleton for
 * it. A request starts only when the returned Observable is subscribed.
 */
package id.norverio.android.models.nilai;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
public final class NilaiRestModel extends RestModel<NilaiRestInterface> {
    /**
     * super(context) has to run first, so a null context reaches the superclass constructor before
     * this check can throw.
     */
    public NilaiRestModel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile but
     * go out under the wrong form field names; the order here must match
     * NilaiRestInterface.addNilai.
     */
    public final Observable<Message> addNilai(String key, String id_kelas, String id_mapel, String nilai, String date, String nis, String note, String id_jenis_penilaian) {
        // Each check throws before any request is built, so a null never reaches Retrofit; an
        // empty string passes the check and is sent as an empty field.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(id_mapel, "id_mapel");
        Intrinsics.checkNotNullParameter(nilai, "nilai");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(nis, "nis");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(id_jenis_penilaian, "id_jenis_penilaian");
        // subscribeOn puts the HTTP call on the IO pool, and observeOn moves onNext and onError to
        // the main thread, so subscribers can update views directly.
        Observable<Message> observable = ((NilaiRestInterface) getRestInterface())
                .addNilai(key, id_kelas, id_mapel, nilai, date, nis, note, id_jenis_penilaian)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.addNilai(k…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Filters by nis as well as id_kelas, id_mapel and id_jenis_penilaian, the same as
     * getNilaiSantri; the two differ only in the endpoint they call.
     */
    public final Observable<List<Nilai>> getDetailNilaiSantri(String key, String id_kelas, String id_mapel, String nis, String id_jenis_penilaian) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(id_mapel, "id_mapel");
        Intrinsics.checkNotNullParameter(nis, "nis");
        Intrinsics.checkNotNullParameter(id_jenis_penilaian, "id_jenis_penilaian");
        Observable<List<Nilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getDetailNilaiSantri(key, id_kelas, id_mapel, nis, id_jenis_penilaian)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getDetailN…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Takes no nis, so the request is filtered only by id_kelas, id_mapel and id_jenis_penilaian.
     */
    public final Observable<List<Nilai>> getNilai(String key, String id_kelas, String id_mapel, String id_jenis_penilaian) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(id_mapel, "id_mapel");
        Intrinsics.checkNotNullParameter(id_jenis_penilaian, "id_jenis_penilaian");
        Observable<List<Nilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getNilai(key, id_kelas, id_mapel, id_jenis_penilaian)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getNilai(k…dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Nilai>> getNilaiSantri(String key, String id_kelas, String id_mapel, String nis, String id_jenis_penilaian) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(id_mapel, "id_mapel");
        Intrinsics.checkNotNullParameter(nis, "nis");
        Intrinsics.checkNotNullParameter(id_jenis_penilaian, "id_jenis_penilaian");
        Observable<List<Nilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getNilaiSantri(key, id_kelas, id_mapel, nis, id_jenis_penilaian)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getNilaiSa…dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Emits the TypeNilai list for the given type string, using the same scheduler setup as the
     * other methods.
     */
    public final Observable<List<TypeNilai>> getTypeNilai(String key, String type) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<List<TypeNilai>> observable = ((NilaiRestInterface) getRestInterface())
                .getTypeNilai(key, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getTypeNil…dSchedulers.mainThread())");
        return observable;
    }

    @Override
    public NilaiRestInterface createRestInterface() {
        // Intrinsics.checkNotNull throws a NullPointerException when getInstance returns null, so
        // RestClient has to be initialized before the first request is built.
        RestClient instance = RestClient.Companion.getInstance();
        Intrinsics.checkNotNull(instance);
        return instance.createInterface(NilaiRestInterface.class);
    }
}
