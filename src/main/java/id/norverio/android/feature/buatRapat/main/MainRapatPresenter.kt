/*
 * Drives the meeting screen. onViewCreated reads the Rapat from the Intent's "data" extra, shows
 * its name, builds the location permission callback and loads the second list. The other load and
 * comment calls send that meeting's id_meeting through the interactor, whose InteractorOutput
 * callbacks push each result list, error or RESULT_OK close back to the view. Attendance by
 * barcode stores the scanned id and checks location permission, then sends the coordinates and
 * mock-provider flag.
 */
package id.norverio.android.feature.buatRapat.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import mumayank.com.airlocationlibrary.AirLocation
import id.norverio.android.R
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.rapat.Rapat
import id.norverio.android.models.rapat.RapatRestModel
import id.norverio.android.utils.PermissionUtil

class MainRapatPresenter constructor(val context: Context, private val view: MainRapatContract.View) : BasePresenter<MainRapatContract.View>(), MainRapatContract.Presenter, MainRapatContract.InteractorOutput {

    private var interactor: MainRapatInteractor = MainRapatInteractor(this)
    private var restModel: RapatRestModel = RapatRestModel(context)
    private val permissionUtil: PermissionUtil = PermissionUtil(context)
    /**
     * Assigned in onViewCreated, so searchByBarcode must not be called before it or the lateinit
     * access throws.
     */
    private lateinit var locationPermission: PermissionCallback
    private var airLocation: AirLocation? = null
    private var data: Rapat? = null
    private var photoPath: String? = null
    val contractView: MainRapatContract.View
        get() = view

    override fun searchByBarcode(id: String) {
        // Stored in a field because the presence call happens later, inside the location callback,
        // not here.
        id_meeting = id
        permissionUtil.checkLocationPermission(locationPermission)

    }

    override fun onCheckPhoto() {
        interactor.callUploadFotoAPI(context, restModel, data?.id_meeting!!, photoPath)
    }

    /**
     * Scanned meeting id, kept apart from data.id_meeting; only the presence call reads it.
     */
    private var id_meeting: String? = null
    override fun setImagePhotoPath(imagePath: String?) {
        photoPath = imagePath
    }

    override fun loadProducts() {
        interactor.callGetPesertaAPI(context, restModel, data?.id_meeting!!)
    }

    override fun loadProducts2() {
        interactor.callGetProducts2API(context, restModel, data?.id_meeting!!)

    }

    override fun loadProducts3() {
        interactor.callGetHasilAPI(context, restModel, data?.id_meeting!!)

    }

    override fun loadProducts4() {
        interactor.callGetPhotoAPI(context, restModel, data?.id_meeting!!)

    }

    override fun onCommet(text: String) {
        interactor.callCommentAPI(context, restModel, data?.id_meeting!!, text)

    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as Rapat

        view.dataRapat(data?.name_meeting!!)
        locationPermission = object : PermissionCallback {
            override fun onSuccess() {
                // The context must be an Activity here or the cast throws ClassCastException.
                airLocation = AirLocation(context as Activity, true, true, object : AirLocation.Callbacks {
                    override fun onSuccess(location: Location) {
                        contractView.showLoadingDialog()
                        // For latitude -6.2 and longitude 106.8 this gives "-6.2,106.8".
                        val coordinate = "${location.latitude},${location.longitude}"
                        // The mock flag is sent as the text "true" or "false" from
                        // Boolean.toString.
                        interactor.callPresensiAPI(context, restModel, id_meeting!!, coordinate, location.isFromMockProvider.toString())

                    }

                    override fun onFailed(locationFailedEnum: AirLocation.LocationFailedEnum) {
                        // A failed location fix and a denied permission both report code 999 with
                        // the same permission message through the normal error path.
                        onFailedAPI(999, context.getString(R.string.reason_permission_location))
                    }
                }, "YOUR_API_KEY", "http://attendance.example/geten/", "direct")

            }

            override fun onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_location))
            }
        }
        loadProducts2()

    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showMessage(code, msg)
    }

    override fun onSuccessPresensi(status: String?) {
        view.onClose(Activity.RESULT_OK)

    }

    override fun onSuccessGetProducts(list: List<Rapat>) {
        view.setProducts(list)
    }

    override fun onSuccessGetProducts2(list: List<Rapat>) {
        view.setProducts2(list)
    }

    override fun onSuccessGetProducts3(list: List<Rapat>) {
        view.setProducts3(list)
    }

    override fun onSuccessGetProducts4(list: List<Rapat>) {
        view.setProducts4(list)
    }

    override fun onSuccessComment(status: String?) {
        view.onClose(Activity.RESULT_OK)

    }
}
