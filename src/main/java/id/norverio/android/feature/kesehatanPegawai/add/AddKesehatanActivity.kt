/*
 * Runs the screen for entering a new staff health record: a form of text fields, a visit-count
 * spinner, a time picker, a date dialog and a circular photo. Staff, diagnosis and treatment are
 * picked in separate chooser activities, whose results are checked in onActivityResult and passed
 * to the presenter. The presenter then calls back setSiswaName, setDiagnosa and setTreatment to
 * fill the fields. A chosen photo is compressed before its path reaches the presenter.
 * startingUpActivity must call renderView before the presenter starts, because renderView creates
 * the photo helper that the result and permission callbacks use.
 */
package id.norverio.android.feature.kesehatanPegawai.add

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.diagnosa.ChooseDiagnosaActivity
import id.norverio.android.feature.choose.keluargaPegawai.ChoosePegawaiActivity
import id.norverio.android.feature.choose.treatment.ChooseTreatmentActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.feature.dialog.SingleDateDialog
import id.norverio.android.models.DialogModel
import id.norverio.android.models.kesehatan.Diagnosa
import id.norverio.android.models.kesehatan.Treatment
import id.norverio.android.models.staff.Staff
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.ImageCompression
import id.norverio.android.utils.ImageUtil
import id.norverio.android.utils.glide.GlideApp
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.android.synthetic.main.activity_add_kesehatan_pegawai.*
import com.aminography.choosephotohelper.ChoosePhotoHelper
import id.norverio.android.callback.ChoosePhotoCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Acts as the presenter's view and also as the listener for the staff bottom dialog
 * (onItemClicked) and the date dialog (onDateClicked).
 */
class AddKesehatanActivity : BaseActivity<AddKesehatanPresenter, AddKesehatanContract.View>(), AddKesehatanContract.View,
    BottomDialog.Listener, SingleDateDialog.Listener {
    /**
     * Assigned only in renderView. onActivityResult and onRequestPermissionsResult call it
     * directly, so both rely on renderView having already run.
     */
    private lateinit var choosePhotoHelper: ChoosePhotoHelper

    /**
     * One dialog instance is reused for every staff list. openStaff checks whether it is already
     * showing so it is never shown twice.
     */
    private val storeDialog = BottomDialog.newInstance()

    override fun createPresenter(): AddKesehatanPresenter {
        return AddKesehatanPresenter(this, this)
    }

    @LayoutRes
    override fun createLayout(): Int {
        return R.layout.activity_add_kesehatan_pegawai
    }

    /**
     * Sets up every widget and click handler. It is called once from startingUpActivity, before
     * the presenter receives the launching intent.
     */
    private fun renderView() {

        // The visit counts are strings "1" to "10". The selected string is sent as-is as
        // jumlahkunjungan, and the spinner starts on "1".
        val data = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
        val spinner = findViewById<Spinner>(R.id.spinner)
        val adapter = ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item,
            data)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?, position: Int, id: Long
            ) {
                val item = parent.getItemAtPosition(position) as String
            }
        }

        // Holds the activity reference because inside the ImageCompression object expression
        // below, `this` refers to the compression object, not the activity.
        val activity = this
        // Compresses the chosen photo before handing its path to the presenter
        choosePhotoHelper = ChoosePhotoHelper(
            this@AddKesehatanActivity,
            null,
            ChoosePhotoHelper.Which.ACTIVITY,
            ChoosePhotoHelper.OutputType.FILE_PATH,
            ChoosePhotoCallback<String> {
                // Only a non-blank path is compressed. Any other result clears the stored path,
                // and the empty path makes Glide show its ic_user error image.
                if (!it.isNullOrEmpty() && !it.isBlank()) {
                    @SuppressLint("StaticFieldLeak")
                    val imageUtil = object : ImageCompression(activity) {
                        @SuppressLint("LongLogTag")
                        override fun onPostExecute(imagePath: String) {
                            super.onPostExecute(imagePath)
                            val fileCompressed = File(imagePath)
                            // The compressed file may be missing. In that case the stored path is
                            // cleared and code 999 is used; since 999 matches none of the special
                            // codes in showMessage, the text is shown as a toast.
                            if (fileCompressed.exists()) {
                                Log.d("choosePhotoHelper compressed size", "${ImageUtil.getSizeFile(imagePath)}")
                                getPresenter()?.setImagePhotoPath(imagePath)
                                loadPhoto(imagePath)
                            } else {
                                getPresenter()?.setImagePhotoPath(null)
                                loadPhoto("")
                                showMessage(999, "Foto tidak ditemukan")
                            }
                        }
                    }
                    // Starts compression of the chosen path. The outcome arrives in onPostExecute
                    // above.
                    imageUtil.execute(it)
                } else {
                    getPresenter()?.setImagePhotoPath(null)
                    loadPhoto("")
                }
            }
        )

        // Tapping the photo lets the presenter decide what happens next; it can call
        // openImageChooser.
        iv_photo.setOnClickListener {
            getPresenter()?.onCheckPhoto()
        }

        // Shows the loading dialog before validation. The dialog is hidden only when the presenter
        // later calls showMessage or openStaff.
        btn_save.setOnClickListener {
            hideKeyboard()
            showLoadingDialog()

            val diagnosa: String = et_diagnosa.text.toString()
            val keluhan: String = et_keluhan.text.toString()
            val jam_istirahat: String = et_hour.text.toString()
            val penanganan: String = et_penanganan.text.toString()
            val lama_istirahat: String = et_istirahat.text.toString()
            // Reads the spinner's current item, not a value kept by the selection listener.
            val jumlahkunjungan: String = spinner.selectedItem.toString()
            val treatment: String = et_treatment.text.toString()

            getPresenter()?.onCheck(
                    diagnosa,
                    keluhan,
                    jam_istirahat,
                    penanganan,
                    lama_istirahat,
                    jumlahkunjungan,
                    treatment
            )
        }

        et_siswa.setOnClickListener {
            openChooseSiswa()
        }

        et_diagnosa.setOnClickListener {
            openChooseDiagnosa()
        }

        et_treatment.setOnClickListener {
            openChooseTreatment()
        }


        // Passing null clears the selected staff member through the same path used to set one.
        btn_delete_siswa.setOnClickListener {
            getPresenter()?.updateSiswa(null)
        }

        et_hour.setOnClickListener {
            getTime(et_hour)
        }

        // No earliest date is set and the latest is today, so future dates cannot be picked. The
        // chosen date comes back through onDateClicked, which does not branch on the request code.
        et_date.setOnClickListener {
            val start: LocalDate? = null
            val end: LocalDate? = LocalDate.now()
            openSingleDatePickerDialog(
                dateSelected = getPresenter()?.getSelectedDate(),
                minDate = start,
                maxDate = end,
                requestCode = AppConstant.Code.CODE_FILTER_DATE_SELL
            )
        }

    }


    /**
     * Called from onResume, so the title and the up button are applied again every time the screen
     * returns to the foreground.
     */
    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = "Input Baru"
            it.elevation = 0F
        }
    }

    /**
     * Opens a 24-hour picker set to the current hour and minute. The result is written as HH:mm,
     * so picking 9 and 5 gives "09:05".
     */
    @SuppressLint("SimpleDateFormat")
    fun getTime(textView: TextView) {


        val calendar = Calendar.getInstance()

        val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            et_hour.text = SimpleDateFormat("HH:mm").format(calendar.time)
        }

        TimePickerDialog(this, timeSetListener,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE), true).show()
    }


    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    /**
     * renderView must run first so the click handlers and the photo helper exist before
     * onViewCreated lets the presenter push state into the view.
     */
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        getPresenter()?.onViewCreated(intent)
    }

    /**
     * The up button closes the screen without setting a result. The item is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Always hides the loading dialog first. The three special codes open the login, maintenance
     * or update screens. Any other code only shows a toast, and only when the message is not null.
     */
    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else if (message != null)
            toast(this, context = this, message = message)
    }

    /**
     * Shows the staff list only if the dialog is not already visible. The tapped item comes back
     * through onItemClicked.
     */
    override fun openStaff(title: String, list: List<DialogModel>, model: DialogModel?) {
        hideLoadingDialog()

        if (storeDialog.dialog?.isShowing != true) {
            storeDialog.setData(title, 1, list, model)
            storeDialog.show(supportFragmentManager, "storeDialog")
        }
    }

    /**
     * The dialog is given -1 rather than requestCode, so every date selection is handled the same
     * way in onDateClicked.
     */
    override fun openSingleDatePickerDialog(dateSelected: CalendarDay?, minDate: LocalDate?, maxDate: LocalDate?, requestCode: Int) {
        SingleDateDialog.newInstance()
            .apply { setData(dateSelected, minDate, maxDate, -1) }
            .show(supportFragmentManager, "SingleDateDialog")
    }

    /**
     * These codes tell the three chooser activities apart in onActivityResult, so each value must
     * differ from the others.
     */
    private val OPEN_SISWA = 1008
    private val OPEN_DIAGNOSA = 1007
    private val OPEN_TREAT= 1006

    /**
     * Passes on the phone_number extra from the launching intent. If that extra is absent, the
     * chooser receives a null extra.
     */
    override fun openChooseSiswa() {
        val data =   intent.getStringExtra("phone_number")

        startActivityForResult(Intent(this, ChoosePegawaiActivity::class.java).putExtra("phone_number", data), OPEN_SISWA)
    }
    override fun openChooseDiagnosa() {
        startActivityForResult(Intent(this, ChooseDiagnosaActivity::class.java), OPEN_DIAGNOSA)
    }
    override fun openChooseTreatment() {
        startActivityForResult(Intent(this, ChooseTreatmentActivity::class.java), OPEN_TREAT)
    }


    override fun openImageChooser(user: String, domain: String, source: String) {
        choosePhotoHelper.openChooser(
            user,
            domain,
            source
        )
    }

    /**
     * Each image is cropped to fill the view and then made circular. If loading fails, including
     * for an empty path, the ic_user drawable is shown.
     */
    override fun loadPhoto(path: String) {
        GlideApp.with(this)
            .load(path)
            .error(R.drawable.ic_user)
            .transform(CenterCrop(), CircleCrop())
            .into(iv_photo)
    }

    /**
     * Every result goes to the photo helper first, then is matched against the three chooser
     * codes. Only RESULT_OK is handled, so a cancelled chooser leaves the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        choosePhotoHelper.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        // A result is rejected with a "Data not found" toast if there is no intent, no "data"
        // extra, or a staff member without a phone_number. Only a result that passes all three
        // checks updates the presenter.
        if (requestCode == OPEN_SISWA && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                toast(this, context = this,
                    message = "Data not found"
                )
                return
            }
            if (data.getSerializableExtra("data") == null) {
                toast(this, context = this, message = "Data not found")
                return
            }

            val staff: Staff = data.getSerializableExtra("data") as Staff
            if (staff.phone_number == null) {
                toast(this, context = this,
                    message = "Data not found"
                )
                return
            }
            getPresenter()?.updateSiswa(staff)
        }
        else if (requestCode == OPEN_DIAGNOSA && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                toast(this, context =this,
                    message = "Data not found"
                )
                return
            }
            if (data.getSerializableExtra("data") == null) {
                toast(this, context = this, message = "Data not found")
                return
            }
            val diagnosa: Diagnosa = data.getSerializableExtra("data") as Diagnosa

            if (diagnosa.name_diagnosa == null) {
                toast(this, context = this,
                    message = "Data not found"
                )
                return
            }

            getPresenter()?.updateDiagnosa(diagnosa)
        }
        else if (requestCode == OPEN_TREAT && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                toast(this, context =this,
                    message = "Data not found"
                )
                return
            }
            if (data.getSerializableExtra("data") == null) {
                toast(this, context = this, message = "Data not found")
                return
            }
            val treatment: Treatment = data.getSerializableExtra("data") as Treatment

            if (treatment.name_treatment == null) {
                toast(this, context = this,
                    message = "Data not found"
                )
                return
            }

            getPresenter()?.updateTreatment(treatment)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission outcome is forwarded so the photo helper can continue the request it
        // started.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Called by storeDialog when a staff row is tapped. The choice is stored by the presenter, not
     * shown here.
     */
    override fun onItemClicked(data: DialogModel, position: Int) {

        getPresenter()?.setSelectedStaff(data)
    }

    /**
     * The date, or null, is always stored in the presenter. A null date empties the field.
     * Otherwise the LocalDate is shown in its default year-month-day text form.
     */
    override fun onDateClicked(date: CalendarDay?, requestCode: Int) {
        getPresenter()?.setSelectedDate(date)
        if (date == null) {
            et_date.text = ""
        } else {
            et_date.text = date.date.toString()
            Log.d("tanggal", date.date.toString() )
        }

    }

    /**
     * Returns the given result code together with the original launching intent, then closes the
     * screen.
     */
    override fun onClose(code: Int) {
        setResult(code, intent)
        finish()
    }

    /**
     * These setters only display the names the presenter sends; a null value empties the field.
     */
    override fun setSiswaName(staff: String?) {
        et_siswa.text = staff
    }
    override fun setDiagnosa(diagnosa: String?) {
        et_diagnosa.text = diagnosa
    }
    override fun setTreatment(treatment: String?) {
        et_treatment.text = treatment
    }

}
