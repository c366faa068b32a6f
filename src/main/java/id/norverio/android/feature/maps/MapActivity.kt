/*
 * Follows one staff member on a Google Map. The key from the launch intent lets MapPresenter fetch
 * that person's position, and the presenter reports back through addMarker, setData or
 * showMessage. The map loads asynchronously, and onMapReady stores it and asks for markers for the
 * first time. After that, a Handler loop asks again every ten seconds, a swipe can also trigger a
 * reload, and onDestroy removes every pending handler message. Each call to addMarker wipes the
 * map, centres it on the new point at zoom 17 and draws one custom marker.
 */
package id.norverio.android.feature.maps

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast

import kotlinx.android.synthetic.main.activity_maps.*

class MapActivity : BaseActivity<MapPresenter, MapContract.View>() ,  MapContract.View, OnMapReadyCallback {
    override fun createPresenter(): MapPresenter {
        return MapPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_maps
    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()
        presenter?.onViewCreated()
    }

    // This stays null until onMapReady, so an addMarker call before then only stops the spinner
    // and draws nothing.
    private var gMap : GoogleMap? = null


    internal lateinit var cameraPosition: CameraPosition
    internal lateinit var latLng: LatLng
    internal lateinit var center: LatLng
    internal var markerOptions: MarkerOptions = MarkerOptions()
    internal lateinit var title: String
    internal lateinit var date: String
    internal lateinit var mapFragment: SupportMapFragment
    // The no-argument Handler is bound to the looper of the thread that creates it, which here is
    // the main thread, so the posted runnables run on the UI thread.
    private val handler = Handler()
    private var myRunnable: Runnable? = null

    private fun renderView() {

        sw_refresh.setOnRefreshListener { reloadData() }

        // Reload the markers every ten seconds
        val myRunnable = object : Runnable {
            override fun run() {
                reloadData()
                // The runnable posts itself again, so the loop keeps going until onDestroy removes
                // the handler's callbacks.
                handler.postDelayed(this, 10000L)
            }
        }
        // The first tick comes ten seconds after renderView, while the very first fetch comes from
        // onMapReady.
        handler.postDelayed(myRunnable, 10000L)

        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment

        // The map library calls onMapReady on the main thread once the map is ready.
        mapFragment.getMapAsync(this)


    }

    override fun onAdminPage() {
    }

    override fun onSalesPage() {
    }

    override fun onMasterPage(isMaster: Boolean) {
    }


    private fun setupToolbar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = "Tracking Staff"
            it.elevation = 0f
        }
    }
    override val key: String?
    get() {
        // The !! throws if the activity was started without a "key" extra.
        var key : String = intent.getStringExtra("key")!!
        Log.d("Keynya", key)
        return key
    }

    override fun setData(staff_name: String?, staff_company: String?) {
        // The text is cleared first so that a null name leaves it empty instead of showing the
        // previous name.
        textView.text = ""
        if (staff_name != null){ textView.text = staff_name}
    }

    override fun reloadData() {
        sw_refresh.isRefreshing = true
        presenter?.getMarkers()
    }

    override fun addMarker(latlng: LatLng, title: String, date: String) {
        sw_refresh.isRefreshing = false

        // Clearing removes the earlier marker, so only the latest position is shown.
        gMap?.clear()

        var center = CameraUpdateFactory.newLatLng(latlng)
        var zoom = CameraUpdateFactory.zoomTo(17f)

        // The camera jumps straight to the point, then animates to zoom 17, which is close to
        // street level.
        gMap?.moveCamera(center)
        gMap?.animateCamera(zoom)

        gMap?.let { googleMap ->
            googleMap.addMarker(MarkerOptions().apply {
                position(latlng)
                title(title)
                snippet(date)
                icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                flat(true)
            })
        }

        // This listener is set again on every update, and tapping the info window shows the
        // marker's title in a toast.
        gMap?.setOnInfoWindowClickListener {marker ->
            Toast.makeText(applicationContext, marker.title, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Pressing home finishes the activity, and super is still called afterwards.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler, including the
        // ten-second reload loop.
        handler.removeCallbacksAndMessages(null)
        myRunnable?.let { handler.removeCallbacks(it) }
        presenter?.onDestroy()
    }

    override fun showMessage(code: Int, msg: String?) {
        // Any code other than the three navigation codes shows msg as a toast, but only when msg
        // is not null.
        hideLoadingDialog()
        when(code) {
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
                msg?.let { toast(this, it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting up the toolbar in onResume reapplies the title each time the screen comes back
        // to the front.
        setupToolbar()
    }
    override fun onMapReady(map: GoogleMap) {
        this.gMap = map
        // The first fetch waits until here because the marker can only be drawn once a GoogleMap
        // exists.
        presenter?.getMarkers()
    }
}
