/*
 * Hosts the app's main screen, where a bottom navigation bar switches among three fragments that
 * share one container: the chosen fragment is shown and the other two are hidden. The KPI tab
 * opens a separate activity instead. The presenter keeps the selected tab id. The back button
 * reads that id to return to home, or, when home is selected, to exit only on a second press
 * within two seconds. A language picked from the options menu is saved to shared preferences and
 * applied again each time the view is rendered. Presenter errors are routed by code to login,
 * maintenance or update screens, or shown as a toast.
 */
package id.norverio.android.feature.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.chat.list.ChatListActivity;
import id.norverio.android.feature.home.HomeFragment;
import id.norverio.android.feature.kinerja.main.MainKinerjaActivity;
import id.norverio.android.feature.menu.MenuFragment;
import id.norverio.android.feature.news.NewsFragment;
import id.norverio.android.models.user.User;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.toast;
import id.norverio.android.utils.AppSession;

import java.util.Locale;

class MainActivity : BaseActivity<MainPresenter, MainContract.View>(), MainContract.View, MenuFragment.MenuClick {

    /**
     * Each fragment is created once per activity instance and reused. Its isAdded flag decides
     * whether a tab switch adds it to the container or only shows it.
     */
    private var menuFragment: MenuFragment = MenuFragment.newInstance()
    private var homeFragment: HomeFragment = HomeFragment.newInstance()
    private var newsFragment: NewsFragment = NewsFragment.newInstance()
    /**
     * Holds the transaction begun by the most recent replaceContent call. It is replaced on every
     * call.
     */
    private var ft: FragmentTransaction? = null

    lateinit var adView: AdView

    lateinit var mBtn: Button

    private var appSession = AppSession()

    override fun createPresenter(): MainPresenter = MainPresenter(this, this)
    override fun createLayout(): Int = R.layout.activity_main

    /**
     * Applies the stored language first, then wires the bottom bar so that every item selection
     * goes through replaceContent.
     */
    private fun renderView() {
        loadLocate()

        // Every branch returns true, so the bar marks the tapped item as selected. This includes
        // the KPI item, which opens another activity, and the else branch, which changes no
        // content.
        val onNavMenu =
            BottomNavigationView.OnNavigationItemSelectedListener { item ->

                when (item.itemId) {
                    R.id.navigation_kpi -> {
                        replaceContent(R.id.navigation_kpi)
                        return@OnNavigationItemSelectedListener true
                    }

                    R.id.navigation_account -> {
                        replaceContent(R.id.navigation_account)
                        return@OnNavigationItemSelectedListener true
                    }

                    R.id.navigation_home -> {
                        replaceContent(R.id.navigation_home)
                        return@OnNavigationItemSelectedListener true
                    }

                    R.id.navigation_news -> {
                        replaceContent(R.id.navigation_news)
                        return@OnNavigationItemSelectedListener true
                    }

                    else -> {
                        return@OnNavigationItemSelectedListener true
                    }
                }
            }

        findViewById<BottomNavigationView>(R.id.bottomBar).setOnNavigationItemSelectedListener(onNavMenu)
        // A null tint list makes the bar draw each icon with its own colors instead of a shared
        // tint.
        findViewById<BottomNavigationView>(R.id.bottomBar).itemIconTintList = null;
    }

    /**
     * Skips fragments that were never added, so tabs not yet visited are left alone.
     */
    private fun hideFragment(ft: FragmentTransaction, fragment: Fragment) {
        if (fragment.isAdded) {
            ft.hide(fragment)
        }
    }

    /**
     * The id is passed to the presenter before any switch, so getSelectedIdMenu reflects every
     * tab, KPI included. For example, choosing news while only home has been added adds news to
     * the container, hides home and skips menu because it was never added.
     */
    private fun replaceContent(id: Int) {
        ft = supportFragmentManager.beginTransaction()
        presenter?.setSelectedIdMenu(id)
        when (id) {
            R.id.navigation_home -> {
                supportActionBar?.title = getString(R.string.app_name)
                if (homeFragment.isAdded) {
                    ft!!.show(homeFragment)
                } else {
                    ft!!.add(R.id.fragment_container, homeFragment)
                }
                ft!!.commit()
                hideFragment(ft!!, menuFragment)
                hideFragment(ft!!, newsFragment)
            }
            // No fragment changes here. The selected id is still KPI, so pressing back on return
            // selects home.
            R.id.navigation_kpi -> {
                val intent = Intent(this, MainKinerjaActivity::class.java);
                startActivity(intent);
            }
            R.id.navigation_news -> {
                supportActionBar?.title = getString(R.string.tab_news)
                if (newsFragment.isAdded) {
                    ft!!.show(newsFragment)
                } else {
                    ft!!.add(R.id.fragment_container, newsFragment)
                }
                ft!!.commit()
                hideFragment(ft!!, homeFragment)
                hideFragment(ft!!, menuFragment)
            }
            R.id.navigation_account -> {
                supportActionBar?.title = getString(R.string.account)
                if (menuFragment.isAdded) {
                    ft!!.show(menuFragment)
                } else {
                    ft!!.add(R.id.fragment_container, menuFragment)
                }
                ft!!.commit()
                hideFragment(ft!!, homeFragment)
                hideFragment(ft!!, newsFragment)
            }
            else -> {
                supportActionBar?.title = getString(R.string.app_name)
                if (homeFragment.isAdded) {
                    ft!!.show(homeFragment)
                } else {
                    ft!!.add(R.id.fragment_container, homeFragment)
                }
                ft!!.commit()
                hideFragment(ft!!, menuFragment)
                hideFragment(ft!!, newsFragment)
            }
        }
    }

    override fun setInfo(user: User) {
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()

        presenter?.onViewCreated()

    }

    /**
     * Set by the first back press on home and cleared two seconds later. It decides whether the
     * next press exits.
     */
    private var isPressTwice = false

    /**
     * On home, the first press sets the flag, shows a toast and schedules a reset after 2000 ms,
     * and a second press before the reset calls finishAffinity. On any other tab, back selects
     * home through the bar instead of leaving.
     */
    override fun onBackPressed() {
        if (R.id.navigation_home == presenter?.getSelectedIdMenu()) {
            if (!isPressTwice) {
                isPressTwice = true
                toast(this, "Click again to exit")
                Handler().postDelayed({ isPressTwice = false }, 2000)
            } else {
                finishAffinity()
            }
        } else {
            selectMenu(R.id.navigation_home)
        }
    }

    override fun openChatPage() {
        startActivity(Intent(this, ChatListActivity::class.java))
    }


    /**
     * Setting selectedItemId triggers the bar's listener, so the content switch and the presenter
     * update run through replaceContent.
     */
    override fun selectMenu(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = id
    }

    /**
     * Reloads home only after it has been added. Before then, the call does nothing.
     */
    override fun loadStore() {
        if (homeFragment.isAdded) homeFragment.reloadData()
    }

    /**
     * Known codes open a dedicated screen. Any other code shows msg as a toast.
     */
    override fun showErrorMessage(code: Int, msg: String) {
        when {
            code == RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            code == RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            code == RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> toast(this, msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Resets the title to the app name on every resume, even while the news or account tab is
     * showing.
     */
    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    private fun setupToolbar() {
        supportActionBar?.title = getString(R.string.app_name)
        supportActionBar?.elevation = 0f
        supportActionBar?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.color.colorPrimaryDark
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the language item is handled here. Other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_language -> {
            showChangeLang()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun showChangeLang() {
        val listItems = arrayOf("English", "Indonesia")
        val mBuilder = AlertDialog.Builder(this, R.style.DialogPhoto)
        mBuilder.setTitle(getString(R.string.change_language))
        // An index of -1 preselects no item. Index 0 saves "en" and index 1 saves "in", matching
        // the order of listItems.
        mBuilder.setSingleChoiceItems(listItems, -1, DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                0 -> {
                    setLocate("en")
                    // Recreating the activity rebuilds the screen with the new configuration, and
                    // renderView then applies the stored value again through loadLocate.
                    recreate()
                }
                1 -> {
                    setLocate("in")
                    recreate()
                }
            }
            dialog.dismiss()
        })

        val mDialog = mBuilder.create()
        mDialog.show()
    }

    /**
     * Sets the process default locale, updates the base context's resources and saves the code to
     * preferences. Because loadLocate also calls this method, every load writes the same value
     * back.
     */
    private fun setLocate(Lang: String) {
        val locale = Locale(Lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        val editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
        editor.putString("My_Lang", Lang);
        editor.apply()
    }

    /**
     * Reads the value that setLocate stores under "Settings"/"My_Lang". Nothing stored yet keeps
     * the device language.
     */
    private fun loadLocate(){
        val sharedPreferences = getSharedPreferences("Settings", Activity.MODE_PRIVATE)
        // The empty default lets the isNullOrEmpty check below skip the locale change when nothing
        // has been saved.
        val language = sharedPreferences.getString("My_Lang", "");
        if (!language.isNullOrEmpty()) {
            setLocate(language)
        }
    }




}
