/*
 * Groups the student-related remote calls behind one class, so that screens get ready-to-subscribe
 * RxJava streams instead of using the raw interface. Apart from presence and updateProfile, each
 * request method passes its arguments unchanged to the same-named method of the interface from
 * getRestInterface(), then chains subscribeOn(Schedulers.io()) and
 * observeOn(AndroidSchedulers.mainThread()). Most calls yield a List of Siswa, the action-style
 * calls yield one Message, and getSiswaKelas yields a List of Rapor. presence and updateProfile
 * first convert every argument through Helper, and createRestInterface at the end builds the
 * interface instance through RestClient.
 */
package id.norverio.android.models.siswa;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.models.rapor.Rapor;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Wraps the {@link SiswaRestInterface} calls: each request is subscribed on a background
 * scheduler and observed on the Android main thread.
 */
public final class SiswaRestModel extends RestModel<SiswaRestInterface> {
    /**
     * The Context goes straight to RestModel; this class declares no fields, so it keeps no state
     * beyond what the base class holds.
     */
    public SiswaRestModel(final Context context) {
        super(context);
    }

    /**
     * next is a boxed Integer and is forwarded as is, so a null reaches the interface untouched.
     * The interface method runs right away on the caller's thread; only the subscription work of
     * the Observable it returns moves to the io scheduler.
     */
    public final Observable<List<Siswa>> getSiswa(final String key, final Integer next) {
        // observeOn makes onNext, onError and onComplete arrive on the main thread, where
        // subscribers may update views; without it those callbacks would run on an io thread.
        final Observable<List<Siswa>> result = getRestInterface().getSiswa(key, next).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Takes the same key and paging pair as getSiswa; no filtering happens here, so the result is
     * whatever the interface's getSiswaFilter emits.
     */
    public final Observable<List<Siswa>> getSiswaFilter(final String key, final Integer next) {
        final Observable<List<Siswa>> result = getRestInterface().getSiswaFilter(key, next).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same paging shape as getSiswa; nothing is checked or narrowed locally.
     */
    public final Observable<List<Siswa>> getSiswaGender(final String key, final Integer next) {
        final Observable<List<Siswa>> result = getRestInterface().getSiswaGender(key, next).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * id_asrama is a String, unlike the Integer paging argument above, and is sent without parsing
     * or trimming.
     */
    public final Observable<List<Siswa>> getAsrama(final String key, final String id_asrama) {
        final Observable<List<Siswa>> result = getRestInterface().getAsrama(key, id_asrama).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Needs only the key; there is no paging or filter argument.
     */
    public final Observable<List<Siswa>> getHalaqah(final String key) {
        final Observable<List<Siswa>> result = getRestInterface().getHalaqah(key).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * All three arguments are Strings, so their order must match the interface signature: swapping
     * id_kelas and id_mapel still compiles but sends each id in the other's slot.
     */
    public final Observable<List<Siswa>> getNilai(final String key, final String id_kelas,
                                           final String id_mapel) {
        final Observable<List<Siswa>> result = getRestInterface().getNilai(key, id_kelas, id_mapel).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Emits a single Message rather than a list; status is forwarded verbatim, with no check of
     * allowed values here.
     */
    public final Observable<Message> getAbsen(final String key, final String nis,
                                       final String id_kelas, final String id_mapel,
                                       final String status) {
        final Observable<Message> result = getRestInterface().getAbsen(key, nis, id_kelas, id_mapel, status).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Also emits a Message; the arguments reach the interface in the order key, nis, id_kelas.
     */
    public final Observable<Message> getDeleteHalaqah(final String key, final String nis,
                                               final String id_kelas) {
        final Observable<Message> result = getRestInterface().getDeleteHalaqah(key, nis, id_kelas).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same Message-returning form as getAbsen, keyed by id_asrama instead of class and subject
     * ids.
     */
    public final Observable<Message> getAbsenAsrama(final String key, final String nis, final String id_asrama,
                                             final String status) {
        final Observable<Message> result = getRestInterface().getAbsenAsrama(key, nis, id_asrama, status).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Takes only the key, like getHalaqah.
     */
    public final Observable<List<Siswa>> getKelas(final String key) {
        final Observable<List<Siswa>> result = getRestInterface().getKelas(key).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Four String arguments in a row; as with getNilai, the compiler cannot catch a mix-up of
     * id_kelas, id_mapel and id_timetable.
     */
    public final Observable<List<Siswa>> getJadwal(final String key, final String id_kelas,
                                            final String id_mapel, final String id_timetable) {
        final Observable<List<Siswa>> result = getRestInterface().getJadwal(key, id_kelas, id_mapel, id_timetable).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * date and waktu are plain Strings; no format is enforced here, so they must already be in
     * whatever form the interface expects.
     */
    public final Observable<List<Siswa>> getJadwalPengampu(final String key, final String date,
                                                    final String waktu) {
        final Observable<List<Siswa>> result = getRestInterface().getJadwalPengampu(key, date, waktu).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same key, date and waktu triple as getJadwalPengampu, sent to a separate interface method.
     */
    public final Observable<List<Siswa>> getJadwalKegiatan(final String key, final String date,
                                                    final String waktu) {
        final Observable<List<Siswa>> result = getRestInterface().getJadwalKegiatan(key, date, waktu).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same argument triple again; only the interface method differs.
     */
    public final Observable<List<Siswa>> getJadwalTahfidz(final String key, final String date,
                                                   final String waktu) {
        final Observable<List<Siswa>> result = getRestInterface().getJadwalTahfidz(key, date, waktu).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same argument triple; an empty or null waktu is forwarded as is.
     */
    public final Observable<List<Siswa>> getJadwalMakan(final String key, final String date,
                                                 final String waktu) {
        final Observable<List<Siswa>> result = getRestInterface().getJadwalMakan(key, date, waktu).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The third argument is id_jenis_puasa rather than a time, though the call has the same
     * String-only shape.
     */
    public final Observable<List<Siswa>> getJadwalPuasa(final String key, final String date,
                                                 final String id_jenis_puasa) {
        final Observable<List<Siswa>> result = getRestInterface().getJadwalPuasa(key, date, id_jenis_puasa).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * search is forwarded untouched, including an empty string; what an empty query returns
     * depends entirely on the interface.
     */
    public final Observable<List<Siswa>> searchSiswa(final String key, final String search) {
        final Observable<List<Siswa>> result = getRestInterface().searchSiswa(key, search).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same signature as searchSiswa, routed to searchSiswaScan.
     */
    public final Observable<List<Siswa>> searchSiswaScan(final String key, final String search) {
        final Observable<List<Siswa>> result = getRestInterface().searchSiswaScan(key, search).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same signature again, routed to searchFilterSiswa.
     */
    public final Observable<List<Siswa>> searchFilterSiswa(final String key, final String search) {
        final Observable<List<Siswa>> result = getRestInterface().searchFilterSiswa(key, search).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Every Helper call here is an argument, so it runs eagerly on the caller's thread before
     * subscribeOn has any effect; any work createPartFromFile does with imagePath happens there,
     * and anything it throws leaves presence directly instead of reaching onError. "img" is the
     * name passed with the file part.
     */
    public final Observable<List<Siswa>> presence(final String key, final String latitude,
                                           final String longitude, final String mock,
                                           final String imagePath) {
        final Observable<List<Siswa>> result = getRestInterface().presence(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude),
                Helper.INSTANCE.createPartFromString(mock), Helper.INSTANCE.createPartFromFile(imagePath, "img")).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The only method whose stream carries Rapor items instead of Siswa.
     */
    public final Observable<List<Rapor>> getSiswaKelas(final String key, final String id_kelas,
                                                final String nis) {
        final Observable<List<Rapor>> result = getRestInterface().getSiswaKelas(key, id_kelas, nis).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * jenis is passed through verbatim; no mapping of its value happens here.
     */
    public final Observable<List<Siswa>> getDataKeuangan(final String key, final String jenis) {
        final Observable<List<Siswa>> result = getRestInterface().getDataKeuangan(key, jenis).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Keyed by id_asrama like getAsrama, but sent to a different interface method.
     */
    public final Observable<List<Siswa>> getTabunganAsrama(final String key, final String id_asrama) {
        final Observable<List<Siswa>> result = getRestInterface().getTabunganAsrama(key, id_asrama).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * nominal is a String, and there is no numeric parsing or range check here, so a value such as
     * "abc" or "-5" reaches the interface unchanged.
     */
    public final Observable<Message> getTransaksiSantri(final String key, final String id_siswa,
                                                 final String jenis, final String nominal,
                                                 final String catatan) {
        final Observable<Message> result = getRestInterface().getTransaksiSantri(key, id_siswa, jenis, nominal, catatan).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Emits a Message; nis and id_kelas follow the key in that order.
     */
    public final Observable<Message> getSantriTahfidz(final String key, final String nis,
                                               final String id_kelas) {
        final Observable<Message> result = getRestInterface().getSantriTahfidz(key, nis, id_kelas).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * id_siswa and jenis are forwarded after the key, in that order.
     */
    public final Observable<Message> getSantriMakan(final String key, final String id_siswa,
                                             final String jenis) {
        final Observable<Message> result = getRestInterface().getSantriMakan(key, id_siswa, jenis).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same argument shape as getSantriMakan.
     */
    public final Observable<Message> getSantriKegiatan(final String key, final String id_siswa,
                                                final String jenis) {
        final Observable<Message> result = getRestInterface().getSantriKegiatan(key, id_siswa, jenis).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Unlike the two searches below it, this one emits a List of Siswa rather than a Message.
     */
    public final Observable<List<Siswa>> getSantriTransaksiSearch(final String key, final String search,
                                                           final String jenis) {
        final Observable<List<Siswa>> result = getRestInterface().getSantriTransaksiSearch(key, search, jenis).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * search and jenis follow the key; the result is a single Message.
     */
    public final Observable<Message> getSantriMakanSearch(final String key, final String search,
                                                   final String jenis) {
        final Observable<Message> result = getRestInterface().getSantriMakanSearch(key, search, jenis).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same shape as getSantriMakanSearch, sent to the Kegiatan variant.
     */
    public final Observable<Message> getSantriKegiatanSearch(final String key, final String search,
                                                      final String jenis) {
        final Observable<Message> result = getRestInterface().getSantriKegiatanSearch(key, search, jenis).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * lama and baru are both Strings in that order; swapping them compiles but reverses the old
     * and new values sent.
     */
    public final Observable<Message> changePassword(final String key, final String lama,
                                             final String baru) {
        final Observable<Message> result = getRestInterface().changePassword(key, lama, baru).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Like presence, every part is built eagerly on the caller's thread, so failures in the Helper
     * conversions surface as exceptions from updateProfile, not through the Observable. The image
     * part again uses the name "img".
     */
    public final Observable<Message> updateProfile(final String key, final String name,
                                            final String email, final String telpon,
                                            final String alamat, final String imagePath) {
        final Observable<Message> result = getRestInterface().updateProfile(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(name), Helper.INSTANCE.createPartFromString(email),
                Helper.INSTANCE.createPartFromString(telpon), Helper.INSTANCE.createPartFromString(alamat),
                Helper.INSTANCE.createPartFromFile(imagePath, "img")).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Needs only the key and id_asrama and emits a Message.
     */
    public final Observable<Message> getAbsenKeamanan(final String key, final String id_asrama) {
        final Observable<Message> result = getRestInterface().getAbsenKeamanan(key, id_asrama).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same four-String order as getJadwal, but the result is a Message rather than a list.
     */
    public final Observable<Message> getAbsenGuru(final String key, final String id_kelas,
                                           final String id_mapel, final String id_timetable) {
        final Observable<Message> result = getRestInterface().getAbsenGuru(key, id_kelas, id_mapel, id_timetable).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same key, date and waktu triple as getJadwalPengampu, emitting a Message.
     */
    public final Observable<Message> getAbsenPengampu(final String key, final String date,
                                               final String waktu) {
        final Observable<Message> result = getRestInterface().getAbsenPengampu(key, date, waktu).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Five Strings in the order key, staff, status, date, waktu; none are checked locally.
     */
    public final Observable<Message> getAbsenPengampuTahfidz(final String key, final String staff,
                                                      final String status, final String date,
                                                      final String waktu) {
        final Observable<Message> result = getRestInterface().getAbsenPengampuTahfidz(key, staff, status, date, waktu).
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Six Strings in a row, so the order nis, id_kelas, status, date, waktu must match the
     * interface exactly.
     */
    public final Observable<Message> getAbsenPuasa(final String key, final String nis,
                                            final String id_kelas, final String status,
                                            final String date, final String waktu) {
        final Observable<Message> result = getRestInterface().getAbsenPuasa(key, nis, id_kelas, status, date, waktu).
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Same six-argument order as getAbsenPuasa, routed to the Tahfidz variant.
     */
    public final Observable<Message> getAbsenTahfidz(final String key, final String nis,
                                              final String id_kelas, final String status,
                                              final String date, final String waktu) {
        final Observable<Message> result = getRestInterface().getAbsenTahfidz(key, nis, id_kelas, status, date, waktu).
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Supplies the SiswaRestInterface instance by asking the object from
     * RestClient.Companion.getInstance() to build one from the interface's Class, so every request
     * method above works against that one interface type.
     */
    @Override
    public SiswaRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(SiswaRestInterface.class);
    }
}
