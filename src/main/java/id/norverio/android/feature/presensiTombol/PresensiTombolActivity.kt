/*
 * Runs an attendance screen for one staff member: it shows profile text, lets the user pick a
 * presence location and reports the result in dialogs. startingUpActivity wires the click
 * listeners and then tells the presenter the view is ready. The main button asks the presenter for
 * locations, and openAsramaPage lists them. Picking one sends its id to onPresence. The contract
 * callbacks openSuccessPage and openSuccessReason then show the outcome, and each of their OK
 * buttons returns to the main activity.
 */
package id.norverio.android.feature.presensiTombol

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.models.asrama.Asrama
import id.norverio.android.models.slip.Absent
import id.norverio.android.rest.entity.RestException
import id.norverio.android.utils.Helper

class PresensiTombolActivity:
    BaseActivity<PresensiTombolPresenter, PresensiTombolContract.View>(),
    PresensiTombolContract.View {

    override fun createPresenter()= PresensiTombolPresenter(this, this)

    override fun createLayout() = R.layout.activity_presensi_normal

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Listeners are attached before onViewCreated, so they exist before the presenter pushes any
     * data to the view.
     */
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    override fun showMessage(code:Int, message: String?) {
        // The loading dialog is hidden for every code, including the ones that navigate away.
        hideLoadingDialog()

        when(code) {
            RestException.CODE_USER_NOT_FOUND -> {
                restartLoginActivity()
            }
            // The user-not-found, maintenance and update codes each leave this screen for another
            // activity instead of showing text.
            RestException.CODE_MAINTENANCE -> {
                openMaintenanceActivity()
            }
            RestException.CODE_UPDATE_APP -> {
                openUpdateActivity()
            }
            else -> {
                // With any other code a null message shows nothing at all; only a non-null message
                // opens the blocking Info dialog.
                message?.let { msg->
                    AlertDialog.Builder(this)
                        .apply {
                            setTitle("Info")
                            setMessage(msg)
                            setCancelable(false)

                            setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                            }
                            show()
                        }
                }
            }
        }
    }

    override fun setProfile(
        date: String?,
        store: String?,
        absensi: String?,
        nameStaff: String?,
        extra4: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        job: String?
    ) {
        // Each field is blanked first, so a null argument leaves it empty instead of keeping
        // earlier text.
        findViewById<TextView>(R.id.tv_store).text = ""
        store?.let { findViewById<TextView>(R.id.tv_store).text = store.uppercase() }

        findViewById<TextView>(R.id.tv_date).text = ""
        // The date must arrive in yyyy-MM-dd form; Helper turns it into a full weekday, day,
        // month-name and year string.
        date?.let { findViewById<TextView>(R.id.tv_date).text = Helper.getDateFormat(this, date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy")}

        findViewById<TextView>(R.id.tv_absensi).text = ""
        absensi?.let { findViewById<TextView>(R.id.tv_absensi).text = absensi}

        findViewById<TextView>(R.id.tv_name_staff).text = ""
        nameStaff?.let {
            findViewById<TextView>(R.id.tv_name_staff).text = nameStaff.uppercase()

            // Underline is added to the existing paint flags, keeping the others in place.
            findViewById<TextView>(R.id.tv_name_staff).apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        }

        findViewById<TextView>(R.id.tv_job).text = ""
        job?.let {job->
            val upperJob = job.uppercase()
            findViewById<TextView>(R.id.tv_job).text = upperJob
        }
    }

    private fun renderView() {
        findViewById<ImageView>(R.id.et_close).setOnClickListener {
            backFinish()
        }

        findViewById<ImageView>(R.id.et_info).setOnClickListener {
            openInfo()
        }

        // The main button does not record presence directly; it only asks the presenter for the
        // location list.
        findViewById<FrameLayout>(R.id.biometricLoginButton).setOnClickListener {
            presenter?.openAsramaPage()
        }
    }

    override fun openSuccessPage(list: Absent) {
        // Only the exact string "late" opens the reason dialog; every other status goes to the
        // success dialog.
        if(list.status == "late"){
            AlertDialog.Builder(this).apply {
                setTitle("Info")
                val pesanA = "“Setiap muslim harus menyesuaikan diri dengan kesepakatan yang dia setujui. Kecuali kesepakatan yang mengharamkan yang halal atau menghalalkan yang haram.” (HR. at-Thabrani dalam al-Mu’jam al-Kabir).\n\n\nAnda telat, Silahkan isi Alasan Anda"
                setMessage(pesanA)
                val etAlasan= EditText(this@PresensiTombolActivity)
                etAlasan.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                etAlasan.hint = "Ketik Alasan Anda"
                // These padding values are raw pixels, so the spacing changes with screen density.
                etAlasan.setPaddingRelative(60, 15, 60, 15)
                etAlasan.gravity = Gravity.TOP or Gravity.LEFT
                etAlasan.isHorizontalScrollBarEnabled = false

                setView(etAlasan)
                setCancelable(false)
                setPositiveButton("Kirim") { dialog, _ ->
                    val alasan=etAlasan.text.toString()
                    // An empty reason is still sent; the toast only tells the user that nothing
                    // was typed.
                    if(alasan==""){
                        Toast.makeText(this@PresensiTombolActivity,"Anda tidak memasukkan Alasan...",Toast.LENGTH_LONG).show()
                        presenter?.sendReason(alasan)
                    }else{
                        presenter?.sendReason(alasan)
                    }
                }
                show()
            }
        }else{
            AlertDialog.Builder(this).apply {
                setTitle("Success")
                // The status text is placed straight into the message, for example "Anda hadir
                // Luar biasa, terus pertahankan" for status "hadir".
                val pesanB="Anda ${list.status} Luar biasa, terus pertahankan"
                setMessage(pesanB)
                setCancelable(false)
                setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                    restartMainActivity()
                }
                show()
            }
        }
    }

    override fun openSuccessReason() {
        AlertDialog.Builder(this).apply {
            setTitle("Info")
            val pesanB="Terimakasih, semoga besok lebih baik lagi"
            setMessage(pesanB)
            setCancelable(false)
            setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                restartMainActivity()
            }
            show()
        }
    }

    override fun openAsramaPage(list: List<Asrama>) {

        val dialogBuilder = AlertDialog.Builder(this, R.style.DialogPhoto)
            .apply {
                setTitle("Lokasi Presensi")
                // Labels are built in list order, so the tapped index l points back to the same
                // Asrama; each nama_asrama is asserted non-null.
                setItems(
                    list.indices.map { list[it].nama_asrama!! }
                        .toTypedArray()
                ) { _, l ->
                    if (l >= 0 && l < list.size) {
                        val id_asrama = list[l].id_asrama
                        // The chosen id_asrama is asserted non-null before it reaches the
                        // presenter.
                        openFinger(id_asrama!!)
                    }
                }

                setNegativeButton("Batal"
                ) { dialog, id ->
                    dialog.dismiss()
                    // Cancelling the location picker closes the whole screen, because no presence
                    // can be made without a location.
                    backFinish()
                }
            }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun openFinger(id_asrama:String){
        presenter?.onPresence(id_asrama)
    }

    override fun backFinish() {
        finish()
    }

    override fun openInfo() {
        // This guide dialog can be cancelled, unlike the result dialogs.
        AlertDialog.Builder(this, R.style.DialogNotif).apply {
            setTitle("Panduan")
            setMessage(
                "Jika Muncul Pesan Lokasi Anda terlalu jauh dari kantor, Anda bisa membuka Aplikasi Google Maps" +
                " dan memastikan titik biru anda berada di lokasi kantor, kemudian ulangi absensi. Klik Buka Google Maps dibawah"
            )

            setCancelable(true)
            setPositiveButton("Buka Google Maps") { dialog, _ ->
                dialog.dismiss()
                // Reuses this activity's intent, redirected to the Google Maps activity
                val intent = intent
                val packageName = "com.google.android.apps.maps"
                val className = "com.google.android.maps.MapsActivity"
                // setClassName makes the intent explicit, so it opens the Maps activity directly
                // instead of relying on the intent's earlier target.
                intent.setClassName(packageName, className)
                startActivity(intent)
            }
            show()
        }
    }
}
