/*
 * Presenter for a single Kesehatan record taken from the launching Intent. It forwards load and
 * approve requests to DetailInteractor with a KesehatanRestModel, and relays the interactor's
 * callbacks back to the view. onViewCreated must run first because it stores the record whose
 * id_kesehatan every request uses. The success callbacks close the view with RESULT_OK, and the
 * delete path also posts onReloadTransaction on EventBus.
 */
package id.norverio.android.feature.kesehatanPegawai.detail

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent

import id.norverio.android.base.BasePresenter
import id.norverio.android.events.onReloadTransaction
import id.norverio.android.models.kesehatan.Kesehatan
import id.norverio.android.models.kesehatan.KesehatanRestModel

import org.greenrobot.eventbus.EventBus

class DetailPresenter(val context: Context, val view: DetailContract.View):
    BasePresenter<DetailContract.View>(),
    DetailContract.Presenter,
    DetailContract.InteractorOutput {

    /**
     * Set only in onViewCreated; until then loadData and onAprove throw on the !! dereference of
     * id_kesehatan.
     */
    private var data: Kesehatan? = null

    private var interactor: DetailInteractor = DetailInteractor(this)
    private var jadwalModel: KesehatanRestModel = KesehatanRestModel(context)

    override fun loadData() {
        interactor.callRekapAPI(context, jadwalModel, data?.id_kesehatan!!)
    }

    override fun onAprove(value: String, alasan: String) {
        interactor.callAproveDetailAPI(context, jadwalModel, data?.id_kesehatan!!, value, alasan)
    }

    override fun onCheck(bab: String, detail: String, jumlah_absen: String, jumlah: String) {

    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        // Failures go straight to the view, which decides from the code whether to navigate or
        // show msg.
        view.showMessage(code, msg)
    }

    override fun onSuccessAdd(message: String?) {
        view.onClose(RESULT_OK)
    }

    override fun onSuccessDeleteDetail(message: String?) {
        // 999 is passed as the code so the view treats it as a plain message rather than one of
        // its navigation codes.
        view.showMessage(999, message)
        // Broadcast before closing so that any subscriber can refresh its list while this screen
        // finishes.
        EventBus.getDefault().post(onReloadTransaction(true))
        view.onClose(RESULT_OK)
    }

    override fun onSuccessGetData(items: List<Kesehatan>) {
        view.setData(items)
    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as Kesehatan
        loadData()
    }

}
