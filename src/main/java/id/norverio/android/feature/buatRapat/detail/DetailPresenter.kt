/*
 * Shows the recap for one meeting. onViewCreated reads the Rapat passed in the launching Intent
 * under the "data" key, then loadData asks DetailInteractor for the recap by that meeting's
 * id_meeting. The interactor answers through the InteractorOutput callbacks, which pass lists,
 * errors or a RESULT_OK close straight to the view.
 */
package id.norverio.android.feature.buatRapat.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.models.rapat.Rapat
import id.norverio.android.models.rapat.RapatRestModel

class DetailPresenter constructor(val context: Context, private val view: DetailContract.View) : BasePresenter<DetailContract.View>(), DetailContract.Presenter, DetailContract.InteractorOutput {

    private var interactor: DetailInteractor = DetailInteractor(this)
    private var jadwalModel: RapatRestModel = RapatRestModel(context)
    /**
     * Set only by onViewCreated; loadData reads its id_meeting with !!, so loadData has to run
     * after the intent has been read.
     */
    private var data: Rapat? = null
    val contractView: DetailContract.View
        get() = view

    override fun loadData() {
        interactor.callRekapAPI(context, jadwalModel, data?.id_meeting!!)
    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as Rapat

        loadData()
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onCheck(bab: String, detail: String, jumlah_absen: String, jumlah: String) {

    }

    override fun onSuccessAdd(status: String?) {
        view.onClose(Activity.RESULT_OK)
    }

    override fun onFailedAPI(code: Int, msg: String) {
       view.showMessage(code, msg)
    }

    override fun onSuccessGetData(list: List<Rapat>) {
      view.setData(list)
    }

}
