/*
 * Runs the prescription screen, where a cart of medicines is built from products chosen in other
 * activities and then submitted with a note. Picker results come back through onActivityResult,
 * are checked, and are passed to the presenter. The presenter calls back into the view methods
 * here (addCart, updateCart, deleteCart, deleteCartAll) to change the list adapter. Row buttons
 * and dialog callbacks likewise go through the presenter, so the adapter is only changed from
 * those view methods. A successful submission ends in a dialog that can't be cancelled and then
 * restarts the main activity.
 */
package id.norverio.android.feature.resepObat.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.CalendarDay
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.alokasi.ChooseAlokasiActivity
import id.norverio.android.feature.choose.obat.ChooseObatActivity
import id.norverio.android.feature.choose.orderProduct.ActivitySubCategory
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.feature.dialog.CartCountDialog
import id.norverio.android.feature.dialog.SingleDateDialog
import id.norverio.android.feature.scan.ScanCodeActivity
import id.norverio.android.models.DialogModel
import id.norverio.android.models.alokasi.Alokasi
import id.norverio.android.models.cart.Cart
import id.norverio.android.models.product.Product
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.getTrimmedText
import id.norverio.android.ui.ext.setupActionBar
import id.norverio.android.ui.ext.toast
import kotlinx.android.synthetic.main.activity_permintaan.*
import org.threeten.bp.LocalDate

/**
 * Besides the presenter contract, it listens to the date, cart-count and bottom-sheet dialogs and
 * forwards each result to the presenter.
 */
class ResepObatActivity : BaseActivity<ResepObatPresenter, ResepObatContract.View>(), ResepObatContract.View, SingleDateDialog.Listener, CartCountDialog.Listener, BottomDialog.Listener {
    /**
     * A single dialog instance is kept for the whole activity so openJenis can check whether it is
     * already showing before showing it again.
     */
    private val storeDialog = BottomDialog.newInstance()
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode
     * against them to tell picker results apart.
     */
    private val codeOpenScan = 1001
    private val codeOpenChooseProduct = 1002
    private val codeOpenChooseStaff = 1008
    /**
     * Created with the activity and attached in renderView; rows are addressed by adapter position
     * in every update and delete.
     */
    private val adapter = ResepObatAdapter()

    private fun renderView() {
        val manager1 = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rv_list.layoutManager = manager1

        rv_list.adapter = adapter

        // Each row callback passes its Cart and adapter position on unchanged; only the count
        // dialog is opened locally, and its result returns through onCountSaved.
        adapter.setCallback(object : ResepObatAdapter.ItemClickCallback {
            override fun onDecrease(data: Cart, position: Int) {
                presenter?.decreaseCart(data, position)
            }

            override fun onIncrease(data: Cart, position: Int) {
                presenter?.increaseCart(data, position)
            }

            override fun onCountDialog(data: Cart, position: Int) {
                openCountDialog(data, position)
            }

            override fun onDelete(data: Cart, position: Int) {
                presenter?.deleteCart(data, position)
            }
        })

        // The loading dialog goes up before checkProcess and stays until a view callback calls
        // hideLoadingDialog, for example showMessage.
        btn_bayar.setOnClickListener {
            showLoadingDialog()
            presenter?.checkProcess(et_note.getTrimmedText())
        }

    }

    private fun setupToolbar() {
        supportActionBar?.let {
            it.setupActionBar(true, enableDisplayTitle = true, title = "Resep Obat")
        }
    }

    /**
     * The cart is logged as JSON before it is appended to the list.
     */
    override fun addCart(data: Cart) {
        Log.d("produk cart", Gson().toJson(data))
        adapter.addItem(data)
    }

    override fun createLayout(): Int = R.layout.activity_permintaan

    @SuppressLint("SetTextI18n")
    override fun setJenisName(value: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun setStaffName(alokasi: Alokasi?) {
    }

    @SuppressLint("SetTextI18n")
    override fun setCartText(nominal: String) {

    }

    override fun deleteCart(position: Int) {
        adapter.deleteItem(position)
    }

    override fun deleteCartAll() {
        adapter.clearAdapter()
    }

    /**
     * Both handled request codes validate the same way: the intent must be non-null, the "data"
     * extra must exist, and its id field must be non-null. Any failed step shows "Data not found"
     * and stops. For example, an OK result carrying a Product whose id_product is null never
     * reaches checkCart. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == codeOpenChooseStaff) {
            if (resultCode == Activity.RESULT_OK){
                if (data == null) {
                    toast(this, "Data not found")
                    return
                }

                if (data.getSerializableExtra("data") == null) {
                    toast(this, "Data not found")
                    return
                }

                val alokasi = data.getSerializableExtra("data") as Alokasi

                if (alokasi.id_alokasi == null) {
                    toast(this, "Data not found")
                    return
                }

                presenter?.updateAlokasi(alokasi)
            }
        } else if (requestCode == codeOpenChooseProduct) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    toast(this, "Data not found")
                    return
                }

                if (data.getSerializableExtra("data") == null) {
                    toast(this, "Data not found")
                    return
                }

                val model = data.getSerializableExtra("data") as Product

                if (model.id_product == null) {
                    toast(this, "Data not found")
                    return
                }

                presenter?.checkCart(model)
            }
        }
    }

    /**
     * Result of the CartCountDialog opened by openCountDialog, carrying the same position it was
     * given.
     */
    override fun onCountSaved(selected: Cart, position: Int) {
        presenter?.updateCart(selected, position)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Selection from SingleDateDialog; the date may be null.
     */
    override fun onDateClicked(date: CalendarDay?, position: Int) {
        presenter?.setSelectedDate(date)
    }

    /**
     * The presenter is torn down after the activity's own destroy work.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Selection from the bottom dialog shown by openJenis.
     */
    override fun onItemClicked(data: DialogModel, position: Int) {
        presenter?.setSelectedStore(data)
    }

    /**
     * Each new intent delivered to this activity reopens the product picker, choosing the target
     * through the companion data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openChooseProduct()
    }

    /**
     * Both actions fall through to the superclass result after starting their navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                restartMainActivity()
            }
            R.id.action_add -> {
                openChooseProductData()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The action bar is set up again on every resume, not only at creation.
     */
    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun onSelected2(data: Product) {
        presenter?.setSelectedProduct2(data)
        hideLoadingDialog()
    }



    override fun openChooseAlokasi() {
        startActivityForResult(Intent(this, ChooseAlokasiActivity::class.java), codeOpenChooseStaff)
    }

    /**
     * Kept in the companion object, so the value is shared by every instance of this activity and
     * survives between launches in the same process.
     */
    companion object {
        var data: String = ""
    }

    /**
     * With data = "" this opens ChooseObatActivity. Any non-empty value opens ActivitySubCategory
     * with that string as its "data" extra. Both return under codeOpenChooseProduct.
     */
    override fun openChooseProduct() {
        startActivityForResult(if (data.isEmpty()) Intent(this, ChooseObatActivity::class.java) else Intent(this, ActivitySubCategory::class.java).putExtra("data", data), codeOpenChooseProduct)
    }

    /**
     * Always opens ChooseObatActivity whatever the companion data holds; the toolbar add action
     * uses it.
     */
    fun openChooseProductData() {
        startActivityForResult(Intent(this, ChooseObatActivity::class.java), codeOpenChooseProduct)
    }

    @SuppressLint("LongLogTag")
    override fun setProducts(data: List<Product>) {
        hideLoadingDialog()
    }

    /**
     * A new dialog is created on every call, with the cart and position set before it is shown.
     */
    override fun openCountDialog(selected: Cart, position: Int) {
        val dialog = CartCountDialog.newInstance()
        dialog.setData(selected, position, false)
        dialog.show(supportFragmentManager, "CartCountDialog")
    }

    /**
     * The loading dialog is hidden first, so it is dismissed even when the method returns early
     * because the store dialog is already showing.
     */
    override fun openJenis(title: String, data: List<DialogModel>, selected: DialogModel?) {
        hideLoadingDialog()

        if (storeDialog.dialog != null)
            if (storeDialog.dialog!!.isShowing)
                return

        storeDialog.setData(
                title,
                1,
                data,
                selected
        )
        storeDialog.show(supportFragmentManager, "storeDialog")
    }

    override fun openScanPage() {
        startActivityForResult(Intent(this, ScanCodeActivity::class.java), codeOpenScan)
    }

    /**
     * Today's date goes in as the second argument and -1 as the position.
     */
    override fun openSingleDatePickerDialog(date: CalendarDay?) {
        val dialog = SingleDateDialog.newInstance()
        dialog.setData(date, LocalDate.now(), null, -1)
        dialog.show(supportFragmentManager, "SingleDateDialog")
    }

    /**
     * Because the dialog can't be cancelled, OK is the only way out, and it restarts the main
     * activity.
     */
    override fun openSuccessPage(id: String) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Sukses")
        dialog.setMessage("Proses Pembuatan Resep Obat Sukses dilakukan")
        dialog.setCancelable(false)

        dialog.setPositiveButton("OK") { dialogInterface, _ ->
            dialogInterface.dismiss()
            restartMainActivity()
        }.show()
    }

    /**
     * The content and error panels are switched as a pair, so exactly one of them is visible.
     */
    override fun showContentView() {
        ll_content.visibility = View.VISIBLE
        ll_error.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun showErrorView(err: String) {
        tv_error.text = err
        ll_content.visibility = View.GONE
        ll_error.visibility = View.VISIBLE
    }

    /**
     * Account, maintenance and update codes send the user to other screens. Any other code shows
     * the message as a toast, or nothing when the message is null.
     */
    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        when (code) {
            RestException.CODE_USER_NOT_FOUND -> {
                restartLoginActivity()
            }
            RestException.CODE_MAINTENANCE -> {
                openMaintenanceActivity()
            }
            RestException.CODE_UPDATE_APP -> {
                openUpdateActivity()
            }
            else -> {
                if (message != null)
                    toast(this, message)
            }
        }
    }

    override fun showTunaiView() {
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()

        // The product picker opens only on a fresh start, after the list is wired. Its result
        // comes back through onActivityResult.
        if (savedInstanceState == null)
            openChooseProduct()

        // The presenter gets the launching intent after the list is wired and the picker has
        // possibly been started.
        presenter?.onViewCreated(intent)
    }

    /**
     * The updated cart is logged as JSON and replaces the row at the given position.
     */
    override fun updateCart(cart: Cart, position: Int) {
        Log.d("produk carts", Gson().toJson(cart))
        adapter.updateItem(cart, position)
    }

    override fun createPresenter(): ResepObatPresenter =
            ResepObatPresenter(
                    this,
                    this
            )

}
