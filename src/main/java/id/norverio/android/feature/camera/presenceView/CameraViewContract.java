package id.norverio.android.feature.camera.presenceView;

import android.content.Context;
import android.graphics.Bitmap;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

/**
 * Kontrak halaman presensi.
 */
public interface CameraViewContract {

  /**
   * Pengatur tampilan antarmuka halaman cameraview.
   */
  interface View  extends BaseViewImpl {

    /**
     * Menampilkan halaman sukses presensi.
     *
     * @param absent Hasil dari respon presensi.
     */
    void openSuccessPage(Absent absent);

    /**
     * Menampilkan halaman sukses pengiriman alasan.
     */
    void openSuccessReason();


    /**
     * Menampilkan data asrama.
     */
    void openAsramaPage(List<Asrama> asramas);
    /**
     * Takes no arguments. Unlike the open methods above, it receives no data from the presenter.
     */
    void backFinish();
    /**
     * Menampilkan informasi.
     */
    void openInfo();

    /**
     * Pengaturan data profil.
     *
     * @param date Tanggal.
     * @param absensi Absensi.
     * @param fullName Nama.
     * @param groupName Nama grup.
     * @param id ID.
     * @param phoneNumber Nomor telepon.
     * @param email Email.
     * @param img Gambar.
     * @param levels Level.
     */
    void setProfile(String date, String absensi, String fullName, String groupName,
        String id, String phoneNumber, String email, String img, String levels);
    /**
     * Menampilkan pesan error.
     *
     * @param errorCode        Kode error.
     * @param errorMessage     Pesan error.
     */
    void showMessage(int errorCode, String errorMessage);
  }

  /**
   * Pengatur antarmuka sistem presensi.
   */
  interface Presenter extends BasePresenterImpl<CameraViewContract.View> {

    /**
     * Untuk mendapatkan data profil.
     */
    void loadProfile();
    /**
     * Untuk mendapatkan data asrama.
     */
    void loadAsrama();
    /**
     * Dipanggil saat tampilan selesai dibuat.
     */
    void onViewCreated();

    /**
     * Untuk membersihkan saat halaman dihancurkan.
     */
    void onDestroy();

    /**
     * Set photo path.
     *
     * @param path Lokasi gambar.
     */
    void setImagePhotoPath(String path);

    /**
     * Menyimpan gambar yang akan dikirim.
     *
     * @param bitmap Gambar berbentuk bitmap ketika hendak absen.
     */
    void uploadImageToServer(Bitmap bitmap);

    /**
     * Cek izin lokasi, jika permit maka mendapatkan data cordinat, jika error maka beri peringatan.
     *
     * @param type Tipe presensi.
     */
    void onPresence(String type);

    /**
     * Mengirim alasan.
     *
     * @param alasan Alasan izin.
     */
    void sendReason(String alasan);

    /**
     * Untuk membuka halaman asrama.
     *
     */
    void openAsramaPage();
  }

  /**
   * Pengatur interaksi sistem presensi.
   */
  interface Interactor extends BaseInteractorImpl {


    /**
     * Memanggil API untuk mendapatkan data profil.
     *
     * @param context              Menggunakan context
     * @param UserRestModel     UserRestModel
     */
    void callGetProfileAPI(Context context, UserRestModel UserRestModel);

    /**
     * Memanggil API untuk mengirim data presensi.
     *
     * @param context              Menggunakan context
     * @param UserRestModel     UserRestModel
     * @param latitude              latitude
     * @param longitude              longitude
     * @param mock              mock
     * @param id_absen              id_absen
     * @param bitmap              bitmap
     */
    void callLoginAPI(Context context, UserRestModel UserRestModel,String latitude,String longitude, String mock,String id_absen, String bitmap);

    /**
     * Memanggil API untuk mengirim alasan.
     *
     * @param context              Menggunakan context
     * @param UserRestModel     UserRestModel
     */
    void callReasonAPI(Context context, UserRestModel UserRestModel,String alasan);
    /**
     * Memanggil API untuk mendapatkan data asrama.
     *
     * @param context              Menggunakan context
     * @param asramaRestModel     asramaRestModel
     */
    void callGetAsramaAPI(Context context, AsramaRestModel asramaRestModel);
    /**
     * Mendapatkan token dari sesi.
     *
     * @param context              Menggunakan context
     */
    String getToken(Context context);
    /**
     * Memuat data profil yang tersimpan.
     *
     * @param context              Menggunakan context
     */
    User loadProfile(Context context);

    /**
     * Menyimpan data profil.
     *
     * @param User     data data User.
     */
    void saveUser(User User);

    /**
     * Untuk buat baru atau mengulang pengurus.
     */
    void onRestartDisposable();

    /**
     * Untuk aktifkan di onDestroy.
     */
    void onDestroy();
  }

  /**
   * Pengatur keluaran interaksi sistem presensi.
   */
  interface InteractorOutput extends BaseInteractorOutputImpl {

    /**
     * Untuk memberitahukan interaksi, data profil berhasil dimuat.
     *
     * @param list Respon dari data profil yang berhasil.
     */
    void onSuccessGetProfile(List<User> list);
    /**
     * Untuk memberitahukan interaksi, data asrama berhasil dimuat.
     *
     * @param list Respon dari data asrama yang berhasil.
     */
    void onSuccessGetAsrama(List<Asrama> list);

    /**
     * Untuk memberitahukan interaksi, data presensi berhasil dimuat.
     *
     * @param list Respon dari data presensi yang berhasil.
     */
    void onSuccessPresence(Absent list);


    /**
     * Untuk memberitahukan interaksi, data alasan berhasil dimuat.
     *
     */
    void onSuccessReason();


    /**
     * Untuk memberitahukan interaksi, data gagal saat diolah.
     *
     * @param errorCode        Kode gagal.
     * @param msg     Pesan yang akan ditampilkan diantarmuka pengguna.
     */
    void onFailedAPI(int errorCode, String msg);
  }
}
