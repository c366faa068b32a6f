/*
 * Hosts a single-tab pager that shows the prescription history list, using the health ID and type
 * passed in the launching intent. On startup it sets up the toolbar and add button, gives the
 * intent to the presenter, and then builds the tab. The tab's fragment is kept in
 * transactionFragment, so status choices from the bottom dialog can be forwarded to it. The add
 * button opens ResepObatActivity and passes along the same id_kesehatan, nama_pasien and type
 * extras this activity received.
 */
package id.norverio.android.feature.resepObat.list.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.dialog.BottomDialog
import id.norverio.android.feature.resepObat.list.transaction.TransactionManageFragment
import id.norverio.android.feature.resepObat.main.ResepObatActivity
import id.norverio.android.models.DialogModel
import id.norverio.android.models.TabModel
import id.norverio.android.ui.ViewPagerAdapter

class ListResepObatActivity : BaseActivity<ListResepObatPresenter, ListResepObatContract.View>(),
    ListResepObatContract.View, TransactionManageFragment.Listener, BottomDialog.Listener {

    private val fragmentManager = supportFragmentManager
    private val viewPagerAdapter = ViewPagerAdapter(fragmentManager)
    /**
     * Placeholder with no arguments; setupTab replaces it with the instance that is actually put
     * in the pager, which is the one onItemClicked reaches.
     */
    private var transactionFragment = TransactionManageFragment.newInstance()

    /**
     * Back never pops this activity on its own; it delegates entirely to the base class's
     * restartMainActivity.
     */
    override fun onBackPressed() {
        restartMainActivity()
    }

    /**
     * Callback from the BottomDialog opened in openFilterByStatusDialog; the index is ignored and
     * only the chosen model is forwarded.
     */
    override fun onItemClicked(data: DialogModel, index: Int) {
        transactionFragment.onFilterStatusSelected(data)
    }

    override fun createLayout(): Int {
        return R.layout.fragment_manage_order
    }

    override fun createPresenter(): ListResepObatPresenter {
        return ListResepObatPresenter(this, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, but the superclass result is still what is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the title and up button are set again after returning from
        // a child screen.
        setupToolbar()
    }

    override fun openAddPage() {
        // Resets the shared companion field on ResepObatActivity before the new screen starts, so
        // it does not reuse a value left from an earlier visit.
        ResepObatActivity.data = ""
        val id_kesehatan = intent.getStringExtra("id_kesehatan")
        val nama_pasien = intent.getStringExtra("nama_pasien")
        val type = intent.getStringExtra("type")
        val intent = Intent(this, ResepObatActivity::class.java)
        intent.putExtra("id_kesehatan", id_kesehatan)
        intent.putExtra("type", type)
        intent.putExtra("nama_pasien", nama_pasien)
        startActivity(intent)
    }

    override fun openFilterByStatusDialog(
        title: String,
        list: List<DialogModel>,
        selected: DialogModel?,
        listener: Int
    ) {
        val dialog = BottomDialog.newInstance()
        // The listener code is stored in the dialog, and the selection comes back through
        // onItemClicked above.
        dialog.setData(title, listener, list, selected)
        dialog.show(supportFragmentManager, "BottomDialog")
    }

    /**
     * Order matters: the views exist before the presenter starts, and the tab is built last with
     * extras that may be null.
     */
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated(intent)
        setupTab(intent.getStringExtra("id_kesehatan"), intent.getStringExtra("type"))
    }

    private fun renderView() {
        setupToolbar()
        val fab = findViewById<FloatingActionButton>(R.id.btn_add);
        fab.setOnClickListener { openAddPage() }
    }

    private fun setupTab(id_kesehatan: String?, type: String?) {
        // Stores the instance that goes into the pager in transactionFragment, so status filtering
        // targets the fragment that is on screen.
        val pesananFragment = TransactionManageFragment.newInstance(id_kesehatan, type).also { transactionFragment = it }
        val pesananTab = TabModel()
        pesananTab.title = getString(R.string.receivables_customer)
        pesananTab.fragment = pesananFragment

        val tabList = mutableListOf<TabModel>()
        tabList.add(pesananTab)
        setupViewPager(tabList)
    }

    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = "Histori Resep Obat"
            it.elevation = 0f
        }
    }

    private fun setupViewPager(listModel: List<TabModel>) {
        for (model in listModel)
            // Fragments are added to the shared adapter field before it is attached to the
            // ViewPager.
            viewPagerAdapter.addFragment(model.fragment, model.title)
        findViewById<ViewPager>(R.id.viewpager).adapter = viewPagerAdapter
    }
}
