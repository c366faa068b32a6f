/*
 * Drives the screen that edits an existing job. onViewCreated loads the Job from the intent and
 * fills the form. onCheckStaff fetches the staff list once and caches it for the picker, and
 * setSelectedStore records the choice. onCheck validates the form and sends the edit through the
 * interactor, which answers through onSuccessEdit or onFailedAPI. A successful edit closes the
 * screen with RESULT_OK and the updated Job built here.
 */
package id.norverio.android.feature.manageJob.addjob.edit

import android.app.Activity
import android.content.Context
import android.content.Intent

import id.norverio.android.base.BasePresenter
import id.norverio.android.models.DialogModel
import id.norverio.android.models.job.Job
import id.norverio.android.models.job.JobRestModel
import id.norverio.android.models.staff.Staff
import id.norverio.android.models.staff.StaffRestModel

class EditJobPresenter(val context: Context, val view: EditJobContract.View) :
    BasePresenter<EditJobContract.View>(), EditJobContract.Presenter, EditJobContract.InteractorOutput {
    /**
     * Job received from the intent; its key and id_history_job identify the record being edited.
     */
    private var data: Job? = null
    /**
     * Updated copy handed back to the caller on success; it is built only once every check in
     * onCheck passes.
     */
    private var newdata: Job? = null
    /**
     * Currently chosen staff, whose id holds the staff phone number; null until one is preselected
     * from the job or picked.
     */
    private var staff: DialogModel? = null
    private var interactor: EditJobInteractor = EditJobInteractor(this)
    private var restModel: JobRestModel = JobRestModel(context)
    private var level: String = ""
    private var storesRestModel: StaffRestModel = StaffRestModel(context)

    /**
     * Staff cache for the picker; an empty list means it has not been fetched yet.
     */
    private var staffs = ArrayList<DialogModel>()

    override fun onCheck(note: String, detail: String) {
        // Checks run in the order title, detail, staff, so only the first failure is shown, each
        // with code 999.
        if (note.isBlank() || note.isEmpty()) {
            view.showMessage(999, "Assignment Title is required")
        } else if (detail.isBlank() || detail.isEmpty()) {
            view.showMessage(999, "Assignment Detail is required")
        } else {
            if (staff == null) {
                view.showMessage(999, "Staff must be selected")
            } else {
                newdata = Job()
                newdata?.key = data?.key
                newdata?.note = note
                newdata?.detail = detail
                newdata?.phone_number = staff?.id

                val id_history_job = data?.id_history_job

                interactor.callEditAPI(
                    context, restModel,
                    id_history_job!!,
                    note,
                    detail,
                    staff?.id!!
                )
            }
        }
    }

    override fun onCheckStaff() {
        if (staffs.isEmpty()) {
            // The first request fetches the list and onSuccessGetStore opens the picker
            // afterwards; later requests reuse the cache without a network call.
            interactor.callGetStoressAPI(context, storesRestModel)
        } else {
            view.openStaff("Choose Staff", staffs, staff)
        }
    }


    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String?) {
        view.showMessage(code, msg)
    }

    override fun onSuccessEdit(res: String?) {
        view.showMessage(200, res)
        view.onClose(Activity.RESULT_OK, newdata)
    }

    override fun onSuccessGetStore(stores: MutableList<Staff>?) {
        if (stores.isNullOrEmpty()) {
            view.showMessage(999, "There are no Staff yet")
        } else {

            // A fresh list replaces the cache; each staff maps phone_number to id and full_name to
            // the displayed value.
            staffs = ArrayList()

            stores.forEach {
                val temp = DialogModel()

                temp.id = it.phone_number
                temp.value = it.full_name

                staffs.add(temp)
            }


            view.openStaff("Select Staff", staffs, staff)
        }
    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as Job

        if (data == null) {
            view.onClose(Activity.RESULT_CANCELED, data)
        } else {
            view.setStaff(data?.note, data?.detail)

            // Preselects the assigned staff so onCheck can pass without reopening the picker;
            // operator supplies the shown name.
            if (data?.phone_number != null) {
                val temp = DialogModel()

                temp.id = data?.phone_number!!
                temp.value = data?.operator
                staff = temp
                view.setStaffName(staff?.value)
            }
        }
    }


    override fun setLevel(level: String?) {
        // A null level leaves the previous value in place.
        level?.let {
            this.level = it
        }
    }

    override fun setSelectedStore(data: DialogModel) {
        staff = data
        view.setStaffName(staff?.value!!)
    }
}
