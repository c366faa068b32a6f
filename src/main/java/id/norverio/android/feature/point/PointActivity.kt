/*
 * Lets the user pick a point on a Google map and returns that point's address, latitude and
 * longitude to the calling activity. A point can come from a tap on the map, a place chosen in the
 * autocomplete search, or the presenter calling setLocation. Each of these stores the point in
 * sydney and then calls addMarker. addMarker recentres the camera, draws a single marker and
 * reverse-geocodes the point on a background thread to fill the three text fields. The save button
 * sends those fields to the presenter, which answers through addPoint or onClose. Both set the
 * result and finish. Map calls only take effect after onMapReady stores gMap, but geocoding runs
 * even before that.
 */
package id.norverio.android.feature.point

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView


import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser

import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.compat.Place
import com.google.android.libraries.places.compat.ui.PlaceAutocompleteFragment
import com.google.android.libraries.places.compat.ui.PlaceSelectionListener

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.models.store.Point
import id.norverio.android.network.AppConfig
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast

import java.net.URL

import org.jetbrains.anko.doAsyncResult
import org.jetbrains.anko.uiThread

@SuppressLint("PotentialBehaviorOverride", "SetTextI18n")
class PointActivity : BaseActivity<PointPresenter, PointContract.View>(), PointContract.View, OnMapReadyCallback {

  private val handler = Handler()
  private var myRunnable : Runnable ?= null
  private var gMap: GoogleMap? = null
  internal lateinit var date: String
  internal lateinit var title: String
  internal lateinit var latLng: LatLng
  var locationLatLng: LatLng ?= null
  var pickUpLatLng: LatLng ?= null
  /**
   * The currently selected point. Each selection path writes it before calling addMarker, and
   * addMarker places the marker and geocodes from this field rather than from its latlng argument.
   */
  private var sydney = LatLng(3.926143, 108.376515)
  internal lateinit var cameraPosition: CameraPosition
  internal lateinit var center: LatLng

  internal lateinit var mapFragment: SupportMapFragment

  /**
   * Called from the map-click listener. Redrawing through addMarker clears the map, registers the
   * listener again and refreshes the fields for the tapped point.
   */
  private fun changeLoc(sydney: LatLng) {
    this.sydney = sydney
    addMarker(this.sydney, "", "")
  }

  /**
   * For LatLng(3.926143, 108.376515) this gives BASE_URL +
   * "maps/api/geocode/json?latlng=3.926143,108.376515&sensor=false&key=" followed by the key
   * string resource.
   */
  private fun getURL(from: LatLng): String {
    val urlBuilder = StringBuilder()
    urlBuilder.append(AppConfig.INSTANCE.getBASE_URL() + "maps/api/geocode/json?")
    urlBuilder
        .append("latlng=")
        .append(from.latitude)
        .append(',')
        .append(from.longitude)
        .append("&sensor=false&")
        .append("key=${resources.getString(R.string.google_maps_api_key)}")
    return urlBuilder.toString()
  }

    /**
     * getMapAsync returns at once, and the map arrives later through onMapReady.
     */
    private fun renderView() {
      (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
      setupAutoCompleteFragment()
      findViewById<Button>(R.id.btn_save).setOnClickListener {
        // The loading dialog is hidden again in showMessage or in addPoint.
        showLoadingDialog()
        val namepoint = findViewById<TextView>(R.id.et_namedest).text.toString()
        val latpoint = findViewById<TextView>(R.id.et_dest).text.toString()
        val lngpoint = findViewById<TextView>(R.id.et_dest2).text.toString()
        // The fields are passed as raw text, so any parsing or checking of the numbers is left to
        // the presenter.
        presenter?.onSave(namepoint, latpoint, lngpoint)
      }

      findViewById<TextView>(R.id.et_location).setOnClickListener {
        presenter?.loadData()
      }
    }

    private fun setupAutoCompleteFragment() {
      // The autocomplete fragment is looked up with the platform fragmentManager, while the map
      // uses supportFragmentManager. The cast throws if this id is not found.
      val aucompletefrag = fragmentManager.findFragmentById(R.id.place_autocomplete_fragment2) as PlaceAutocompleteFragment
      val auFrag = aucompletefrag.view
      // The !! throws if the fragment has no view yet or the search input is missing.
      val edseacrh = auFrag?.findViewById<EditText>(R.id.places_autocomplete_search_input)!!
      with(edseacrh) {
        this.textSize = 14f
        this.isActivated
      }

      val btnsearch = auFrag.findViewById<View>(R.id.places_autocomplete_search_button) as ImageView
      with(btnsearch){
        this.setImageResource(R.drawable.ic_marker_dest)
      }

      val aucompleteheight = aucompletefrag.view?.height
      aucompletefrag.view?.setBackgroundResource(R.drawable.rounded_white_search)
      aucompletefrag.view?.setPadding(-20, -20, -20, -20)
      aucompletefrag.setHint(getString(R.string.lbl_address_hint))
      aucompletefrag.setOnPlaceSelectedListener(object : PlaceSelectionListener {
        override fun onError(status: Status) {
          status.statusMessage?.let { Log.e("Error", it) }
        }

        // The fields are filled at once from the place's address, and the geocode started by
        // addMarker then overwrites et_namedest with the formatted address. If place is null,
        // addMarker still runs with the previous sydney.
        override fun onPlaceSelected(place: Place?) {
          if (place != null){
            sydney = place.latLng
            place.name
            val address = place.address

            with(findViewById<TextView>(R.id.et_namedest)){
              this.text = "$address"
            }
            with(findViewById<TextView>(R.id.et_dest)){
              this.text = sydney.latitude.toString()
            }
            with(findViewById<TextView>(R.id.et_dest2)){
              this.text = sydney.longitude.toString()
            }
          }
          addMarker(sydney, "", "")
        }
      })
    }

  private fun setupToolbar() { supportActionBar?.run {
    setDisplayHomeAsUpEnabled(true)
    setDisplayShowHomeEnabled(true)
    elevation = 0f
    this.title = getString(R.string.lbl_location)
    elevation = 0f
  } }

  override fun addMarker(latlng: LatLng, title: String, date: String) {
    // Clearing first leaves at most one marker on the map.
    this.gMap?.clear()
    val cameraUpdate = CameraUpdateFactory.newLatLng(latlng)
    val zoom = CameraUpdateFactory.zoomTo(17f)
    this.gMap?.uiSettings?.isCompassEnabled = false
    this.gMap?.moveCamera(cameraUpdate)
    this.gMap?.animateCamera(zoom)
    // Every caller sets sydney to latlng before calling, so the marker and the camera target
    // agree.
    gMap?.addMarker(MarkerOptions().position(this.sydney).title(title).snippet(date).visible(true))
    // Tapping the map moves the marker to the tapped point
    gMap?.setOnMapClickListener { point ->
      gMap?.clear()
      gMap?.addMarker(MarkerOptions().position(point).snippet(point.toString()))
      changeLoc(point)
    }

    // Reverse-geocode the marker position and fill in the address fields
    val url = getURL(this.sydney)
    // Only the network read runs off the UI thread. A failure is recorded in error and leaves the
    // result empty.
    doAsyncResult{
      var error: Exception? = null
      val resultat = try {
        String(URL(url).readBytes())
      } catch (e: Exception) {
        error = e
        ""
      }
      uiThread {
        // On failure a toast is shown and parsing is skipped, so the fields keep their earlier
        // text.
        error?.let {
          toast(this@PointActivity, this@PointActivity, it.message ?: it.toString())
          return@uiThread
        }
        val parser: Parser = Parser()
        val stringBuilder: StringBuilder = StringBuilder(resultat)
        val json: JsonObject = parser.parse(stringBuilder) as JsonObject
        // The !! throws if the response has no "results" array.
        val results = json.array<Any>("results")!!
        // Only the first result is used. With zero results the address becomes an empty string.
        val address = (results.firstOrNull() as? JsonObject)?.get("formatted_address") ?: ""
        with(findViewById<TextView>(R.id.et_namedest)){
          this.text = "$address"
        }
        // sydney is read when this block runs, so a tap made while the request was in flight shows
        // the newer coordinates.
        with(findViewById<TextView>(R.id.et_dest)){
          this.text = sydney.latitude.toString()
        }
        with(findViewById<TextView>(R.id.et_dest2)){
          this.text = sydney.longitude.toString()
        }
      }
    }
  }

  override fun setLocation(latlong: LatLng) {
    this.sydney = latlong
    addMarker(this.sydney, "", "")
  }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
      renderView()
      presenter?.onViewCreated()
    }

    /**
     * Three error codes send the user to another activity. Any other code shows a toast, and only
     * when the message is non-null.
     */
    override fun showMessage(errorCode: Int, errorMessage: String?) {
      hideLoadingDialog()
      when (errorCode) {
        RestException.CODE_USER_NOT_FOUND     -> restartLoginActivity()
        RestException.CODE_MAINTENANCE        -> openMaintenanceActivity()
        RestException.CODE_UPDATE_APP         -> openUpdateActivity()
        else                                  -> errorMessage?.let { toast(this, this, it) }
      }
    }

    override fun addPoint(location: String, latitude: String, longitude: String) {
      hideLoadingDialog()
      // The intent that launched this activity is reused to carry the result extras.
      val intent = intent
      intent.putExtra("location", location)
      intent.putExtra("latitude", latitude)
      intent.putExtra("longitude", longitude)
      setResult(Activity.RESULT_OK, intent)
      finish()
      Log.d("isinya", "$location $latitude $longitude")
    }

    /**
     * Returns the presenter's Point under the "data" extra instead of the three separate fields.
     */
    override fun onClose(data: Point) {
      val intent = intent
      intent.putExtra("data", data)
      setResult(Activity.RESULT_OK, intent)
      finish()
    }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The home button finishes the activity, and the event is still passed on to super.
    if (item.itemId == android.R.id.home) finish()
    return super.onOptionsItemSelected(item)
  }

  override fun openSuccessPage(id: String) {}

  override fun onResume() {
    super.onResume()
    setupToolbar()
  }

    /**
     * Passing null removes every pending callback and message on the handler. The presenter is
     * notified last.
     */
    override fun onDestroy() {
      super.onDestroy()
      gMap?.clear()
      handler.removeCallbacksAndMessages(null)
      myRunnable?.let { handler.removeCallbacks(it) }
      presenter?.onDestroy()
    }

      override fun createLayout(): Int = R.layout.activity_maps_point

    override fun createPresenter(): PointPresenter = PointPresenter(this, this)

    /**
     * Markers are requested only after gMap is set, so the presenter's later addMarker or
     * setLocation calls reach a live map.
     */
    override fun onMapReady(map: GoogleMap) {

      this.gMap = map
      presenter?.getMarkers()
    }
}
