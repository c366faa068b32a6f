/*
 * Reads a Slip and a date string from the launching Intent, formats each pay amount with the
 * configured currency prefix and decimal setting, and pushes the results to the view in the order
 * setStore, setInfo, setDetail, setTotal. onViewCreated must run first, since it fills date and
 * data for setData. Download and share both hand the view's scrolling parent layout to an exporter
 * at the moment of the call. The interactor is built with this presenter as its output, so API
 * failures come back through onFailedAPI and go straight to the view.
 */
package id.norverio.android.feature.report.slip.slip

import android.content.Context
import android.content.Intent

import androidx.core.widget.NestedScrollView

import id.norverio.android.base.BasePresenter
import id.norverio.android.models.slip.Slip
import id.norverio.android.utils.AppConstant.CURRENCY
import id.norverio.android.utils.AppConstant.DECIMAL
import id.norverio.android.utils.Helper
import id.norverio.android.utils.ImportImages
import id.norverio.android.utils.ShareImages

class SlipPresenter(val context: Context, val view: SlipContract.View) : BasePresenter<SlipContract.View>(), SlipContract.Presenter,
    SlipContract.InteractorOutput {

    private val interactor: SlipInteractor = SlipInteractor(this)
    /**
     * Set only in onViewCreated; true just when the stored user paket string equals "1".
     */
    private var premium = false
    private var date: String? = null
    private var data: Slip? = null
    private val imageExporter = ImportImages(context)
    private val shareExporter = ShareImages(context)

    override fun onCheckDownload() {
        val parentLayout: NestedScrollView = view.getParentLayout()
        imageExporter.exportViewToGallery(parentLayout)
    }

    override fun onCheckShare() {
        val parentLayout: NestedScrollView = view.getParentLayout()
        shareExporter.exportViewToGallery(parentLayout)
    }

    /**
     * Only the interactor is torn down; the date and Slip held here stay in place.
     */
    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onFailedAPI(code: Int, message: String) {
        view.showMessage(code, message);
    }

    override fun onViewCreated(intent: Intent) {
        // Putting the "1" literal first makes a null paket compare as false instead of throwing.
        premium = "1" == interactor.getUserPaket(context)
        view.onPremiumPage(premium)
        date = intent.getStringExtra("date")
        // The non-nullable cast throws when the extra is missing or is not a Slip. Data can
        // therefore be null in setData only if setData is called before this method.
        data = intent.getSerializableExtra("data") as Slip
        // Must come after the two assignments above, because setData reads both fields.
        setData()
    }

    override fun setData() {
        // Read once for the whole slip. "No Decimal" routes amounts through
        // Helper.convertToCurrency, and any other value shows the stored string as it is after the
        // currency prefix.
        var decimal = DECIMAL.getDecimalData()
        if (data != null) {
            view.setStore(data!!.name_store, data!!.address, data!!.phone_number)
            // When no date was passed, only the store header is set and no detail or total reaches
            // the view.
            if (date != null) {
                val dates = Helper.getDateFormat(context, date!!, "yyyy-MM-dd", "MMMM yyyy")
                // Throws if full_name or part is null.
                view.setInfo(data!!.full_name!!, data!!.part!!, dates)
                // Each amount is shown only when it is present and not "0"
                var salary_fixed: String? = "0"
                // The "0" test is an exact string match, so a value such as "0.00" is still
                // formatted and shown.
                if (data!!.salary_fixed != null && data!!.salary_fixed!!.isNotBlank() && data!!.salary_fixed!!.isNotEmpty() && "0" != data!!.salary_fixed) {
                    if (decimal == "No Decimal") {
                        salary_fixed = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.salary_fixed!!)
                    } else {
                        salary_fixed = "" + CURRENCY.getCurrencyData() + data!!.salary_fixed!!
                    }
                }
                var commission: String? = null
                if (data!!.commission != null && data!!.commission!!.isNotBlank() && data!!.commission!!.isNotEmpty() && "0" != data!!.commission) {
                    if (decimal == "No Decimal") {
                        commission = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.commission!!)
                    } else {
                        commission = "" + CURRENCY.getCurrencyData() + data!!.commission!!
                    }
                }
                var allowance: String? = null
                if (data!!.allowance != null && data!!.allowance!!.isNotBlank() && data!!.allowance!!.isNotEmpty() && "0" != data!!.allowance) {
                    if (decimal == "No Decimal") {
                        allowance = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.allowance!!)
                    } else {
                        allowance = "" + CURRENCY.getCurrencyData() + data!!.allowance!!
                    }
                }
                var piece: Double = 0.0
                if (data!!.piece != null && data!!.piece!!.isNotBlank() && data!!.piece!!.isNotEmpty() && "0" != data!!.piece) {
                    // Throws NumberFormatException if piece is not numeric. Negative values parse
                    // but are then treated like zero by the piece > 0 checks.
                    piece = data!!.piece!!.toDouble()
                }
                var INPiece: String? = ""
                if(piece > 0){
                    if (decimal == "No Decimal") {
                        INPiece = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(piece)
                    } else {
                        // Uses Double's string form, so a piece of 50000 shows as 50000.0 after
                        // the prefix.
                        INPiece = "" + CURRENCY.getCurrencyData() + piece
                    }
                }else INPiece = null
                var gajilembur: String? = null
                if (data!!.gajilembur != null && data!!.gajilembur!!.isNotBlank() && data!!.gajilembur!!.isNotEmpty() && "0" != data!!.gajilembur) {
                    if (decimal == "No Decimal") {
                        gajilembur = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.gajilembur!!)
                    } else {
                        gajilembur = "" + CURRENCY.getCurrencyData() + data!!.gajilembur!!
                    }
                }
                var jamlembur: String? = null
                // Hours get the same currency prefix and formatting as the money amounts.
                if (data!!.jamlembur != null && data!!.jamlembur!!.isNotBlank() && data!!.jamlembur!!.isNotEmpty() && "0" != data!!.jamlembur) {
                    if (decimal == "No Decimal") {
                        jamlembur = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.jamlembur!!)
                    } else {
                        jamlembur = "" + CURRENCY.getCurrencyData() + data!!.jamlembur!!
                    }
                }
                var totallembur: String? = null
                if (data!!.totallembur != null && data!!.totallembur!!.isNotBlank() && data!!.totallembur!!.isNotEmpty() && "0" != data!!.totallembur) {
                    if (decimal == "No Decimal") {
                        totallembur = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.totallembur!!)
                    } else {
                        totallembur = "" + CURRENCY.getCurrencyData() + data!!.totallembur!!
                    }
                }
                if (decimal == "No Decimal") {
                    // total_sales gets no currency prefix in either branch, and the !! throws if
                    // it is null.
                    view.setDetail("" + Helper.convertToCurrency(data!!.total_sales!!), salary_fixed, commission, allowance, INPiece, data!!.presence, gajilembur, jamlembur, totallembur)
                } else {
                    view.setDetail(data!!.total_sales!!, salary_fixed, commission, allowance, INPiece, data!!.presence, gajilembur, jamlembur, totallembur)
                }
                var MainPiece = "0"
                if(piece > 0){
                    if (decimal == "No Decimal") {
                        MainPiece = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(piece)
                    } else {
                        MainPiece = "" + CURRENCY.getCurrencyData() + piece
                    }
                }
                // With piece pay, the grand total adds the piece amount and the overtime total to the salary
                if (decimal == "No Decimal") {
                    // totals is always the stored total_salary. grandTotal only differs from it
                    // when piece is positive.
                    val totals = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency(data!!.total_salary!!)
                    var grandTotal = totals
                    if(piece > 0){
                        val pieces = piece + data!!.total_salary!!.toDouble()
                        // A missing or non-numeric totallembur counts as zero here. For example, piece 50000, total_salary
                        // 2000000 and totallembur 100000 give 2150000.
                        grandTotal = "" + CURRENCY.getCurrencyData() + Helper.convertToCurrency((data!!.totallembur?.toDoubleOrNull() ?: 0.0) + pieces)
                    }
                    view.setTotal(grandTotal, MainPiece, totals)
                } else {
                    val totals = "" + CURRENCY.getCurrencyData() + data!!.total_salary!!
                    var grandTotal = totals
                    if(piece > 0){
                        val pieces = piece + data!!.total_salary!!.toDouble()
                        // Plain Double addition, so piece 50000, total_salary 2000000 and
                        // totallembur 100000 show as 2150000.0 after the prefix.
                        grandTotal = "" + CURRENCY.getCurrencyData() + ((data!!.totallembur?.toDoubleOrNull() ?: 0.0) + pieces)
                    }
                    // Argument order is grand total, piece amount, then base salary total, the
                    // same as the No Decimal branch.
                    view.setTotal(grandTotal, MainPiece, totals)
                }
            }
        }
    }
}
