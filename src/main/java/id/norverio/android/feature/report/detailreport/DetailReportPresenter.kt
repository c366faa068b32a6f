/*
 * Shows one attendance record passed in through an Intent. onViewCreated picks the page by user
 * level, reads the Absent extra, pushes its fields to the view and sets the premium flag. The
 * interactor handles the level and package lookups and the reject call, and reports back through
 * onSuccesReject or onFailedAPI. The record held in data is used by the view setters, onLogins,
 * onLogouts, getData and rejectDetail, so onViewCreated must run before them.
 */
package id.norverio.android.feature.report.detailreport

import android.app.Activity
import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.events.onReloadTransaction
import id.norverio.android.models.slip.Absent
import id.norverio.android.models.slip.SlipRestModel
import org.greenrobot.eventbus.EventBus

class DetailReportPresenter (val context: Context, private val view: DetailReportContract.View) : BasePresenter<DetailReportContract.View>(),
        DetailReportContract.Presenter,DetailReportContract.InteractorOutput {

    private var interactor : DetailReportInteractor = DetailReportInteractor(this)
    private var data: Absent? = null
    private var restModel: SlipRestModel = SlipRestModel(context)
    private var premium: Boolean = false
    private  var id_attendance : String ? = null
    private  var level :String? ="staff"

    /**
     * Every setter dereferences its field with !!, so a null field in a present record throws
     * instead of being skipped.
     */
    private fun checkProduct(){
        data?.let {
            view.setImg(data!!.img!!)
            view.setStaffName(data!!.name_staff!!)
            view.setDate(data!!.date!!)
            view.setTimeattand(data!!.timeattand!!)
            view.setTypeattand(data!!.type!!)
            view.setDuring(data!!.during!!)
            view.setLate(data!!.late!!)
            view.setDone(data!!.done!!)
            view.setOvertime(data!!.overtime!!)
            view.setOvertimeDone(data!!.overtime2!!)
            view.setLocation(data!!.distance!!)
        }
    }

    /**
     * Throws if called before onViewCreated has stored a record.
     */
    override fun  getData() =data!!

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(i: Int, msg: String) {
        view.showMessage(i,msg)
    }


    /**
     * Only opens the start location when the record has one; otherwise the call does nothing.
     */
    override fun onLogins() {
        data?.location?.let {
            view.onLogin(data!!.location!!)
        }
    }

    override fun onLogouts() {
        data?.locationfinish?.let {
            view.onLogout(data!!.locationfinish!!)
        }
    }

    /**
     * Shows the message with code 999, posts the reload event, then closes with RESULT_OK so the
     * caller sees the change.
     */
    override fun onSuccesReject(s: String?) {
        view.showMessage(999,s)
        // notify listeners that the transaction list must be reloaded
        EventBus.getDefault().post(onReloadTransaction(true))
        view.onClose(Activity.RESULT_OK)
    }

    override fun onView(value: String) {
        data?.img
    }

        override fun onCheck(name: String, unit: String, buy: String, sell: String, stok: String, minstok: String, desc: String, barcode: String, grosir: String, tax: String, alertstock: String) {

  }

    override fun onViewCreated(intent: Intent) {
        level = interactor.getUserLevel(context)
        // Any other level leaves the page choice unchanged.
        when(level){
            "staff"-> view.onStaffPage()
            "admin"-> view.onMasterPage()
            "master"-> view.onMasterPage()
        }
        // The record must be stored as a Serializable Absent under the key "data".
        data = intent.getSerializableExtra("data") as Absent
        if (data==null){
            view.onClose(Activity.RESULT_CANCELED)
        } else {
            checkProduct()
            // Premium is true only when the stored package value is exactly "1".
            premium = "1" == interactor.getUserPaket(context)
        }
    }

    override fun rejectDetail() {
        // Sends the record's id_attendance and throws if the record or its id is null.
        interactor.callRejectAPI(context,restModel,data?.id_attendance!!)
    }


}
