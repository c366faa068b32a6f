package id.norverio.android.models.siswa;

import android.content.Context;

import f.a.d_2;
import f.a.i.a.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.models.rapor.Rapor;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

/**
 * Wraps the {@link SiswaRestInterface} calls: each request is subscribed on a background
 * scheduler and observed on the Android main thread.
 */
public final class SiswaRestModel extends RestModel<SiswaRestInterface> {
    /**
     * The context is handed to RestModel unchanged and is not kept in this class.
     */
    public SiswaRestModel(final Context context) {
        super(context);
    }

    /**
     * next is a boxed Integer, so a null can reach the interface call. No check is made here, and
     * the same holds for getSiswaFilter and getSiswaGender.
     */
    public final d_2<List<Siswa>> getSiswa(final String key, final Integer next) {
        final d_2<List<Siswa>> result = getRestInterface().getSiswa(key, next).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getSiswaFilter(final String key, final Integer next) {
        final d_2<List<Siswa>> result = getRestInterface().getSiswaFilter(key, next).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getSiswaGender(final String key, final Integer next) {
        final d_2<List<Siswa>> result = getRestInterface().getSiswaGender(key, next).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getAsrama(final String key, final String id_asrama) {
        final d_2<List<Siswa>> result = getRestInterface().getAsrama(key, id_asrama).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getHalaqah(final String key) {
        final d_2<List<Siswa>> result = getRestInterface().getHalaqah(key).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getNilai(final String key, final String id_kelas,
                                           final String id_mapel) {
        final d_2<List<Siswa>> result = getRestInterface().getNilai(key, id_kelas, id_mapel).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Despite the get prefix, this returns a single Message rather than a list. status is passed
     * as the caller's string.
     */
    public final d_2<Message> getAbsen(final String key, final String nis,
                                       final String id_kelas, final String id_mapel,
                                       final String status) {
        final d_2<Message> result = getRestInterface().getAbsen(key, nis, id_kelas, id_mapel, status).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getDeleteHalaqah(final String key, final String nis,
                                               final String id_kelas) {
        final d_2<Message> result = getRestInterface().getDeleteHalaqah(key, nis, id_kelas).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getAbsenAsrama(final String key, final String nis, final String id_asrama,
                                             final String status) {
        final d_2<Message> result = getRestInterface().getAbsenAsrama(key, nis, id_asrama, status).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getKelas(final String key) {
        final d_2<List<Siswa>> result = getRestInterface().getKelas(key).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getJadwal(final String key, final String id_kelas,
                                            final String id_mapel, final String id_timetable) {
        final d_2<List<Siswa>> result = getRestInterface().getJadwal(key, id_kelas, id_mapel, id_timetable).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * date and waktu are forwarded as given, with no parsing or formatting here. The caller
     * decides their format.
     */
    public final d_2<List<Siswa>> getJadwalPengampu(final String key, final String date,
                                                    final String waktu) {
        final d_2<List<Siswa>> result = getRestInterface().getJadwalPengampu(key, date, waktu).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getJadwalKegiatan(final String key, final String date,
                                                    final String waktu) {
        final d_2<List<Siswa>> result = getRestInterface().getJadwalKegiatan(key, date, waktu).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getJadwalTahfidz(final String key, final String date,
                                                   final String waktu) {
        final d_2<List<Siswa>> result = getRestInterface().getJadwalTahfidz(key, date, waktu).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getJadwalMakan(final String key, final String date,
                                                 final String waktu) {
        final d_2<List<Siswa>> result = getRestInterface().getJadwalMakan(key, date, waktu).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * id_jenis_puasa sits where waktu sits in the other date-based schedule calls, so the third
     * argument is not interchangeable between them.
     */
    public final d_2<List<Siswa>> getJadwalPuasa(final String key, final String date,
                                                 final String id_jenis_puasa) {
        final d_2<List<Siswa>> result = getRestInterface().getJadwalPuasa(key, date, id_jenis_puasa).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The search text is forwarded untouched, so an empty string is sent as an empty string.
     * searchSiswaScan and searchFilterSiswa behave the same way.
     */
    public final d_2<List<Siswa>> searchSiswa(final String key, final String search) {
        final d_2<List<Siswa>> result = getRestInterface().searchSiswa(key, search).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> searchSiswaScan(final String key, final String search) {
        final d_2<List<Siswa>> result = getRestInterface().searchSiswaScan(key, search).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> searchFilterSiswa(final String key, final String search) {
        final d_2<List<Siswa>> result = getRestInterface().searchFilterSiswa(key, search).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> presence(final String key, final String latitude,
                                           final String longitude, final String mock,
                                           final String imagePath) {
        // Unlike the other calls, every text field here, key included, is wrapped by Helper as a
        // multipart part, and the image path goes through createPartFromFile with the label "img".
        // The argument order must match SiswaRestInterface.presence exactly, since the parts are
        // passed by position.
        final d_2<List<Siswa>> result = getRestInterface().presence(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude),
                Helper.INSTANCE.createPartFromString(mock), Helper.INSTANCE.createPartFromFile(imagePath, "img")).
                d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * This is the only call in this class that yields Rapor items instead of Siswa.
     */
    public final d_2<List<Rapor>> getSiswaKelas(final String key, final String id_kelas,
                                                final String nis) {
        final d_2<List<Rapor>> result = getRestInterface().getSiswaKelas(key, id_kelas, nis).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getDataKeuangan(final String key, final String jenis) {
        final d_2<List<Siswa>> result = getRestInterface().getDataKeuangan(key, jenis).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<List<Siswa>> getTabunganAsrama(final String key, final String id_asrama) {
        final d_2<List<Siswa>> result = getRestInterface().getTabunganAsrama(key, id_asrama).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * nominal stays a String. This method does no parsing, sign check or range check before
     * sending it.
     */
    public final d_2<Message> getTransaksiSantri(final String key, final String id_siswa,
                                                 final String jenis, final String nominal,
                                                 final String catatan) {
        final d_2<Message> result = getRestInterface().getTransaksiSantri(key, id_siswa, jenis, nominal, catatan).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getSantriTahfidz(final String key, final String nis,
                                               final String id_kelas) {
        final d_2<Message> result = getRestInterface().getSantriTahfidz(key, nis, id_kelas).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getSantriMakan(final String key, final String id_siswa,
                                             final String jenis) {
        final d_2<Message> result = getRestInterface().getSantriMakan(key, id_siswa, jenis).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getSantriKegiatan(final String key, final String id_siswa,
                                                final String jenis) {
        final d_2<Message> result = getRestInterface().getSantriKegiatan(key, id_siswa, jenis).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * This search yields a Siswa list, while getSantriMakanSearch and getSantriKegiatanSearch with
     * the same arguments yield a Message.
     */
    public final d_2<List<Siswa>> getSantriTransaksiSearch(final String key, final String search,
                                                           final String jenis) {
        final d_2<List<Siswa>> result = getRestInterface().getSantriTransaksiSearch(key, search, jenis).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getSantriMakanSearch(final String key, final String search,
                                                   final String jenis) {
        final d_2<Message> result = getRestInterface().getSantriMakanSearch(key, search, jenis).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getSantriKegiatanSearch(final String key, final String search,
                                                      final String jenis) {
        final d_2<Message> result = getRestInterface().getSantriKegiatanSearch(key, search, jenis).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * The old and new passwords are sent as given. Nothing here compares them or rejects empty
     * values.
     */
    public final d_2<Message> changePassword(final String key, final String lama,
                                             final String baru) {
        final d_2<Message> result = getRestInterface().changePassword(key, lama, baru).d(f.a.o.a.a_4).a(
            AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> updateProfile(final String key, final String name,
                                            final String email, final String telpon,
                                            final String alamat, final String imagePath) {
        // This uses the same multipart pattern as presence, with the same "img" label for the
        // picture. If that label changes for one endpoint, check whether the other still expects
        // it.
        final d_2<Message> result = getRestInterface().updateProfile(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(name), Helper.INSTANCE.createPartFromString(email),
                Helper.INSTANCE.createPartFromString(telpon), Helper.INSTANCE.createPartFromString(alamat),
                Helper.INSTANCE.createPartFromFile(imagePath, "img")).
                d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getAbsenKeamanan(final String key, final String id_asrama) {
        final d_2<Message> result = getRestInterface().getAbsenKeamanan(key, id_asrama).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getAbsenGuru(final String key, final String id_kelas,
                                           final String id_mapel, final String id_timetable) {
        final d_2<Message> result = getRestInterface().getAbsenGuru(key, id_kelas, id_mapel, id_timetable).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getAbsenPengampu(final String key, final String date,
                                               final String waktu) {
        final d_2<Message> result = getRestInterface().getAbsenPengampu(key, date, waktu).d(f.a.o.a.a_4).
            a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Here staff comes before status, and there is no nis. Callers used to getAbsenPuasa or
     * getAbsenTahfidz must not reuse their argument order.
     */
    public final d_2<Message> getAbsenPengampuTahfidz(final String key, final String staff,
                                                      final String status, final String date,
                                                      final String waktu) {
        final d_2<Message> result = getRestInterface().getAbsenPengampuTahfidz(key, staff, status, date, waktu).
            d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * getAbsenPuasa and getAbsenTahfidz take the same six strings in the same order. Keep them
     * aligned if either signature changes.
     */
    public final d_2<Message> getAbsenPuasa(final String key, final String nis,
                                            final String id_kelas, final String status,
                                            final String date, final String waktu) {
        final d_2<Message> result = getRestInterface().getAbsenPuasa(key, nis, id_kelas, status, date, waktu).
            d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    public final d_2<Message> getAbsenTahfidz(final String key, final String nis,
                                              final String id_kelas, final String status,
                                              final String date, final String waktu) {
        final d_2<Message> result = getRestInterface().getAbsenTahfidz(key, nis, id_kelas, status, date, waktu).
            d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
        return result;
    }

    @Override
    public SiswaRestInterface createRestInterface() {
        // The interface is built from the shared RestClient instance, so every SiswaRestModel uses
        // one client configuration. This overrides the RestModel hook that supplies the value
        // returned by getRestInterface().
        return RestClient.Companion.getInstance().createInterface(SiswaRestInterface.class);
    }
}
