/*
 * Connects a detail screen to a DetailInteractor for the UbahJadwal record passed in by the
 * launching Intent. onViewCreated stores that record and starts a load by its id, and onAprove
 * sends the same id with a value and reason. The interactor's results come back through the
 * InteractorOutput callbacks and are handed to the view. onViewCreated must run before loadData or
 * onAprove, since both force-unwrap the stored record's id.
 */
package id.norverio.android.feature.ubahJadwal.detail

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.events.onReloadTransaction
import id.norverio.android.models.ubahJadwal.UbahJadwal
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel
import org.greenrobot.eventbus.EventBus

class DetailPresenter(val context: Context, val view: DetailContract.View) : BasePresenter<DetailContract.View>(), DetailContract.Presenter, DetailContract.InteractorOutput {

    private var interactor: DetailInteractor = DetailInteractor(this)
    private var jadwalModel: UbahJadwalRestModel = UbahJadwalRestModel(context)
    private var data:UbahJadwal? = null

    override fun onViewCreated(intent: Intent) {
        // The cast throws if the "data" extra is missing or is not an UbahJadwal, so the launching
        // screen must always supply it.
        data = intent.getSerializableExtra("data") as UbahJadwal
        loadData()
    }
    override fun loadData() {
        // The double-bang throws a NullPointerException when data or its id_ubah_jadwal is null.
        interactor.callRekapAPI(context, jadwalModel,data?.id_ubah_jadwal!!)
    }
    override fun onAprove(value:String,alasan:String){
        interactor.callAproveDetailAPI(context, jadwalModel,data?.id_ubah_jadwal!!,value,alasan)
    }

    override fun onCheck(bab: String,detail:String,jumlah_absen:String,jumlah:String) {
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(i: Int, msg: String) {
        view.showMessage(i, msg)
    }
    override fun onSuccessGetData(list: MutableList<UbahJadwal>) {
        view.setData(list)
    }
    override fun onSuccessDeleteDetail(msg: String?) {
        view.showMessage(999, msg)
        // Posting onReloadTransaction(true) before closing lets EventBus subscribers reload their
        // data, and the view then closes with RESULT_OK.
        EventBus.getDefault().post(onReloadTransaction(true))
        view.onClose(RESULT_OK)
    }



    /**
     * Closes with RESULT_OK without showing msg, unlike onSuccessDeleteDetail.
     */
    override fun onSuccessAdd(msg: String?) {
        view.onClose(RESULT_OK)
    }


}
