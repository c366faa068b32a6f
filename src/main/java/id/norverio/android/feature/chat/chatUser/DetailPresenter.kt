/*
 * Drives the chat detail screen: it reads the chat id and user settings when the view is created,
 * loads the conversation and the emoji list through the interactor, and sends messages, emoji,
 * jobs and locations for the view's phone. Results come back through the InteractorOutput methods,
 * which pass lists to the view or close it with an Activity result. The four permission callbacks
 * are assigned only in onViewCreated, so every onCheck method that uses one must run after it. An
 * attached photo path is held between calls: it is attached to each send and cleared after a send
 * succeeds.
 */
package id.norverio.android.feature.chat.chatUser

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

import id.norverio.android.R
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.chat.ChatRestModel
import id.norverio.android.models.chat.DetailChat
import id.norverio.android.models.price.Price
import id.norverio.android.models.price.PriceRestModel
import id.norverio.android.utils.BluetoothUtil
import id.norverio.android.utils.PermissionUtil

class DetailPresenter(val context: Context, val view: DetailContract.View) : BasePresenter<DetailContract.View>(), DetailContract.Presenter, DetailContract.InteractorOutput {
    // LOCAL
    private val interactor = DetailInteractor(this)

    // PERMISSION
    private lateinit var bluetoothPermission: PermissionCallback
    /**
     * Like the other callbacks here, this is a lateinit that onViewCreated assigns; calling
     * onCheckShare, onCheckPhoto, onCheckBluetooth or onCheckDownload earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storagePermission: PermissionCallback
    private lateinit var photoPermission: PermissionCallback
    private lateinit var downloadPermission: PermissionCallback

    // REST
    private val restModel = ChatRestModel(context)
    /**
     * This PriceRestModel is used only by loadEmoji, while every chat call goes through restModel.
     */
    private val chatRestModel = PriceRestModel(context)

    // HELPER
    private val permissionUtil = PermissionUtil(context)

    // CONSTRAINT
    private var data: DetailChat? = null
    private var detailId: String? = null
    private var premium = false
    /**
     * Set by setImagePhotoPath, passed to each send call, and reset to null in onSuccessSend so
     * the next message goes out without it.
     */
    private var photoPath: String? = null
    private var openMain = false
    /**
     * onViewCreated overwrites this default; "kasir" matches no branch of the level switch, so no
     * page method is called for it.
     */
    private var level: String? = "kasir"
    private var image: String? = null

    private var emoji: Price? = null

    /**
     * Stores the emoji and then reloads the emoji list, whose result arrives in onSuccessGetEmoji.
     */
    override fun updateEmoji(emoji: Price?) {
        this.emoji = emoji
        loadEmoji()
    }

    override fun getData(data: DetailChat.Data){
    }

    override fun isOpenMain(): Boolean {
        return openMain
    }

    override fun onCheckShare() {
        permissionUtil.checkWriteExternalPermission(this.storagePermission)
    }

    override fun onCheck(detail: String, reply: String) {
        val phone = view.getPhone()
        // A message is rejected only when there is no photo and the text is blank. For example, "
        // " with no photo shows code 999, while "  " with a photo attached is sent.
        if (this.photoPath == null && (detail.isBlank() || detail.isEmpty())) {
            view.showMessage(999, "Message cannot be empty")
        } else {
            interactor.callSendAPI(context, restModel,
                detail,
                phone!!,
                reply,
                this.photoPath)
        }
    }

    override fun onCheckEmoji(detail: String) {
        val phone = view.getPhone()
        // Unlike onCheck, this sends without checking whether the text is empty.
        interactor.callSendEmojiAPI(context, restModel,
            detail,
            phone!!,
            this.photoPath)
    }

    override fun onCheckPhoto() {
        permissionUtil.checkCameraPermission(this.photoPermission)
    }

    override fun onCheckBluetooth() {
        permissionUtil.checkBluetoothPermission(this.bluetoothPermission)
    }

    override fun onCheckDownload(images: String) {
        // Kept so that downloadPermission.onSuccess can hand the same image back to the view once
        // permission is granted.
        this.image = images
        permissionUtil.checkWriteExternalPermission(this.downloadPermission)
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun loadDetail(page: Int?) {
        val phone = view.getPhone()

        interactor.callGetDetailAPI(context, restModel,
            phone!!,
            page)
    }

    override fun loadEmoji() {
        interactor.callGetEmojiAPI(context, chatRestModel)
    }

    override fun onCopy(textCopy: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textCopy)
        clipboard.setPrimaryClip(clip)
        val message = context.getString(R.string.lbl_info_copy)
        this.view.showToast(message)
    }

    override fun onSendJob(note: String, no_invoice: String) {
        val phone = view.getPhone()
        interactor.callSendJobAPI(context, restModel, note, phone!!, this.photoPath, no_invoice)
    }

    override fun onSendLocation(location: String, latitude: String, longitude: String) {
        val phone = view.getPhone()
        val coordinate = "$latitude,$longitude"
        interactor.callSendLocationAPI(context, restModel, location, phone!!, this.photoPath, coordinate)
    }

    /**
     *  INPUT PRESENTER
     */

    override fun onViewCreated(intent: Intent) {
        // Assigns the download and photo callbacks; the bluetooth and storage callbacks are set
        // further down in this method.
        setRequestPermission()
        // Premium only when the stored package equals "1"; a null package compares unequal and
        // gives false.
        this.premium = "1" == this.interactor.getUserPaket(context)
        this.view.onPremiumPage(this.premium)
        this.level = this.interactor.getUserLevel(context)
        if (this.level != null) {
            // "pegadaian" and "staff" both open the staff page; any other value, including the
            // default "kasir", leaves the page unchanged.
            when (this.level) {
                "master" -> {
                    this.view.onMasterPage()
                }

                "admin" -> {
                    this.view.onAdminPage()
                }

                "pegadaian" -> {
                    this.view.onStaffPage()
                }

                "staff" -> {
                    this.view.onStaffPage()
                }
            }
        }

        this.bluetoothPermission = object : PermissionCallback {
            override fun onSuccess() {
                if (!BluetoothUtil.isBluetoothOn()) {
                    BluetoothUtil.openBluetooth(context)
                }
            }

            override fun onFailed() {
                val message = context.getString(R.string.reason_permission_bluetooth)
                onFailedAPI(999, message)
            }
        }

        this.storagePermission = object : PermissionCallback {
            override fun onSuccess() { }

            override fun onFailed() {
                val message = context.getString(R.string.reason_permission_write_external)
                onFailedAPI(999, message)
            }
        }

        detailId = intent.getStringExtra("data")
        // A missing, empty or whitespace-only id closes the screen with RESULT_CANCELED and loads
        // nothing.
        if (detailId == null || detailId?.isBlank() == true || detailId?.isEmpty() == true) {
            this.view.onCloses(Activity.RESULT_CANCELED)
        } else{
            // Defaults to false when the extra is absent; isOpenMain returns it.
            this.openMain = intent.getBooleanExtra("main", false)

            loadDetail(1)
        }
    }

    override fun onFailedAPI(code: Int, msg: String) {
        this.view.showMessage(code, msg)
    }

    override fun onSuccessSend(data: String?) {
        this.photoPath = null
        this.view.onCloses(Activity.RESULT_OK)
    }

    override fun onSuccessGetDetail(data: DetailChat?) {
        this.data = data
        val info = this.data?.info
        val list = this.data?.data
        val name = info?.name
        val phone = info?.detail
        val date = info?.date
        val status = info?.status
        // The assertion throws if the response or its data list is null; only the list reaches the
        // view.
        this.view.setProducts(list!!)
        this.view.hideShowActionButton(0)
    }

    override fun onSuccessGetEmoji(list: MutableList<Price>) {
        this.view.setEmoji(list)
    }

    override fun setImagePhotoPath(data: String?) {
        this.photoPath = data
    }

    /**
     * Custom Method
     */
    private fun setRequestPermission() {
        this.downloadPermission = object : PermissionCallback {
            override fun onSuccess() {
                // With no image stored, a granted permission does nothing.
                if (this@DetailPresenter.image != null) {
                    view.onCheckDownload(this@DetailPresenter.image!!)
                }
            }

            override fun onFailed() {
                val message = context.getString(R.string.reason_permission_write_external)
                onFailedAPI(999, message)
            }
        }

        this.photoPermission = object : PermissionCallback {
            override fun onSuccess() {
                val appName = "YOUR_APP_KEY"
                val domain = "http://app.example/geten/"
                view.openImageChooser(appName, domain, "direct")
            }

            override fun onFailed() {
                val message = context.getString(R.string.reason_permission_camera)
                // Reports the failure to the view directly with code 999, the same path that
                // onFailedAPI takes.
                view.showMessage(999, message)
            }
        }
    }

}
