/*
 * Runs a presence check-in confirmed by fingerprint. On start, a guidance dialog leads through the
 * presenter to a list of locations. Picking a location opens a BiometricPrompt, and only a
 * successful scan sends that location's id to presenter.onPresence. The presenter answers through
 * openSuccessPage, which either asks for a reason when the status is "late" or shows a
 * confirmation that restarts the main activity. showMessage sends the user to the login,
 * maintenance or update screens for those error codes, and otherwise shows the text.
 */
package id.norverio.android.feature.fingerPrint.presence

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.models.asrama.Asrama
import id.norverio.android.models.slip.Absent
import id.norverio.android.rest.entity.RestException

import kotlinx.android.synthetic.main.activity_fingerprint.*

class FingerPrintActivity : BaseActivity<FingerPrintPresenter, FingerPrintContract.View>(), FingerPrintContract.View {

    // position is the id_asrama picked in openAsramaPage. Errors, including tapping the negative
    // button, are only logged, so the page stays open and no presence is sent.
    private fun openFinger(position: String) {
        val biometricPrompt = BiometricPrompt(
            this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
                    super.onAuthenticationError(errorCode, errorString)
                    Log.e("Hasil Error", "Error $errorCode: $errorString")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // This is the only place presence is submitted. onAuthenticationFailed is not
                    // overridden, so a finger that does not match triggers nothing here.
                    presenter?.onPresence(position)
                    Log.d("Hasil", "Otentikasi sidik jari berhasil")
                }
            })

        // PromptInfo.build() requires negative button text when device credentials are not
        // allowed, so removing it would throw.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Otentikasi")
            .setSubtitle("Gunakan sidik jari Anda untuk Presensi.")
            .setNegativeButtonText("Batal")
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    private fun renderView() {
        et_close.setOnClickListener {
            backFinish()
        }

        et_info.setOnClickListener {
            openInfo()
        }

        // Same entry point as the guidance dialog's positive button, so the user can reopen the
        // location list after closing the dialog.
        biometricLoginButton.setOnClickListener {
            presenter?.openAsramaPage()
        }
        val builder = AlertDialog.Builder(this, R.style.DialogNotif)
        builder.setTitle("Panduan")
        builder.setMessage(SpannableString("Pastikan Hanphone Anda memiliki Fitur FingerPrint.\nKemudian, pastikan sidik jari Anda sudah terdaftar di server, Klik Menu Pengaturan untuk Pendaftaran.\n\n Pilih Lokasi Presensi untuk memulai\n\n"))
        // Not cancelable, so the user must either pick a location or leave the page with Batal.
        builder.setCancelable(false)

        builder.setPositiveButton("Pilih Lokasi") { dialog, _ ->
            dialog.dismiss()
            presenter?.openAsramaPage()
        }

        builder.setNegativeButton("Batal") { dialog, _ ->
            dialog.dismiss()
            backFinish()
        }

        builder.show()
    }

    override fun backFinish() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun setProfile(
        name: String?,
        id: String?,
        nip: String?,
        department: String?,
        position: String?,
        join: String?,
        startTime: String?,
        endTime: String?,
        image: String?
    ) {

    }

    override fun openAsramaPage(list: MutableList<Asrama>) {
        val builder = AlertDialog.Builder(this, R.style.DialogPhoto)
        builder.setTitle("Lokasi Presensi")
        // Array positions match list positions, which the click handler depends on; a null
        // nama_asrama throws NullPointerException here.
        val namaAsrama = list.map { asrama ->
            asrama.nama_asrama!!
        }.toTypedArray()
        builder.setItems(namaAsrama) { _, selectedIndex ->
            if (selectedIndex >= 0 && selectedIndex < list.size) {
                // A null id_asrama throws NullPointerException.
                val idAsrama = list[selectedIndex].id_asrama!!
                openFinger(idAsrama)
            }
        }

        // Cancelling the location choice ends the activity.
        builder.setNegativeButton("Batal") { dialog, _ ->
            dialog.dismiss()
            backFinish()
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun openInfo() {
        val builder = AlertDialog.Builder(this, R.style.DialogNotif)
        builder.setTitle("Panduan")
        builder.setMessage("Jika Muncul Pesan Lokasi Anda terlalu jauh dari kantor, Anda bisa membuka Aplikasi Google Maps dan memastikan titik biru anda berada di lokasi kantor, kemudian ulangi absensi. Klik Buka Google Maps dibawah")
        builder.setCancelable(true)

        builder.setPositiveButton("Buka Google Maps") { dialog, _ ->
            dialog.dismiss()
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
            startActivity(intent)
        }
        builder.show()
    }

    override fun openSuccessPage(list: Absent) {
        // Only the exact status "late" opens the reason dialog. Any other value, including null,
        // goes to the success branch, where it is joined into the message text (null prints as
        // "null").
        if (list.status == "late") {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Info")
            builder.setMessage( "“Setiap muslim harus menyesuaikan diri dengan kesepakatan yang dia setujui. Kecuali kesepakatan yang mengharamkan yang halal atau menghalalkan yang haram.” (HR. at-Thabrani dalam al-Mu’jam al-Kabir).\n\n\n"+ "Anden ".replace("Anden ", "Anda ") + "telat" +", Silahkan isi Alasan Anda" )
            // The EditText is created in code as the dialog body; tint color 0 is fully
            // transparent and hides its underline.
            val textView = EditText(this)
            textView.backgroundTintList = ColorStateList.valueOf(0)
            textView.hint = "Ketik Alasan Anda"
            // These padding values are raw pixels, not dp, so the spacing changes with screen
            // density.
            textView.setPaddingRelative(60, 15, 60, 15)
            textView.gravity = Gravity.TOP or Gravity.LEFT
            textView.isHorizontalScrollBarEnabled = false
            builder.setView(textView)
            // With no cancel and no other button, Kirim is the only way out of this dialog.
            builder.setCancelable(false)

            // The typed text is read only when the button is pressed, then handed to
            // presenter.sendReason.
            builder.setPositiveButton("Kirim") { _, _ ->
                val text = textView.text.toString();
                if(text == ""){
                    Toast.makeText(this, "Anda tidak memasukkan Alasan...", Toast.LENGTH_LONG).show()
                    presenter?.sendReason(text)
                }else {
                    presenter?.sendReason(text)
                }
            }
            builder.show()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Success")
            builder.setMessage("Anda " + list.status + "" + " Luar biasa, terus pertahankan")
            builder.setCancelable(false)

            builder.setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                // Leaves through restartMainActivity, as openSuccessReason does.
                restartMainActivity()
            }
            builder.show()
        }
    }

    override fun openSuccessReason() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage("Terimakasih, semoga besok lebih baik lagi")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        restartMainActivity()
        }
        builder.show()
    }

    // The loading dialog is hidden first so it does not stay over a redirect or the message. When
    // the code is not one of the three special codes and the message is null, nothing is shown.
    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        if(code == RestException.CODE_USER_NOT_FOUND){
            restartLoginActivity()
        }else if(code == RestException.CODE_MAINTENANCE){
            openMaintenanceActivity()
        }else if(code == RestException.CODE_UPDATE_APP){
            openUpdateActivity()
        }else{
            message?.let {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Info")
                builder.setMessage(message)
                builder.setCancelable(false)

                builder.setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()

                }
                builder.show()
            }
        }
    }

    override fun startingUpActivity(savedInstance: Bundle?) {
        // renderView runs before presenter.onViewCreated so the dialog and click handlers exist
        // before the presenter calls back.
        renderView()
        presenter?.onViewCreated()
    }

    override fun createPresenter(): FingerPrintPresenter {
        return FingerPrintPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_fingerprint
    }
}
