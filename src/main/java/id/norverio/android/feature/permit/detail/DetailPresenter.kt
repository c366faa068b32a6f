/*
 * Drives a permit detail screen by passing requests to DetailInteractor and relaying the
 * interactor's callbacks to the view. onViewCreated reads the Permit from the intent's "data"
 * extra and then calls loadData. loadData and onAprove both use the stored permit's id, so
 * onViewCreated must run before either of them. A successful delete shows the message and posts
 * onReloadTransaction on the default EventBus, so subscribers can refresh, and then closes with
 * RESULT_OK.
 */
package id.norverio.android.feature.permit.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.events.onReloadTransaction
import id.norverio.android.models.permit.Permit
import id.norverio.android.models.permit.PermitRestModel
import org.greenrobot.eventbus.EventBus

class DetailPresenter(
    val context: Context, val view: DetailContract.View
):BasePresenter<DetailContract.View>(),DetailContract.Presenter,DetailContract.InteractorOutput {

    private var data: Permit? = null
    private var interactor: DetailInteractor =
        DetailInteractor(this)
    /**
     * One rest model is shared by the fetch and approve calls.
     */
    private var jadwalModel: PermitRestModel = PermitRestModel(context)

    override fun loadData() {
        interactor.callRekapAPI(context,jadwalModel, data?.id_permit!!)
    }

    override fun onAprove(
        value: String,
        alasan: String
    ) {
        interactor.callAproveDetailAPI(context,jadwalModel,data?.id_permit!!,value, alasan)
    }

    override fun onCheck(
        bab: String,
        detail: String,
        jumlah_absen: String,
        jumlah: String
    ) {

    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onSuccessAdd(message : String?) {
        view.onClose(Activity.RESULT_OK)
    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as Permit

        loadData()
    }

    override fun onSuccessGetData(list: List<Permit>) {
        view.setData(list)
    }


    override fun onFailedAPI(
        code: Int,
        msg: String
    ) {
        view.showMessage(code, msg)

    }


    override fun onSuccessDeleteDetail(message: String?) {
        view.showMessage(999, message)
        EventBus.getDefault().post(onReloadTransaction(true))

        view.onClose(Activity.RESULT_OK)
    }

}
