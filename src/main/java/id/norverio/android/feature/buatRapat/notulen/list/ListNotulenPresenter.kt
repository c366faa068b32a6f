/*
 * Manages a list of notulen entries for one meeting. onViewCreated reads the Rapat from the
 * Intent's "data" extra and loads its entries. Adding and loading use that meeting's id_meeting,
 * while edit and delete take an entry id directly. Interactor results come back through
 * InteractorOutput and become view updates.
 */
package id.norverio.android.feature.buatRapat.notulen.list

import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.models.rapat.Rapat
import id.norverio.android.models.rapat.RapatRestModel

class ListNotulenPresenter constructor(val context: Context, private val view: ListNotulenContract.View) :
    BasePresenter<ListNotulenContract.View>(),ListNotulenContract.Presenter, ListNotulenContract.InteractorOutput {

    private var interactor: ListNotulenInteractor = ListNotulenInteractor(this)
    private var restModel: RapatRestModel = RapatRestModel(context)
    private var data: Rapat? = null
    val contractView: ListNotulenContract.View
        get() = view

    /**
     * Delete and edit do not need a loaded meeting, so they work even before onViewCreated; add
     * and load do not.
     */
    override fun delete(id: String) {
        interactor.callDeleteAPI(context,restModel,id)
    }

    override fun editNotulen(id: String, text: String) {
        interactor.callEditAPI(context,restModel,id,text)
    }

    override fun addNotulen(text: String) {
        interactor.callInputtAPI(context, restModel, data?.id_meeting!!, text)
    }

    override fun loadData() {
        interactor.callGetDataAPI(context, restModel, data?.id_meeting!!)

    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as Rapat
        loadData()
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showErrorMessage(code, msg)
    }

    override fun onSuccessDelete(status: String?) {
        view.showSuccessMessage(status)
    }

    override fun onSuccessInput(status: String?) {
        // The loading dialog is hidden before the success page opens; the other callbacks in this
        // presenter do not touch it.
        view.hideLoadingDialog()
        view.openSuccessPage()
    }

    override fun onSuccessGetData(list: List<Rapat>) {
       view.setData(list)
    }


}
