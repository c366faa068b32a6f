/*
 * Drives a group chat detail screen. onViewCreated reads the "position" and "data" extras, builds
 * four permission callbacks, and applies the user's package and level to the view. If "data" holds
 * text, it then starts the first detail load with tries = 1. Results come back through the
 * onSuccess* and onFailedAPI callbacks, which forward them to the view. The send methods (text,
 * emoji, job, location) call the interactor only when position is set, and they attach any photo
 * path stored by setImagePhotoPath. onSuccessSend clears that path and closes the screen with
 * RESULT_OK.
 */
package id.norverio.android.feature.chat.chatGrup

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.gson.Gson

import id.norverio.android.R
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.chat.ChatRestModel
import id.norverio.android.models.chat.DetailChat
import id.norverio.android.models.price.Price
import id.norverio.android.models.price.PriceRestModel
import id.norverio.android.models.staff.Staff
import id.norverio.android.models.staff.StaffRestModel
import id.norverio.android.utils.BluetoothUtil
import id.norverio.android.utils.PermissionUtil

class DetailPresenter(val context: Context, private val view: DetailContract.View) :
    BasePresenter<DetailContract.View>(), DetailContract.Presenter, DetailContract.InteractorOutput {

    /**
     * The interactor gets this presenter as its InteractorOutput, so every API result returns
     * through the override methods below.
     */
    private var interactor = DetailInteractor(this)
    /**
     * restModel carries every chat call (detail, text, emoji, job, location). The Price model
     * feeds the emoji list, and the Staff model feeds onDetail.
     */
    private var restModel = ChatRestModel(context)
    private var chatRestModel = PriceRestModel(context)
    private var detailRestModel = StaffRestModel(context)
    private val permissionUtil = PermissionUtil(context)
    private var dataId: String? = null
    private var data: DetailChat? = null
    private var emoji: Price? = null
    private var position: String? = null
    /**
     * Stays attached to every send until onSuccessSend resets it to null.
     */
    private var photoPath: String? = null
    /**
     * All four callbacks are assigned only in onViewCreated. Calling any onCheck* method before
     * that throws.
     */
    private lateinit var bluetoothPermission: PermissionCallback
    private lateinit var downloadPermission: PermissionCallback
    private lateinit var storagePermission: PermissionCallback
    private lateinit var photoPermission: PermissionCallback
    private var openMain: Boolean = false
    private var image: String? = null
    private var premium = false
    /**
     * Replaced in onViewCreated by the stored level. "kasir", like any other unmatched value,
     * selects no page method there.
     */
    private var level: String? = "kasir"

    private var grup : Staff? = null
    private var grups : ArrayList<Staff> =  ArrayList<Staff>()

    override fun getData(data: DetailChat.Data) {
    }

    override fun isOpenMain(): Boolean {
        return openMain
    }

    /**
     * Does nothing when position is null. tries is passed on unchanged.
     */
    override fun loadDetail(tries: Int?) {
        position?.let {
            interactor.callGetDetailAPI(
                context, restModel, it, tries
            )
        }
    }

    override fun loadEmoji() {
        interactor.callGetEmojiAPI(
            context, chatRestModel
        )
    }

    /**
     * Sends when a photo is attached or the text has any non-whitespace. For example, "   " with
     * no photo shows the error instead.
     */
    override fun onCheck(detail: String, reply: String) {
        view.getPhone()
        if (photoPath != null || (!detail.isBlank() && detail.isNotEmpty())) {
            position?.let {
                interactor.callSendAPI(
                    context, restModel, detail, it, reply, photoPath
                )
            }
        } else {
            view.showMessage(999, "Message cannot be empty")
        }
    }

    override fun onCheckBluetooth() {
        permissionUtil.checkBluetoothPermission(bluetoothPermission)
    }

    /**
     * Stored so the download callback can hand it to the view once permission is granted. A later
     * call before the grant overwrites it.
     */
    override fun onCheckDownload(images: String) {
        this.image = images
        permissionUtil.checkWriteExternalPermission(downloadPermission)
    }

    /**
     * Unlike onCheck, this send does no emptiness check on detail.
     */
    override fun onCheckEmoji(detail: String) {
        position?.let {
            interactor.callSendEmojiAPI(
                context, restModel, detail, it, photoPath
            )
        }
    }

    override fun onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission)
    }

    override fun onCheckShare() {
        permissionUtil.checkWriteExternalPermission(storagePermission)
    }

    override fun onCopy(textToCopy: String?) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)

        view.showToast(context.getString(R.string.lbl_info_copy))
    }

    override fun onDestroy() {
        interactor.onDestroy()
    }

    /**
     * position!! throws if the "position" extra was missing.
     */
    override fun onDetail() {
        interactor.callGetDetailDataAPI(
             context, detailRestModel, position!!

         )
    }

    override fun onFailedAPI(code: Int, msg: String) {
        view.showMessage(code, msg)
    }

    override fun onSendJob(note: String, no_invoice: String) {
        view.getPhone()

        position?.let {
            interactor.callSendJobAPI(
                context, restModel, note, it, photoPath, no_invoice
            )
        }
    }

    override fun onSendLocation(location: String, latitude: String, longitude: String) {
        // Joined as "latitude,longitude", so "-6.2" and "106.8" become "-6.2,106.8".
        val content: String =
            "$latitude,$longitude"

        position?.let {
            interactor.callSendLocationAPI(
                context, restModel, location, it, photoPath, content
            )
        }
    }

    override fun onSuccessGetDetail(data: DetailChat?) {
        // A null result is reported as code 999 "no data", and nothing on the view changes.
        if (data == null) {
            onFailedAPI(999, "no data")
            return
        }
        this.data = data
        val products =  data.data
        val staff = data.info

        val title = staff?.name
        val detail = staff?.detail
        val createdAt = staff?.date
        val status = staff?.status

        // Throws if the response carries no data list.
        view.setProducts(products!!)

        view.hideShowActionButton(0)
    }

    override fun onSuccessGetDetaildata(list: List<Staff>) {
        // Rebuilt on each call. Only phone number, name, image, update date and status are copied
        // into the new Staff objects; every other field keeps the Staff() default.
        grups = ArrayList()

        for (size in list) {
            val  sub  = Staff()

            sub.phone_number = size.phone_number
            sub.full_name = size.full_name
            sub.img = size.img
            sub.date_update = size.date_update
            sub.status = size.status
            grups.add(sub)
        }
        var testJson = Gson().toJson(grups)
        Log.d("grups", "" + testJson)



         // position!! throws if position is null.
         view.openDetailPage(position!!, grups, grup)
    }

    override fun onSuccessGetEmoji(list: List<Price>) {
        view.setEmoji(list)
    }

    override fun onSuccessSend(id: String?) {
        // Cleared so the next message does not resend the same photo.
        photoPath = null
        view.onCloses(Activity.RESULT_OK)
    }

    override fun onViewCreated(intent: Intent) {

        // Read first because loadDetail at the end of this method needs it.
        position = intent.getStringExtra("position")
        downloadPermission = object : PermissionCallback {
            override fun onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_write_external))
            }

            override fun onSuccess() {
                image?.let {
                    view.onCheckDownload(
                        it
                    )
                }
            }
        }

        photoPermission = object : PermissionCallback {
            override fun onFailed() {
                view.showMessage(999, context.getString(R.string.reason_permission_camera))
            }

            override fun onSuccess() {
                view.openImageChooser(
                    "YOUR_API_KEY",
                    "http://api.example/geten/",
                    "direct"
                )
            }
        }

        // True only when the package value equals the string "1". null or any other value gives
        // false.
        premium = "1" == interactor.getUserPaket(context)
        view.onPremiumPage(premium)

        level = interactor.getUserLevel(context)
        // "pegadaian" and "staff" both open the staff page. Any other value, null included, calls
        // no page method.
        when (level) {
            "pegadaian" -> view.onStaffPage()
            "staff" -> {
                view.onStaffPage()
            }
            "admin" -> view.onAdminPage()
            "master" -> {
                view.onMasterPage()
            }
        }

        bluetoothPermission = object : PermissionCallback {
            override fun onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_bluetooth))
            }

            override fun onSuccess() {
                // Asks to turn Bluetooth on only when it is currently off.
                if (!BluetoothUtil.isBluetoothOn()) BluetoothUtil.openBluetooth(context)
            }
        }

        storagePermission = object : PermissionCallback {
            override fun onFailed() {
                onFailedAPI(999, context.getString(R.string.reason_permission_write_external))
            }

            override fun onSuccess() {
            }
        }

        dataId = intent.getStringExtra("data")

        // A missing or whitespace-only "data" extra closes the screen with RESULT_CANCELED before
        // any load. The "main" flag is read only on the path that loads.
        if (dataId.isNullOrBlank()) {
            view.onCloses(Activity.RESULT_CANCELED)
        } else {
            if (dataId.isNullOrEmpty()) {
                view.onCloses(Activity.RESULT_CANCELED)
            } else {
                openMain = intent.getBooleanExtra("main", false)
                loadDetail(1)
            }
        }
    }

    override fun setImagePhotoPath(photoPath: String?) {
        // Kept until the next successful send clears it.
        this.photoPath = photoPath
    }

    override fun updateEmoji(emoji: Price?) {
        // Stores the chosen emoji, then fetches the emoji list again, which reaches the view
        // through onSuccessGetEmoji.
        this.emoji = emoji
        loadEmoji()
    }
}
