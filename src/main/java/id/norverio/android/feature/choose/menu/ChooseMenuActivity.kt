/*
 * Lists products from the presenter in a swipe-refreshable list and returns the one the user picks
 * to the launching screen. startingUpActivity builds the list in renderView, then hands the
 * launching intent to the presenter, which answers through setProducts or the message callbacks.
 * Typing more than three characters in the toolbar search runs a presenter search, and the
 * category item opens ActivityCategory for a result. A row tap or a category pick ends in
 * onSelected with RESULT_OK; back and home end with RESULT_CANCELED.
 */
package id.norverio.android.feature.choose.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.choose.orderProduct.ActivityCategory
import id.norverio.android.models.product.Product
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import kotlinx.android.synthetic.main.activity_choose_obat.*

class ChooseMenuActivity : BaseActivity<ChooseMenuPresenter, ChooseMenuContract.View>(),
    ChooseMenuContract.View {

    private val CODE_OPEN_EDIT = 1002
    private val CODE_OPEN_ADD_PRODUCT = 1003
    // Request code for the category screen; onActivityResult accepts a returned product only under
    // this code.
    private val CODE_OPEN_CATEGORY = 1004

    // Assigned in renderView, and the refresh listener calls resetState on it, so renderView must
    // run before any pull-to-refresh.
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    val adapter: ChooseMenuAdapter =
        ChooseMenuAdapter()

    override fun openProducts(
        title: String,
        list: List<Product>,
        product: Product?
    ) {
    }

    override fun openAddProduct() {
    }

    // Shows the spinner and empties the list before asking the presenter for all products;
    // setProducts or showErrorMessage turns the spinner off again.
    override fun reloadData() {
        sw_refresh.isRefreshing = true
        adapter.clearAdapter()
        presenter?.loadProducts()
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    private fun renderView() {
        sw_refresh.apply {
            isRefreshing = false
            setOnRefreshListener {
                // The scroll listener's state is reset before reloadData empties the list, so it
                // starts over with the reloaded items.
                scrollListener.resetState()
                reloadData()
            }
        }
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.apply {
            layoutManager = manager
            adapter = this@ChooseMenuActivity.adapter
        }
        scrollListener = object : EndlessRecyclerViewScrollListener(manager) {
            override fun onFirstItemVisible(firstItemVisible: Boolean) {
                // Pull-to-refresh is enabled only at the top of a non-empty list: with zero items
                // it stays disabled even when the first position counts as visible.
                sw_refresh.isEnabled = firstItemVisible && adapter.itemCount > 0
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            }
        }
        rv_list.addOnScrollListener(scrollListener)
        adapter.setCallback(object : ChooseMenuAdapter.ItemClickCallback {
            override fun onClick(data: Product) {
                showLoadingDialog()
                onSelected(data)
            }
        })
    }

    override fun checkStockProducts(checkStock: Boolean) {
        adapter.setCheckStok(checkStock)
    }

    override fun setProducts(list: List<Product>) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        adapter.setItems(list)
    }


    // Three server codes redirect to the login, maintenance or update screen; any other code
    // toasts the message, or does nothing when it is null. The swipe spinner is left as it is.
    override fun showMessage(errorCode: Int, errorMessage: String?) {
        hideLoadingDialog()
        when (errorCode) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()

            else -> errorMessage?.let { toast(this, it) }
        }
    }

    override fun showErrorMessage(errorCode: Int, errorMessage: String) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        when (errorCode) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()

            else -> toast(this, errorMessage)
        }
    }

    // After a success the optional message is toasted and the whole list is reloaded, which turns
    // the spinner back on.
    override fun showSuccessMessage(message: String?) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        reloadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onBackPressed() {
        // No data is attached, so the caller sees a cancelled pick.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        // renderView comes first so the adapter and listeners exist before the presenter can
        // deliver results.
        presenter?.onViewCreated(intent)
    }

    override fun createPresenter(): ChooseMenuPresenter =
        ChooseMenuPresenter(
            this,
            this
        )

    override fun createLayout(): Int = R.layout.activity_choose_obat

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title =  getString(R.string.lbl_pilih_menu)
            elevation = 0f
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.queryHint = getString(R.string.lbl_search_menu)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Searching starts only above three characters: "abcd" (4) clears the list and
                // searches, while "abc" (3) leaves the current list untouched. Every change is
                // reported as handled, and submit returns false so SearchView keeps its default
                // handling.
                if (newText.length > 3) {
                    adapter.clearAdapter()
                    sw_refresh.isRefreshing = true
                    presenter?.searchProduct(newText)
                }
                return true
            }
        })
        return true
    }

    override fun onSelected(data: Product) {
        // The launching intent is reused, so the caller gets its own extras back along with the
        // product under "data".
        val intent = intent
        intent.putExtra("data", data)
        setResult(Activity.RESULT_OK, intent)
        this@ChooseMenuActivity.finish()
    }

    // A product picked by category is picked here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is read as Serializable; the is-Product check also drops a null intent or an
        // extra of another type.
        val product = data?.getSerializableExtra("data")
        if (requestCode == CODE_OPEN_CATEGORY && resultCode == Activity.RESULT_OK && product is Product) onSelected(product)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_category -> startActivityForResult(Intent(this@ChooseMenuActivity, ActivityCategory::class.java), CODE_OPEN_CATEGORY)
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
