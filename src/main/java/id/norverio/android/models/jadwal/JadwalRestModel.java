/*
 * Wraps the jadwal Retrofit interface so each request runs on the RxJava IO scheduler and its
 * result or error reaches subscribers on the Android main thread. Most methods forward String
 * arguments unchanged, but add first turns each value into a multipart body through the shared
 * Helper. createRestInterface supplies the interface from the shared RestClient instance, and
 * nothing is sent until the returned Observable is subscribed.
 */
package id.norverio.android.models.jadwal;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

public final class JadwalRestModel extends RestModel<JadwalRestInterface> {
    /**
     * Shared Helper object, used only by add to build the request parts.
     */
    private Helper helper = Helper.INSTANCE;

    public JadwalRestModel(Context context) {
        super(context);
    }

    public Observable<List<Jadwal>> get(String key) {
        return getRestInterface().get(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Arguments go through by position in the order key, id_kelas, id_mapel, id_timetable,
     * matching the query names declared in the interface.
     */
    public Observable<List<Jadwal>> getJadwal(String key,String id_kelas,String id_mapel,String id_timetable) {
        return getRestInterface().getJadwal(key,id_kelas, id_mapel,id_timetable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<Jadwal>> getMapel(String key, String id) {
        return getRestInterface().getMapel(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * tgl_awal and tgl_akhir are passed as raw strings, with no date formatting or range check
     * here.
     */
    public Observable<List<Jadwal>> getLaporanAbsensi(String key, String tgl_awal,String tgl_akhir, String id_kelas) {
        return getRestInterface().getLaporanAbsensi(key, tgl_awal,  tgl_akhir, id_kelas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Jadwal>> type(String key) {
        return getRestInterface().type(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The parts are built when add is called, on the caller's thread rather than the IO scheduler;
     * only the request itself runs there. The image string and the literal "img" go to
     * createPartFromFile, whose result fills the unnamed image part, so that helper decides the
     * part's name and content.
     */
    public Observable<Message> add(String key, String nama_Jadwal, String date, String hour,String location,String nama_siswa,String detail, String image) {
        return getRestInterface().add(helper.createPartFromString(key),  helper.createPartFromString(nama_Jadwal),  helper.createPartFromString(date),
                helper.createPartFromString(hour),  helper.createPartFromString(location),
                helper.createPartFromString(nama_siswa),  helper.createPartFromString(detail), helper.createPartFromFile(image, "img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Message> addJurnal(String key, String id_kelas, String id_mapel, String bab,String detail,String id_timetable) {
        return getRestInterface().addJurnal(key,  id_kelas,  id_mapel, bab,  detail,id_timetable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public JadwalRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(JadwalRestInterface.class);
    }
}
