/*
 * Holds the state and rules of the edit screen. onViewCreated loads the DataObat record from the
 * intent and pushes its fields to the view. onCheck checks the user's input and passes it,
 * together with the record's id, to the interactor's edit call. The interactor reports back
 * through onFailedAPI or onSuccessEditProduct, and both are forwarded to the view as a message. A
 * success also closes the screen with RESULT_OK.
 */
package id.norverio.android.feature.dataObat.edit

import android.app.Activity
import android.content.Context
import android.content.Intent

import id.norverio.android.R
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.dataObat.DataObat
import id.norverio.android.models.dataObat.DataObatRestModel
import id.norverio.android.utils.PermissionUtil

class EditDataObatPresenter(val context: Context, val view: EditDataObatContract.View) :
    BasePresenter<EditDataObatContract.View>(), EditDataObatContract.Presenter,
    EditDataObatContract.InteractorOutput {

    private var interactor = EditDataObatInteractor(this)
    private var restModel = DataObatRestModel(context)
    private var permissionUtil = PermissionUtil(context)

    private var data: DataObat? = null
    private var premium: Boolean = false

    private var photoPermission: PermissionCallback? = null

    private var cameraPermission: PermissionCallback? = null

    override fun onViewCreated(intent: Intent) {
        // The key "data" must match the extra that the list screen puts on the intent.
        data = intent.getSerializableExtra("data") as DataObat?
        if (data == null) {
            view.onClose(Activity.RESULT_CANCELED)
            return
        }
        checkProduct()
        // The premium flag is true only when the stored package value equals the string "1".
        premium = interactor.getUserPaket(context) == "1"
    }

    private fun checkProduct() {
        // Each of name, unit, stock and description must be non-null, because the !! operator
        // throws otherwise.
        val dt = data ?: return
        val name = dt.name!!
        view.setProductName(name)

        val unitName = dt.unit!!
        view.setUnitName(unitName)

        val stock = dt.stock!!
        view.setStock(stock)

        val des = dt.description!!
        view.setDescription(des)
    }

    override fun onCheck(name: String, unit: String, stok: String, desc: String) {
        // isBlank already covers the empty string, so a name such as "   " is rejected with code
        // 999 and never reaches the API.
        if (name.isBlank() || name.isEmpty()) {
            view.showMessage(999, context.getString(R.string.err_empty_product_name))
            return
        }

        // A unit of "0" counts as no unit. For example, unit "0" with name "A" stops here with
        // err_empty_unit.
        if (unit.isBlank() || unit.isEmpty() || "0" == unit) {
            view.showMessage(999, context.getString(R.string.err_empty_unit))
            return
        }
        // The record's id is required here. onViewCreated has already closed the screen when there
        // is no record.
        interactor.callEditProductAPI(
            context,
            restModel,
            data?.id_data_obat!!,
            name,
            unit,
            stok,
            desc
        )
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showMessage(code, msg)
    }

    override fun onSuccessEditProduct(msg: String?) {
        // The message is shown before the screen closes, and RESULT_OK makes the list screen
        // reload.
        view.showMessage(200, msg)
        view.onClose(Activity.RESULT_OK)
    }

}
