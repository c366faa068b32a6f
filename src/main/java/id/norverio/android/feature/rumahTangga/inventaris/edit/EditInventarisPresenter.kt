/*
 * Drives the edit screen for one inventory item. On creation it reads the Inventaris from the
 * intent under "data". If there is none, it closes with RESULT_CANCELED; otherwise it fills the
 * form. Submitting checks that the name and unit are filled in, then hands the fields and any
 * chosen photo path to the interactor. The interactor answers through the InteractorOutput
 * callbacks below, and a successful edit shows the message and closes with RESULT_OK. The store
 * list is fetched on first request, cached in stores and shown in a picker together with the
 * current selection.
 */
package id.norverio.android.feature.rumahTangga.inventaris.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import id.norverio.android.R
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.DialogModel
import id.norverio.android.models.store.Store
import id.norverio.android.models.store.StoreRestModel
import id.norverio.android.models.tempat.Inventaris
import id.norverio.android.models.tempat.TempatRestModel
import id.norverio.android.utils.PermissionUtil

class EditInventarisPresenter(val context: Context, val view: EditInventarisContract.View) : BasePresenter<EditInventarisContract.View>(),
    EditInventarisContract.Presenter,
    EditInventarisContract.InteractorOutput{

    private val interactor = EditInventarisInteractor(this)
    private val restModel = TempatRestModel(context)
    private val permissionUtil = PermissionUtil(context)
    /**
     * Set only in onViewCreated, so onCheckPhoto must not run before it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoPermission: PermissionCallback
    private var data: Inventaris? = null
    private var newdata: Inventaris? = null
    /**
     * Stays null until setImagePhotoPath is called, and is passed to the edit call exactly as
     * stored.
     */
    private var photoPath: String? = null

    private var store: DialogModel? = null
    private var level: String = ""
    private var type: String = ""
    private val storeRestModel = StoreRestModel(context)
    /**
     * An empty list makes onCheckStore fetch from the API instead of opening the picker.
     */
    private var stores = ArrayList<DialogModel>()


    /**
     * Checks run in order and stop at the first failure with code 999. For example, a name of "  "
     * is blank, so the unit is never checked.
     */
    override fun onCheck(name: String, unit: String, code: String, baik: String, cukupbaik: String, rusak: String) {
        if (name.isBlank()|| name.length == 0) {
            view.showMessage(999, "Nama Barang harus diisi")
            return
        }
        if (unit.isBlank() || unit.length == 0) {
            view.showMessage(999, "Unit harus dipilih")
            return
        }
        // The id comes from the item read in onViewCreated; the !! throws if that item or its id
        // is null.
        interactor.callEditAPI(context,restModel, data?.id_inventaris!! , name, unit, code, baik, cukupbaik, rusak, photoPath)
    }

    override fun onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission)
    }

    override fun onCheckStore() {
        // After the first fetch, onSuccessGetStore opens the picker itself, so this early return
        // does not lose the tap.
        if (stores.isEmpty()) {
            interactor.callGetStoressAPI(context,storeRestModel)
            return
        }
        view.openStores("Pilih Kantor", stores, store)
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showMessage(code, msg)
    }

    override fun onSuccessEdit(message: String) {
        view.showMessage(200, message)
        // The list screen reloads when it receives RESULT_OK.
        view.onClose(Activity.RESULT_OK,newdata)
    }

    override fun onSuccessGetStore(list: List<Store>) {
        if (list.isEmpty()) {
            view.showMessage(999, "There are no stores yet")
            return
        }
        // The cache is replaced rather than appended to, so fetching again never duplicates
        // entries. Each Store becomes an option with id = id_store and value = name_store.
        stores = ArrayList()
        for(data in list) {
            val model = DialogModel()
            model.id = data.id_store
            model.value = data.name_store
            stores.add(model)
        }
        view.openStores("Select Store", stores, store)
    }

    override fun onViewCreated(intent: Intent) {
        // A denied permission shows the localized reason with code 999; a granted one opens the
        // image chooser.
        photoPermission = object : PermissionCallback {
            override fun onFailed() {
                view.showMessage(999, context.getString(R.string.reason_permission_camera))
            }

            override fun onSuccess() {
                view.openImageChooser("YOUR_UPLOAD_API_KEY", "http://upload.example/geten/", "direct")
            }
        }

        // The nullable cast makes a missing extra yield null instead of throwing.
        data = intent.getSerializableExtra("data") as Inventaris?
        if (data == null) {
            view.onClose(Activity.RESULT_CANCELED,data)
            return
        }
        data?.let { view.setStaff(it.nama_inventaris,
            it.unit,
            it.code,
            it.bagus,
            it.cukupbaik,
            it.rusak,
            it.img) }

    }


    override fun setImagePhotoPath(photoPath: String?) {
        this.photoPath = photoPath
    }

    override fun setLevel(level: String?) {
        // A null argument is ignored and the previous value is kept, which starts as an empty
        // string.
        level?.let { this.level = it }
    }

    override fun setSelectedStore(data: DialogModel) {
        store = data
        // The !! throws if the chosen option has no value.
        view.setStoreName(data.value!!)

    }

    override fun setType(type: String?) {
        // As with setLevel, a null argument leaves the stored type unchanged.
        type?.let { this.type = it }
    }


}
