/*
 * Backs the inventory list screen. It keeps the Tempat taken from the intent and uses its
 * id_tempat to load items and open the add screen. Interactor results are relayed to the view
 * unchanged. onViewCreated must run first, because loadData and openAddBarang dereference data
 * with !!.
 */
package id.norverio.android.feature.rumahTangga.inventaris.list

import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.models.tempat.Inventaris
import id.norverio.android.models.tempat.Tempat
import id.norverio.android.models.tempat.TempatRestModel

class ListInventarisPresenter(val context: Context, val view: ListInventarisContract.View) : BasePresenter<ListInventarisContract.View>(),
    ListInventarisContract.Presenter,
    ListInventarisContract.InteractorOutput {

    /**
     * Null until onViewCreated; both loadData and openAddBarang throw if called before then.
     */
    private var data: Tempat? = null
    private var siswa: Inventaris? = null
    private val interactor = ListInventarisInteractor(this)
    private val restModel = TempatRestModel(context)
    override fun absenGuru() {

    }

    override fun jurnalPage() {

    }

    override fun loadData() {
        // Results arrive through onSuccessGetData, or through onFailedAPI on failure.
        interactor.callGetDataAPI(context,restModel, data?.id_tempat!!)
    }

    override fun onAbsen(id_inventaris: String, status: String) {
        interactor.callAbsenAPI(context, restModel, id_inventaris, status)
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showErrorMessage(code, msg)
    }

    override fun onSuccessGetAbsen() {
        view.hideLoadingDialog()
        // openSuccessPage reloads the list and shows a success toast.
        view.openSuccessPage()
    }

    override fun onSuccessGetData(list: List<Inventaris>) {
        view.setData(list)
    }

    override fun onViewCreated(intent: Intent) {
        // A missing or non-Tempat extra throws here, before any load starts.
        data = intent.getSerializableExtra("data") as Tempat
        loadData()
    }

    override fun openAddBarang() {
        view.pageAddBarang(data?.id_tempat!!)
    }


    override fun updateSiswa(siswa: Inventaris) {

        // Only stores the item; nothing else in this presenter reads it.
        this.siswa= siswa
    }
}
