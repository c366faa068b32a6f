/*
 * Runs the home dashboard. It wires each tile to a screen or dialog, and when the presenter hands
 * over store data it shows role-specific tiles, the day's times and pending-count notices. It also
 * drives the end-of-work check-out flow through a place picker and a status dialog. A Handler
 * loop, the swipe gesture and initAction all reload through reloadData, whose spinner only
 * setStore switches off. Most navigation methods clear the handler before starting another
 * activity. onDetach removes the handler work, the presenter, the GPS listener and the sound
 * player.
 */
package id.norverio.android.feature.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.feature.activity.list.ActivityListActivity
import id.norverio.android.feature.addOn.workManagement.list.StaffListActivity
import id.norverio.android.feature.attendanceManual.list.AttendanceListActivity
import id.norverio.android.feature.attendanceOvertime.list.OvertimeListActivity
import id.norverio.android.feature.attendanceVisiting.list.AttendanceVisitingListActivity
import id.norverio.android.feature.buatRapat.list.ListRapatActivity
import id.norverio.android.feature.dialog.MenuDialog
import id.norverio.android.feature.dialog.ScheduleDialog
import id.norverio.android.feature.hotNews.view.ViewNewsActivity
import id.norverio.android.feature.kesehatanPegawai.main.MainKesehatanPegawaiActivity
import id.norverio.android.feature.laporanAktivitas.list.LaporanAktivitasListActivity
import id.norverio.android.feature.mainChat.MainChatActivity
import id.norverio.android.feature.manage.main.ManageActivity
import id.norverio.android.feature.manageJob.addjob.list.AddJobActivity
import id.norverio.android.feature.manageJob.job.main.MainJobActivity
import id.norverio.android.feature.permit.list.ListPermitActivity
import id.norverio.android.feature.qrCode.QrCodeActivity
import id.norverio.android.feature.rapat.RapatActivity
import id.norverio.android.feature.rekap.view.RekapActivity
import id.norverio.android.feature.report.main.ReportActivity
import id.norverio.android.feature.report.slip.chooseMonth.MonthActivity
import id.norverio.android.feature.report.slip.chooseStaff.ChooseStaffActivity
import id.norverio.android.feature.rumahTangga.tempat.list.ListTempatActivity
import id.norverio.android.feature.tugas.list.TugasListActivity
import id.norverio.android.feature.ubahJadwal.list.UbahJadwalListActivity
import id.norverio.android.feature.ubahJadwal.main.MainUbahJadwalActivity
import id.norverio.android.models.asrama.Asrama
import id.norverio.android.models.days.Days
import id.norverio.android.models.news.News
import id.norverio.android.models.slip.Absent
import id.norverio.android.rest.entity.RestException
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.AppSession
import id.norverio.android.utils.Helper
import id.norverio.android.utils.glide.GlideApp

import java.io.IOException
import java.util.Locale

class HomeFragment : BaseFragment<HomePresenter, HomeContract.View>(),
    HomeContract.View,
    ScheduleDialog.Listener,
    MenuDialog.Listener {

    /**
     * Root view passed to initAction; every findViewById here reads from it, so it must be
     * assigned before renderView, reloadData or any presenter callback runs, or the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var _view: View

    /**
     * newInstance builds the fragment with an empty arguments Bundle; nothing in this class reads
     * values back from it.
     */
    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    /**
     * Created on the first playSound call and released and nulled in onDetach, so a later
     * playSound would build a fresh player.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Keeps the refresh Runnable from renderView so onResume and the navigation methods can
     * address that exact object; it stays null until renderView runs, and until then onResume does
     * nothing.
     */
    private var myRunnable: Runnable? = null
    private val CODE_OPEN_CLASS = 1000
    /**
     * Assigned at the top of renderView before any location request; onDetach only touches it when
     * locationListener is non-null, which requires requestLocationUpdates to have run after that
     * assignment.
     */
    private lateinit var locationManager: LocationManager
    /**
     * The listener registered with the GPS provider, kept so onDetach can unregister it; null
     * means this fragment has no registration to remove.
     */
    private var locationListener: LocationListener? = null
    /**
     * Request code matched in onRequestPermissionsResult; permission results carrying any other
     * code pass through untouched.
     */
    private val locationPermissionCode = 1
    /**
     * A single dialog instance per fragment, reused on every openDaysPage call and dismissed by
     * onItemClicked.
     */
    private val daysDialog = ScheduleDialog.newInstance()
    var list2: ArrayList<News> = arrayListOf()
    /**
     * removeCallbacksAndMessages(null) is used on this handler throughout, so any message posted
     * here, not only the refresh loop, is cleared with it.
     */
    private val handler = Handler()
    /**
     * Checks only ACCESS_FINE_LOCATION; a grant of coarse location alone returns false and leads
     * renderView to ask again.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Forwards the chosen place id to presenter.onPresence; openAsramaPage guarantees the id is
     * non-null before calling this.
     */
    private fun openFinger(idAsrama: String) {
        presenter?.onPresence(idAsrama)
    }

    /**
     * Sets up location, the periodic refresh and every click listener. It runs once per created
     * view from initAction; a second call would post another loop copy and overwrite myRunnable
     * with the new one.
     */
    private fun renderView() {

        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without permission the request is asynchronous, and requestLocationUpdates then runs
        // from onRequestPermissionsResult once the user grants it.
        if (isLocationPermissionGranted()) {
            // If permission is already granted, request location updates
            requestLocationUpdates()
        } else {
            // Request location permission
            requestLocationPermission()
        }
        // The Runnable re-posts itself at the end of run, so after the first post it keeps firing
        // every 900000 ms (15 minutes) until removed from the handler.
        val runnableCode = object : Runnable {
            override fun run() {
                // called every 900 seconds
                reloadData()
                handler.postDelayed(this, 900000)
            }
        }
        // renderView posts this loop. Every navigation method that calls
        // removeCallbacksAndMessages(null) also removes it, and onResume posts it again on return.
        myRunnable = runnableCode
        // The first run comes one full period after setup, because initAction already calls
        // reloadData right after renderView returns.
        handler.postDelayed(runnableCode, 900000)

        // Each tile calls an overridden View method, so the presenter, which receives this
        // fragment in createPresenter, can trigger the same navigation.
        _view.findViewById<LinearLayout>(R.id.btn_attandence).setOnClickListener {
            openQrcodePage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_addjob).setOnClickListener {
            openAddJobPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_absensi).setOnClickListener {
            openAbsensiPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_reportstaff).setOnClickListener {
            openAbsensiReportPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_manage_job).setOnClickListener {
            openManagejobPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_report).setOnClickListener {
            openReportPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_permit).setOnClickListener {
            openPermitPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_rekap).setOnClickListener {
            openRekapPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_manual).setOnClickListener {
            openManualPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_visiting).setOnClickListener {
            openVisitingPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_listkerja).setOnClickListener {
            openListKerjaPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_chat).setOnClickListener {
            openChatPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_ubahjadwal).setOnClickListener {
            openUbahJadwalPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_ubahjadwaladmin).setOnClickListener {
            openUbahJadwalAdminPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_rapat).setOnClickListener {
            openMeetPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_salaryslip).setOnClickListener {
            openSalaryslipstaffPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_create_meet).setOnClickListener {
            openCreateMeetPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_activity).setOnClickListener {
            openActivityPage()
        }
        // The overtime and tugas tiles clear the handler inline rather than through an open...Page
        // method; removeCallbacksAndMessages(null) already removes the refresh Runnable too.
        _view.findViewById<LinearLayout>(R.id.btn_overtime).setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            startActivity(Intent(activity, OvertimeListActivity::class.java))
        }
        // The schedule tile only asks the presenter; openDaysPage below is where the days dialog
        // is shown and the loading dialog hidden.
        _view.findViewById<LinearLayout>(R.id.btn_schedule).setOnClickListener {
            presenter?.onCheckDays()
        }
        _view.findViewById<LinearLayout>(R.id.btn_tugas).setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            startActivity(Intent(activity, TugasListActivity::class.java))
        }
        _view.findViewById<LinearLayout>(R.id.btn_kesehatan).setOnClickListener {
            openKesehatanPegawaiPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_inventaris).setOnClickListener {
            openInventarisPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_historyjob).setOnClickListener {
            openHistoryjobPage()
        }
        _view.findViewById<LinearLayout>(R.id.btn_manage).setOnClickListener {
            openManagePage()
        }

        // Check-out starts here. The positive button calls presenter.loadAsrama, and picking a
        // place in openAsramaPage then sends its id through openFinger. The dialog is not
        // cancelable, so only its two buttons close it.
        _view.findViewById<LinearLayout>(R.id.btn_logout).setOnClickListener {
            val alertDialogBuilder =
                androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            alertDialogBuilder.setTitle("Info")
            alertDialogBuilder.setMessage("Apakah Anda sudah selesai bekerja? Silahkan pilih lokasi pulang Anda")
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton("Pilih Lokasi") { dialog, _ ->
                dialog.dismiss()
                presenter?.loadAsrama()

            }

            alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            alertDialogBuilder.show()
        }

        _view.findViewById<ImageView>(R.id.iv_photo).setOnClickListener {
            openProfilePage()
        }

        // Pull-to-refresh runs the same reloadData as the timer, so the spinner stays on until
        // setStore turns it off.
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            reloadData()
        }
    }

    private fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            locationPermissionCode
        )
    }

    /**
     * Registers for GPS fixes with a minimum interval of 0 ms and distance of 0 m, so every fix
     * the provider produces is delivered. The also block stores the listener before the call
     * registers it, so onDetach can remove it.
     */
    private fun requestLocationUpdates() {
        try {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0,
                0f, object : LocationListener {
                    @SuppressLint("SetTextI18n")
                    override fun onLocationChanged(location: Location) {
                        val latitude = location.latitude
                        val longitude = location.longitude
                    }

                    override fun onProviderEnabled(provider: String) {
                    }

                    override fun onProviderDisabled(provider: String) {
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    }
                }.also { locationListener = it })
        } catch (e: SecurityException) {
            // Handle security exception
            e.printStackTrace()
        }
    }

    /**
     * activity!! throws NullPointerException if the fragment is not attached when the base class
     * asks for the presenter.
     */
    override fun createPresenter(): HomePresenter {
        return HomePresenter(activity!!, this)
    }

    /**
     * The order matters: _view must be set before renderView and reloadData touch views, and the
     * presenter gets onViewCreated before the first data load is requested.
     */
    override fun initAction(view: View) {
        _view = view
        renderView()
        presenter?.onViewCreated()
        reloadData()

    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Re-arms the refresh loop with a fresh 15-minute delay when the fragment comes back.
     * removeCallbacks first prevents two pending copies when the loop was never cleared, for
     * example after openMeetPage or openCreateMeetPage.
     */
    override fun onResume() {
        super.onResume()
        myRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 900000)
        }
    }

    /**
     * Tears down in this order: handler messages, presenter, GPS listener, sound player. The
     * handler is cleared first so a pending reloadData cannot reach _view or the presenter after
     * onDestroy.
     */
    override fun onDetach() {
        super.onDetach()
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        presenter?.onDestroy()
        locationListener?.let { locationManager.removeUpdates(it) }
        locationListener = null
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * Picking any day closes the shared dialog and does nothing else in this class.
     */
    override fun onItemClicked(data: Days, position: Int) {
        daysDialog.dismiss()
    }

    /**
     * Only the location request is handled here. grantResults is empty when the request was
     * interrupted, and the isNotEmpty check treats that like a denial. A denial leaves updates off
     * until renderView runs again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == locationPermissionCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, request location updates
                requestLocationUpdates()
            } else {
                // Permission denied
            }
        }
    }

    /**
     * Opens ChooseStaffActivity with CODE_KARYAWAN_ABSENSI. openReportPage and openSalaryslipPage
     * open the same screen with CODE_KARYAWAN_REPORT and CODE_KARYAWAN_GAJI as the code extra.
     */
    override fun openAbsensiPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ChooseStaffActivity::class.java)
            .putExtra("code", AppConstant.Code.CODE_KARYAWAN_ABSENSI)
        )
    }

    /**
     * Starts ReportActivity with no extras, so that screen receives no mode code from here.
     */
    override fun openAbsensiReportPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ReportActivity::class.java)
        )
    }

    /**
     * Opens MonthActivity with the attendance code, like openSalaryslipstaffPage does with the
     * salary code. The presenter token goes in as the data extra and is null if no presenter
     * exists.
     */
    override fun openAbsensistaffPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, MonthActivity::class.java)
            .putExtra("code", AppConstant.Code.CODE_KARYAWAN_ABSENSI)
            .putExtra("data", presenter?.token)
        )
    }

    override fun openActivityPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ActivityListActivity::class.java))
    }

    override fun openAddJobPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, AddJobActivity::class.java))
    }

    /**
     * Builds the place dialog with names in list order, so the tapped index maps straight back to
     * its entry; for example a tap on the second name (which = 1) sends list[1].id_asrama. An
     * empty list gives a dialog with only the Batal button.
     */
    override fun openAsramaPage(list: List<Asrama>) {


        val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
        build.setTitle("Lokasi Pulang")
        val names = ArrayList<CharSequence>()
        list.indices.forEach { i ->
            var nama: String? = ""
            nama = list[i].nama_asrama

            // nama_asrama is cast to CharSequence, so a null name throws here before the dialog
            // opens.
            names.add(nama as CharSequence)
        }

        // The range check guards the index before the list lookup; a standard AlertDialog item tap
        // also dismisses the dialog, so no explicit dismiss is needed.
        build.setItems(names.toTypedArray()) { dialog: DialogInterface?, which: Int ->
            if (which >= 0 && which < list.size) {
                val selectedDrawable = list[which]
                val idAsrama = selectedDrawable.id_asrama
                // id_asrama must be non-null; !! throws otherwise, after the dialog has already
                // closed.
                openFinger(idAsrama!!)

            }
        }

        build.setNegativeButton("Batal") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }

        val dialog = build.create()
        dialog.show()
    }

    override fun openChatPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, MainChatActivity::class.java))
    }

    /**
     * Unlike most tile handlers, this one leaves the refresh loop posted, so reloads keep firing
     * while ListRapatActivity is on top; onResume later replaces the pending copy. openMeetPage
     * behaves the same way.
     */
    override fun openCreateMeetPage() {
        startActivity(Intent(activity, ListRapatActivity::class.java))
    }

    /**
     * Returns early when the shared dialog is already showing, which blocks a second show on a
     * double tap of the schedule tile. The isShowing!! read only runs after dialog was found
     * non-null.
     */
    override fun openDaysPage(title: String, list: List<Days>, days: Days?) {
        hideLoadingDialog()
        if (daysDialog.dialog != null && daysDialog.dialog?.isShowing!!) {
            return
        }
        daysDialog.setData(title, 1, list, days)
        daysDialog.setListener(this)
        // activity!! requires the fragment to be attached. The DaysDialog tag identifies this
        // dialog in the activity's fragment manager.
        daysDialog.show(activity!!.supportFragmentManager, "DaysDialog")
    }

    override fun openHistoryjobPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, StaffListActivity::class.java))
    }

    override fun openInventarisPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ListTempatActivity::class.java).putExtra("id_tempat", ""))
    }

    override fun openKesehatanPegawaiPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, MainKesehatanPegawaiActivity::class.java))
    }

    override fun openListKerjaPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, LaporanAktivitasListActivity::class.java).putExtra("type", ""))
    }

    override fun openManagePage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ManageActivity::class.java))
    }

    override fun openManagejobPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, MainJobActivity::class.java))
    }


    override fun openManualPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, AttendanceListActivity::class.java))
    }


    override fun openMeetPage() {
        startActivity(Intent(activity, RapatActivity::class.java))
    }

    override fun openPermitPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ListPermitActivity::class.java))
    }

    override fun openProfilePage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, QrCodeActivity::class.java))
    }

    /**
     * The attendance tile clears the refresh loop and shows MenuDialog over this fragment instead
     * of starting an activity; the dialog is added without a tag.
     */
    override fun openQrcodePage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        val dialog = MenuDialog.Companion.newInstance()
        dialog.show(activity!!.supportFragmentManager, null)
    }

    override fun openRekapPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, RekapActivity::class.java))
    }

    override fun openReportPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ChooseStaffActivity::class.java)
            .putExtra("code", AppConstant.Code.CODE_KARYAWAN_REPORT)
        )
    }

    override fun openReportstaffPage() {

    }

    override fun reloadChat() {

    }

    /**
     * Opens the staff picker in salary mode through the CODE_KARYAWAN_GAJI code extra.
     */
    override fun openSalaryslipPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ChooseStaffActivity::class.java)
            .putExtra("code", AppConstant.Code.CODE_KARYAWAN_GAJI)
        )
    }

    /**
     * Opens MonthActivity in salary mode, with the presenter token as the data extra.
     */
    override fun openSalaryslipstaffPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, MonthActivity::class.java)
            .putExtra("code", AppConstant.Code.CODE_KARYAWAN_GAJI)
            .putExtra("data", presenter?.token)
        )
    }

    /**
     * Picks a dialog for the check-out result by comparing status with exact strings: "before the
     * time", "ontime", "nodistance". Any other value falls to the last branch, which reports that
     * check-out was already done.
     */
    @SuppressLint("RtlHardcoded")
    override fun openSuccessPage(list: Absent) {

        // Early check-out asks for a reason in a non-cancelable dialog holding one EditText. Kirim
        // passes the typed text to presenter.sendReason; openSuccessReason below confirms a saved
        // reason and restarts.
        if (list.status == "before the time") {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Info")
            builder.setMessage(
                "“Rasulullah melarang seseorang tidak melaksakan kewajiban yang ada padanya " +
                        "" +
                        "atau menuntut apa yang bukan menjadi haknya.” (Syarh An-Nawawi ‘ala Muslim)\n\nAnda selesai bekerja " + "sebelum waktunya" + ", Silahkan isi Alasan Anda"
            )
            val input = EditText(requireContext())
            // A transparent tint hides the EditText underline. setPaddingRelative takes pixels,
            // not dp, so the 60/15 padding shrinks visually on denser screens.
            input.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT);
            input.hint = "Ketik Alasan Anda"
            input.setPaddingRelative(60, 15, 60, 15)
            input.gravity = Gravity.TOP or Gravity.LEFT
            input.isHorizontalScrollBarEnabled = false
            builder.setView(input)
            builder.setCancelable(false)
            builder.setPositiveButton(
                "Kirim"
            ) { dialog: DialogInterface?, which: Int ->
                val value = input.text.toString()
                if (value == "") {
                    Toast.makeText(
                        requireContext(), "Anda tidak memasukkan Alasan...",
                        Toast.LENGTH_LONG
                    ).show()
                    presenter?.sendReason(value)
                } else {
                    presenter?.sendReason(value)
                }
            }

            builder.show()
        } else if (list.status == "ontime") {

            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            build.setTitle("Success")
            build.setMessage(
                "Anda selesai bekerja " + "tepat waktu" + " Luar biasa, terus pertahankan"
            )

            build.setCancelable(false)
            build.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                restartMainActivity()
            }
            val dialog = build.create()
            dialog.show()
        } else if (list.status == "nodistance") {

            // "nodistance" only closes its dialog and does not restart, so the user stays on this
            // screen and can retry check-out. The "ontime" branch and the fallback both call
            // restartMainActivity on OK.
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            build.setTitle("Absensi Gagal")
            build.setMessage("Lokasi Anda terlalu jauh dari kantor, " + "Anda harus melakukan Absensi di lokasi yang sudah ditentukan")

            build.setCancelable(false)
            build.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()

            }
            val dialog = build.create()
            dialog.show()
        } else {

            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            build.setTitle("Absensi Gagal")
            build.setMessage("Hari ini Anda Sudah Melakukan Absen Selesai bekerja")

            build.setCancelable(false)
            build.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                restartMainActivity()

            }
            val dialog = build.create()
            dialog.show()
        }
    }

    /**
     * Confirms the stored reason and restarts the main activity on OK; being non-cancelable, the
     * dialog has no other way out.
     */
    override fun openSuccessReason() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Info")
        builder.setMessage("Terimakasih, Catatan Anda kami simpan")
        builder.setCancelable(false)
        builder.setPositiveButton(
            "OK"
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            restartMainActivity()
        }
        builder.show()
    }

    override fun openUbahJadwalAdminPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, UbahJadwalListActivity::class.java))
    }

    override fun openUbahJadwalPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, MainUbahJadwalActivity::class.java))
    }

    /**
     * Passes the News item as the data extra, which requires News to be a type putExtra accepts.
     */
    override fun openViewNewsPage(data: News) {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, ViewNewsActivity::class.java).putExtra("data", data))
    }

    override fun openVisitingPage() {
        handler.removeCallbacksAndMessages(null)
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable!!);
        }
        startActivity(Intent(activity, AttendanceVisitingListActivity::class.java))
    }

    /**
     * Creates the player once with looping off and calls start on each later call. start on a
     * completed player replays from the beginning, but a call while it is still playing has no
     * effect. So when setStore opens three notices in a row, the ding is heard once rather than
     * three times.
     */
    override fun playSound() {

        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context, R.raw.ding)
            mMediaPlayer!!.isLooping = false
            mMediaPlayer!!.start()
        }else{
            mMediaPlayer?.start()
        }
    }

    /**
     * Starts a reload by turning the swipe spinner on and asking the presenter for store data,
     * then for the device token. It is reached from initAction, the timer and the swipe gesture.
     */
    override fun reloadData() {

        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = true
        presenter?.loadStore()

        presenter?.getDeviceToken()


    }
    /**
     * The chat badge shows when the value compares at or above "1" as a string, not as a number:
     * "1", "5" and "12" show it, while "0" and the empty string hide it and reset the text to "0".
     * A null value leaves the badge as it was.
     */
    override fun setChat(it: String?) {
        if (it != null) {
            if (it.compareTo("1") >= 0) {
                _view.findViewById<TextView>(R.id.et_chat).visibility = View.VISIBLE
                _view.findViewById<TextView>(R.id.et_chat).text = "${it}"

            }
            else{
                _view.findViewById<TextView>(R.id.et_chat).visibility = View.GONE
                _view.findViewById<TextView>(R.id.et_chat).text = "0"
            }
        }
    }
    /**
     * Applies one store snapshot from the presenter: tile visibility by role, the day's date, name
     * and times, one notice dialog per pending count, the level, and the avatar. It finishes by
     * stopping the refresh spinner.
     */
    @SuppressLint("SetTextI18n")
    override fun setStore(
        store: String?,
        roleId: String?,
        storeFlag: String?,
        staffCount: String?,
        orderCount: String?,
        currencyCode: String?,
        currencyUnit: String?,
        decimalDigit: Boolean,
        role: String?,
        photoUrl: String?,
        staffPhoto: String?,
        staffId: String?,
        staffName: String?,
        date: String?,
        timeStart: String?,
        timeLogin: String?,
        timePulang: String?,
        timeWorkStr: String?,
        lastLogin: String?,
        levelName: String?,
        totalChart1: String?,
        attendanceFlag: String?,
        totalWork: String?,
        totalWorkProcess: String?,
        totalChart2: String?,
        totalPermit: String?,
        totalChart3: String?,
        totalChart4: String?,
        totalChart5: String?,
        totalChart6: String?,
        closeFlag: String?,
        partFailed: String?,
        totalChart7: String?,
        unitStaffName1: String?,
        unitStaffName2: String?,
        unitStaffName3: String?,
        unitStaffName4: String?,
        part1: String?,
        part2: String?,
        part3: String?,
        part4: String?,
        part5: String?,
    ) {
        val session = AppSession()
        session.getCurrency(requireContext())
        session.getDecimal(requireContext())

        // Roles match by exact string, and a role other than master, admin, staff or manager
        // changes no tile. In every role branch, closeFlag "NO" shows either attendance
        // (attendanceFlag "1") or logout (any other flag), never both. Any other closeFlag hides
        // both.
        if (role == "master") {
            _view.findViewById<LinearLayout>(R.id.btn_manage_job).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_absensi).visibility = View.VISIBLE
            if (closeFlag == "NO") {
                if (attendanceFlag == "1") {
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
                } else {
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                }
            } else {
                _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
            }
            _view.findViewById<LinearLayout>(R.id.ll_kabid).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_report).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_addjob).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_visiting).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_activity).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_overtime).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_manual).visibility = View.VISIBLE
        }
        // Admin sets the same tiles as master and also hides btn_ubahjadwal.
        if (role == "admin") {
            _view.findViewById<LinearLayout>(R.id.btn_manage_job).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_absensi).visibility = View.VISIBLE
            if (closeFlag == "NO") {
                if (attendanceFlag == "1") {
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
                } else {
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                }
            } else {
                _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
            }
            _view.findViewById<LinearLayout>(R.id.ll_kabid).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_report).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_addjob).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_visiting).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_activity).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_overtime).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_manual).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_ubahjadwal).visibility = View.GONE
        }
        // Staff hides ll_kabid and the absensi, report, addjob, manual and ubahjadwaladmin tiles.
        // It keeps manage_job, visiting, activity and overtime.
        if (role == "staff") {
            _view.findViewById<LinearLayout>(R.id.ll_kabid).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_manage_job).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_absensi).visibility = View.GONE
            if (closeFlag == "NO") {
                if (attendanceFlag == "1") {
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
                } else {
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                }
            } else {
                _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
            }
            _view.findViewById<LinearLayout>(R.id.btn_report).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_addjob).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_visiting).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_activity).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_overtime).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_manual).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_ubahjadwaladmin).visibility = View.GONE
        }
        // Manager keeps ll_kabid, report, absensi and manual. It hides addjob, visiting, activity,
        // overtime and ubahjadwal.
        if (role == "manager") {

            _view.findViewById<LinearLayout>(R.id.btn_manage_job).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_absensi).visibility = View.VISIBLE
            if (closeFlag == "NO") {
                if (attendanceFlag == "1") {
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
                } else {
                    _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.VISIBLE
                    _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                }
            } else {
                _view.findViewById<LinearLayout>(R.id.btn_attandence).visibility = View.GONE
                _view.findViewById<LinearLayout>(R.id.btn_logout).visibility = View.GONE
            }
            _view.findViewById<LinearLayout>(R.id.ll_kabid).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_report).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_addjob).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_visiting).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_activity).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_overtime).visibility = View.GONE
            _view.findViewById<LinearLayout>(R.id.btn_manual).visibility = View.VISIBLE
            _view.findViewById<LinearLayout>(R.id.btn_ubahjadwal).visibility = View.GONE
        }

        // Each text is reset first, so a null field clears the value from the previous reload
        // instead of keeping it; tv_today resets to "0" rather than empty. The date is rewritten
        // from the yyyy-MM-dd pattern to a weekday, day, month-name and year pattern.
        _view.findViewById<TextView>(R.id.tv_today).text = "0"
        if (date != null) {
            _view.findViewById<TextView>(R.id.tv_today).text =
                Helper.getDateFormat(
                    requireContext(),
                    date,
                    "yyyy-MM-dd",
                    "EEEE, dd MMMM yyyy"
                )

        }
        _view.findViewById<TextView>(R.id.tv_name_staff).text = ""
        if (staffName != null) {
            // Uppercasing with Locale.ROOT keeps the case mapping independent of the device
            // language.
            _view.findViewById<TextView>(R.id.tv_name_staff).text =
                "Hai, " + staffName.uppercase(Locale.ROOT)
        }
        _view.findViewById<TextView>(R.id.tv_start).text = ""

        if (timeStart != null) {
            _view.findViewById<TextView>(R.id.tv_start).text = timeStart
        }
        _view.findViewById<TextView>(R.id.tv_login).text = ""

        if (timeLogin != null) {
            _view.findViewById<TextView>(R.id.tv_login).text = timeLogin
        }
        _view.findViewById<TextView>(R.id.tv_pulang).text = ""

        if (timePulang != null) {
            _view.findViewById<TextView>(R.id.tv_pulang).text = timePulang
        }
        _view.findViewById<TextView>(R.id.tv_timework).text = ""

        if (timeWorkStr != null) {
            _view.findViewById<TextView>(R.id.tv_timework).text = timeWorkStr
        }

        // Each count from totalChart1 to totalChart6 must be non-null, since !! throws otherwise.
        // The counts are compared to "0" as strings, so "3" and "10" open a dialog while "0", ""
        // and "-1" do not. Each count that passes opens its own cancelable dialog, so several can
        // stack, and each calls playSound.
        if (totalChart1!!.compareTo("0") > 0) {
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            // custom_dialogs is inflated with a null parent, so its root loses its layout params
            // and the dialog supplies its own.
            val dialogLayout =
                layoutInflater.inflate(R.layout.custom_dialogs, null)
            build.setTitle("Info")
            build.setView(dialogLayout)
            build.setMessage("Anda memiliki " + totalChart1 + " Tugas kerja!")

            build.setCancelable(true)
            // Only the job and permit notices navigate: job opens openManagejobPage, which also
            // stops the refresh loop. The other four notice buttons just dismiss.
            build.setPositiveButton("Lihat Tugas") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                openManagejobPage()

            }
            val dialog = build.create()
            dialog.show()
            playSound()
        }
        if (totalChart2!!.compareTo("0") > 0) {
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            val dialogLayout =
                layoutInflater.inflate(R.layout.custom_dialogs, null)
            build.setTitle("Info")
            build.setView(dialogLayout)
            build.setMessage("Anda memiliki " + totalChart2 + " Permintaan Izin Staff!")

            build.setCancelable(true)
            build.setPositiveButton("Lihat Izin Staff") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                openPermitPage()

            }
            val dialog = build.create()
            dialog.show()
            playSound()
        }
        if (totalChart3!!.compareTo("0") > 0) {
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            val dialogLayout =
                layoutInflater.inflate(R.layout.custom_dialogs, null)
            build.setTitle("Info")
            build.setView(dialogLayout)
            build.setMessage("Anda memiliki " + totalChart3 + " Permohonan untuk di proses!")

            build.setCancelable(true)
            build.setPositiveButton("Lihat Permohonan") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            val dialog = build.create()
            dialog.show()
            playSound()
        }
        if (totalChart4!!.compareTo("0") > 0) {
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            val dialogLayout =
                layoutInflater.inflate(R.layout.custom_dialogs, null)
            build.setTitle("Info")
            build.setView(dialogLayout)
            build.setMessage("Anda memiliki " + totalChart4 + " Permohonan untuk di proses!")

            build.setCancelable(true)
            build.setPositiveButton("Lihat Permohonan") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            val dialog = build.create()
            dialog.show()
            playSound()
        }
        if (totalChart5!!.compareTo("0") > 0) {
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            val dialogLayout =
                layoutInflater.inflate(R.layout.custom_dialogs, null)
            build.setTitle("Info")
            build.setView(dialogLayout)
            build.setMessage("Anda memiliki " + totalChart5 + " Permohonan untuk di proses!")

            build.setCancelable(true)
            build.setPositiveButton("Lihat Permohonan") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            val dialog = build.create()
            dialog.show()
            playSound()
        }
        if (totalChart6!!.compareTo("0") > 0) {
            val build = AlertDialog.Builder(requireContext(), R.style.DialogPhoto)
            val dialogLayout =
                layoutInflater.inflate(R.layout.custom_dialogs, null)
            build.setTitle("Info")
            build.setView(dialogLayout)
            build.setMessage("Anda memiliki " + totalChart6 + " Permohonan untuk di proses!")

            build.setCancelable(true)
            build.setPositiveButton("Lihat Permohonan") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            val dialog = build.create()
            dialog.show()
            playSound()
        }


        _view.findViewById<TextView>(R.id.tv_level).text = ""
        if (levelName != null) {
            _view.findViewById<TextView>(R.id.tv_level).text = levelName.uppercase(Locale.ROOT)
        }




        // Glide loads photoUrl into the avatar with a center crop followed by a circle crop. The
        // user drawable is the placeholder while loading and is also shown when the load fails.
        GlideApp
            .with(requireActivity())
            .load(photoUrl)
            .error(R.drawable.user)
            .placeholder(R.drawable.user)
            .transform(CenterCrop(), CircleCrop())
            .into(_view.findViewById<ImageView>(R.id.iv_photo))

        // This is the only place the spinner is turned off, so it stays on until a store update
        // arrives.
        _view.findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false


    }

    /**
     * Three codes redirect: user-not-found goes back to login, while maintenance and update each
     * open their own screen. Every other code does nothing here.
     */
    override fun showErrorMessage(code: Int, msg: String) {
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        }
    }

    /**
     * Reverse-geocodes a coordinate on a background thread and writes the first address line into
     * tv_alamat on the given view. execute must receive latitude then longitude, and both must be
     * non-null for the !! reads.
     */
    class GeocoderTask(private val context: Context, private val view: View) :
        AsyncTask<Double, Void, List<Address>?>() {

        override fun doInBackground(vararg params: Double?): List<Address>? {
            val geocoder = Geocoder(context, Locale.getDefault())
            var addresses: List<Address>? = null
            try {
                // Requests at most one result; an IOException leaves addresses null, which
                // onPostExecute treats like no match.
                addresses = geocoder.getFromLocation(params[0]!!, params[1]!!, 1)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return addresses
        }

        override fun onPostExecute(addresses: List<Address>?) {
            super.onPostExecute(addresses)
            // A null or empty result hides ll_alamat. Otherwise the first result's first address
            // line fills tv_alamat and the row is shown.
            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0].getAddressLine(0)
                view.findViewById<TextView>(R.id.tv_alamat).text = address
                view.findViewById<LinearLayout>(R.id.ll_alamat).visibility = View.VISIBLE
            } else {
                Log.d("eror", "tidak ada alamat")
                view.findViewById<LinearLayout>(R.id.ll_alamat).visibility = View.GONE
            }
        }
    }

}
