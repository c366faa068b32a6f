/*
 * Keeps the meeting passed in through the launch intent and turns each view action into an
 * interactor request keyed by that meeting's id_meeting. Results come back through the
 * InteractorOutput callbacks and are forwarded to the view. onViewCreated must run before any
 * other call, because every request reads the stored meeting.
 */
package id.norverio.android.feature.buatRapat.peserta

import android.content.Context
import android.content.Intent

import id.norverio.android.base.BasePresenter
import id.norverio.android.models.rapat.Rapat
import id.norverio.android.models.rapat.RapatRestModel
import id.norverio.android.models.staff.Staff

class ListPesertaPresenter(val context: Context, val view: ListPesertaContract.View) : BasePresenter<ListPesertaContract.View>(), ListPesertaContract.Presenter, ListPesertaContract.InteractorOutput {

    private var interactor: ListPesertaInteractor = ListPesertaInteractor(this)
    private var restModel = RapatRestModel(context)
    /**
     * Null until onViewCreated reads the meeting from the intent.
     */
    private var data: Rapat? = null

    override fun onViewCreated(intent: Intent) {
        this.data = intent.getSerializableExtra("data") as Rapat

        loadData()
    }

    override fun loadData() {
        this.interactor.callGetDataAPI(context, restModel, data?.id_meeting!!)
    }

    /**
     * Input that is empty or whitespace-only reloads the full list. Any other input runs a search
     * within this meeting.
     */
    override fun search(text: String) {
        interactor.onRestartDisposable()
        val isEmpty = text.isEmpty()

        if (isEmpty || text.isBlank()) {
            interactor.callGetDataAPI(context, restModel, data?.id_meeting!!)
        } else {
            interactor.callSearchAPI(context, restModel, data?.id_meeting!!, text)
        }
    }

    /**
     * When the list is not empty, the first row's name_meeting is also passed to the view.
     */
    override fun onSuccessGetData(datas: List<Rapat>) {
        this.view.setData(datas)
        if (datas.isNotEmpty()) {
            this.view.dataClass(datas[0].name_meeting!!)
        }
    }

    override fun updateSiswa(data: Staff?) {
        // The picked staff member's phone_number is used as the key for the new participant.
        interactor.callUpdateStaffAPI(context, restModel, this.data?.id_meeting!!, data?.phone_number!!)
    }


    override fun onAbsen(phone_number: String, status: String) {
        interactor.callAbsenPesertaAPI(context, restModel, this.data?.id_meeting!!, phone_number, status)
    }

    override fun hapusSantri(phone_number: String) {
        interactor.callHapusPesertaAPI(context, restModel, this.data?.id_meeting!!, phone_number)
    }


    override fun onSuccessGetAbsen() {
        this.view.hideLoadingDialog()
        // openSuccessPage reloads the list and shows a confirmation toast.
        this.view.openSuccessPage()
    }

    override fun onFailedAPI(code: Int, message: String) {
        this.view.showErrorMessage(code, message)
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }
}
