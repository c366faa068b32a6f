/*
 * Drives a QR code screen. onViewCreated reads a Rapat from the launching intent's "data" extra,
 * shows its meeting name and id, and builds two write-storage permission callbacks around the
 * view's parent layout. Share captures that layout with ImageHelper.takeScreenshot, and download
 * saves it with ImageHelper.downloadScreenshot. onViewCreated must run before onCheckDownload or
 * onCheckShare, because both callbacks are lateinit and reading them earlier throws. A denied
 * permission is reported through onFailedAPI as code 999.
 */
package id.norverio.android.feature.buatRapat.qrCode

import android.content.Context
import android.content.Intent

import id.norverio.android.R
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.rapat.Rapat
import id.norverio.android.utils.ImageHelper
import id.norverio.android.utils.PermissionUtil

class QrCodePresenter (val context : Context, private val view: QrCodeContract.View) :
    BasePresenter<QrCodeContract.View>(), QrCodeContract.Presenter, QrCodeContract.InteractorOutput {

    private var interactor = QrCodeInteractor(this)
    private var data: Rapat? =null
    private val permissionUtil = PermissionUtil(context)
    /**
     * Both callbacks are lateinit and are assigned only in onViewCreated.
     */
    private lateinit var downloadPermission: PermissionCallback
    private lateinit var storagePermission: PermissionCallback

    override fun onCheckDownload() {
        permissionUtil.checkWriteExternalPermission(downloadPermission)
    }

    override fun onCheckShare() {
        permissionUtil.checkWriteExternalPermission(storagePermission)
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showMessage(code, msg)
    }

    override fun onViewCreated(intent: Intent) {
        // The cast throws if the "data" extra is missing or is not a Rapat.
        data = intent.getSerializableExtra("data") as Rapat
        // Both !! operators throw if the meeting name or id is null, so a Rapat without them ends
        // the screen setup here.
        view.setProfile(data?.name_meeting!!, data?.id_meeting!!)

        storagePermission = object : PermissionCallback {
            override fun onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_write_external))
            }

            override fun onSuccess() {
                ImageHelper.takeScreenshot(context, view.getParentLayout())
            }
        }

        downloadPermission = object : PermissionCallback {
            override fun onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_write_external))
            }

            override fun onSuccess() {
                ImageHelper.downloadScreenshot(context, view.getParentLayout())
            }
        }

        data = intent.getSerializableExtra("data") as Rapat
    }

}
