/*
 * Presents a monthly attendance report. onViewCreated reads the premium flag from the interactor,
 * takes the date and Report from the Intent extras, then calls setData to push store, employee and
 * detail values to the view. Download and share each pass the view's parent layout to an exporter.
 * The interactor reports failures back through onFailedAPI.
 */
package id.norverio.android.feature.report.report

import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.callback.PermissionCallback
import id.norverio.android.models.slip.Report
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.Helper
import id.norverio.android.utils.ImportImages
import id.norverio.android.utils.PermissionUtil
import id.norverio.android.utils.ShareImages

class ReportPresenter(val context: Context, private val view: ReportContract.View) : BasePresenter<ReportContract.View>(), ReportContract.Presenter, ReportContract.InteractorOutput {
    private var date: String? = null
    private var data: Report? = null
    private var premium = false
    private var interactor: ReportInteractor
    private val imageExporter: ImportImages
    private val shareExporter: ShareImages
    private val permissionUtil: PermissionUtil
    private var storagePermission: PermissionCallback? = null
    private var downloadPermission: PermissionCallback? = null
    /**
     * Passes teardown on to the interactor so it stops working for this presenter.
     */
    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, msg: String?) {
        view.showMessage(code, msg)
    }

    override fun onViewCreated(intent: Intent) {
        // Premium only when the stored value is exactly "1"; any other value or null counts as
        // non-premium.
        premium = "1" == interactor.getUserPaket(context)
        view.onPremiumPage(premium)
        date = intent.getStringExtra("date")
        data = intent.getSerializableExtra("data") as Report
        setData()
    }

    override fun onCheckDownload() {
        val parentLayout = view.parentLayout
        // Exports whatever the layout shows at call time, so it reflects setData only if setData
        // has already run.
        imageExporter.exportViewToGallery(parentLayout)
    }

    override fun onCheckShare() {
        val parentLayout = view.parentLayout
        shareExporter.exportViewToGallery(parentLayout)
    }

    override fun setData() {
        AppConstant.DECIMAL.decimalData
        if (data != null) {
            view.setStore(data!!.name_store, data!!.address, data!!.phone_number)
            // Store details are shown even without a date; info and detail rows need both data and
            // date.
            if (date != null) {
                // Turns a yyyy-MM-dd string into a month-name-and-year label for the header.
                val finalDate = Helper.getDateFormat(context, date!!, "yyyy-MM-dd", "MMMM yyyy")
                view.setInfo(data!!.full_name!!, data!!.part!!, finalDate)
                view.setDetail(data!!.presence,
                        data!!.late,
                        data!!.notpresent,
                        data!!.overtime,
                        data!!.assign,
                        data!!.proses,
                        data!!.finish,
                        data!!.ontime,
                        data!!.permit)
            }
        }
    }

    init {
        // The interactor gets this presenter as its output, which is how onFailedAPI is reached.
        interactor = ReportInteractor(this)
        permissionUtil = PermissionUtil(context)
        imageExporter = ImportImages(context)
        shareExporter = ShareImages(context)
    }
}
