/*
 * Builds the app's menu screen: it binds each menu row to a screen launch, a web page or a
 * presenter action, and shows the presenter's profile data, premium state and errors. The hosting
 * activity must implement MenuClick, which onAttach enforces. initAction stores the inflated view,
 * wires the listeners and only then notifies the presenter, whose callbacks write into that view.
 * Screens started with a request code report back through onActivityResult, which reloads the
 * profile or asks the host to reload its store. onDetach drops the host reference and tears down
 * the presenter.
 */
package id.norverio.android.feature.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import id.norverio.android.R
import id.norverio.android.base.BaseFragment
import id.norverio.android.feature.camera.photoPegawai.CameraPhotoActivity
import id.norverio.android.feature.camera.registerCamera.CameraActivity
import id.norverio.android.feature.dataBerkasPegawai.list.BerkasPegawaiListActivity
import id.norverio.android.feature.dataKeluarga.list.DataKeluargaListActivity
import id.norverio.android.feature.dataPendidikan.list.DataPendidikanListActivity
import id.norverio.android.feature.fingerPrint.registerFingerprint.FingerPrintActivity
import id.norverio.android.feature.setting.account.AccountActivity
import id.norverio.android.feature.setting.password.PasswordActivity
import id.norverio.android.feature.webview.WebViewActivity
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.AppConstant
import id.norverio.android.utils.glide.GlideApp

class MenuFragment : BaseFragment<MenuPresenter, MenuContract.View>(), MenuContract.View {

    /**
     * Callback the host activity provides; it is invoked only when a result with codeStore comes
     * back as RESULT_OK.
     */
    interface MenuClick {
        fun loadStore()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MenuFragment {
            // The arguments Bundle is set but carries no values.
            val fragment = MenuFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in initAction; every view callback below reads it, so any presenter callback
     * arriving before initAction throws UninitializedPropertyAccessException.
     */
    private lateinit var _view: View
    /**
     * Set together with onMenu in onAttach, but unlike onMenu it is not cleared in onDetach.
     */
    private var context: Context? = null
    private var onMenu: MenuClick? = null

    /**
     * codeProfile is shared by the account screen and the three data list screens, so a RESULT_OK
     * from any of them triggers a profile reload.
     */
    private val codeProfile = 1001
    private val codeStore = 1002

    @SuppressLint("SetTextI18n")
    private fun renderView() {
        // The version label is a fixed string, not read from package info.
        _view.findViewById<TextView>(R.id.tv_version).text = "v1.0.1"

        _view.findViewById<LinearLayout>(R.id.ll_account).setOnClickListener { openProfilePage() }
        _view.findViewById<LinearLayout>(R.id.btn_account).setOnClickListener { openProfilePage() }
        _view.findViewById<LinearLayout>(R.id.btn_datakeluarga).setOnClickListener { openDatakeluargaPage() }
        _view.findViewById<LinearLayout>(R.id.btn_pendidikan).setOnClickListener { openDatapendidikanPage() }
        _view.findViewById<LinearLayout>(R.id.btn_berkas).setOnClickListener { openDataBerkasPegawaiPage() }
        _view.findViewById<LinearLayout>(R.id.btn_password).setOnClickListener { openPasswordPage() }
        _view.findViewById<LinearLayout>(R.id.btn_fingerprintd).setOnClickListener { openFingerPrintPage() }
        _view.findViewById<LinearLayout>(R.id.btn_camerafoto).setOnClickListener { openCameraPegawaiPage() }
        _view.findViewById<LinearLayout>(R.id.btn_camera).setOnClickListener { openCameraPage() }
        // The premium URL is fetched from the presenter at click time, not when the listeners are
        // bound.
        _view.findViewById<LinearLayout>(R.id.btn_premium).setOnClickListener { openWebviewPage("Premium", presenter?.getPremiumUrl()!!) }
        _view.findViewById<LinearLayout>(R.id.btn_privacy).setOnClickListener { openWebviewPage(getString(R.string.lbl_setting_privacy_title), AppConstant.URL.PRIVACY) }
        _view.findViewById<LinearLayout>(R.id.btn_terms).setOnClickListener { openWebviewPage(getString(R.string.lbl_setting_term_title), AppConstant.URL.TERM) }
        _view.findViewById<LinearLayout>(R.id.btn_help).setOnClickListener { openWebviewPage(getString(R.string.lbl_about), AppConstant.URL.ABOUT) }
        // Logout is left entirely to the presenter; the fragment does not navigate here.
        _view.findViewById<LinearLayout>(R.id.btn_logout).setOnClickListener { presenter?.onLogout() }
    }

    /**
     * _view must be set before renderView, which looks up every row through it, and the presenter
     * is told last so its callbacks find the view ready.
     */
    override fun initAction(view: View) {
        _view = view
        renderView()
        presenter?.onViewCreated()
    }

    override fun loadProfile() {
        presenter?.loadProfile()
    }

    /**
     * Only RESULT_OK counts: for example, returning from AccountActivity with codeProfile and
     * RESULT_OK reloads the profile, while RESULT_CANCELED with the same code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == codeProfile && resultCode == Activity.RESULT_OK) {
            presenter?.loadProfile()
        }else if(requestCode == codeStore && resultCode == Activity.RESULT_OK) {
            onMenu?.loadStore()
        }
    }

    /**
     * Admin, other and sales pages all hide the premium section; only onPremium can show it again.
     */
    override fun onAdminPage() {
        _view.findViewById<LinearLayout>(R.id.ll_premium).visibility = View.GONE
    }

    /**
     * Attaching to a context that is not MenuClick throws, so this fragment can live only in an
     * activity implementing it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MenuClick) {
            onMenu = context
            this.context = context
        } else {
            throw RuntimeException("$context must implement MenuClick")
        }
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    /**
     * The presenter is destroyed on detach rather than when the view is destroyed.
     */
    override fun onDetach() {
        super.onDetach()
        onMenu = null
        presenter?.onDestroy()
    }

    /**
     * Leaves ll_premium untouched, so its visibility stays as the layout or an earlier onPremium
     * set it.
     */
    override fun onMasterPage() {
    }

    override fun onOtherPage() {
        _view.findViewById<LinearLayout>(R.id.ll_premium).visibility = View.GONE
    }

    /**
     * Premium users get the upgrade section hidden; non-premium users see it.
     */
    override fun onPremium(premium: Boolean) {
        if(premium) {
            _view.findViewById<LinearLayout>(R.id.ll_premium).visibility = View.GONE
        } else {
            _view.findViewById<LinearLayout>(R.id.ll_premium).visibility = View.VISIBLE
        }
    }

    override fun onSalesPage() {
        _view.findViewById<LinearLayout>(R.id.ll_premium).visibility = View.GONE
    }

    override fun openCameraPage() {
        startActivity(Intent(activity, CameraActivity::class.java))
    }

    override fun openCameraPegawaiPage() {
        startActivity(Intent(activity, CameraPhotoActivity::class.java))
    }

    override fun openDataBerkasPegawaiPage() {
        startActivityForResult(Intent(activity, BerkasPegawaiListActivity::class.java), codeProfile)
    }

    override fun openDatakeluargaPage() {
        startActivityForResult(Intent(activity, DataKeluargaListActivity::class.java), codeProfile)
    }

    override fun openDatapendidikanPage() {
        startActivityForResult(Intent(activity, DataPendidikanListActivity::class.java), codeProfile)
    }

    override fun openFingerPrintPage() {
        startActivity(Intent(activity, FingerPrintActivity::class.java))
    }

    override fun openPasswordPage() {
        startActivity(Intent(activity, PasswordActivity::class.java))
    }

    /**
     * The URL goes to whatever app handles ACTION_VIEW for it, opened as a new task and document.
     */
    override fun openPaymentPage(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(intent)
    }

    override fun openProfilePage() {
        startActivityForResult(Intent(activity, AccountActivity::class.java), codeProfile)
    }

    /**
     * Title and URL travel as extras under the AppConstant.Webview keys.
     */
    override fun openWebviewPage(title: String, url: String) {
        val newIntent = Intent(activity, WebViewActivity::class.java)
        newIntent.putExtra(AppConstant.Webview.TITLE, title)
        newIntent.putExtra(AppConstant.Webview.URL, url)
        startActivity(newIntent)
    }

    /**
     * Both fields are blanked first so that a null name or phone shows empty text instead of the
     * previous profile's values.
     */
    override fun setProfile(name: String?, phone: String?, photo: String?) {
        with(_view) {
            findViewById<TextView>(R.id.tv_name).text = ""
            findViewById<TextView>(R.id.tv_phone).text = ""

            if(name != null)
                findViewById<TextView>(R.id.tv_name).text = name

            if(phone != null)
                findViewById<TextView>(R.id.tv_phone).text = phone

            // The photo is center-cropped, then circle-cropped; the user drawable shows while
            // loading and if the load fails.
            GlideApp.with(requireActivity()).load(photo)
                .error(R.drawable.user)
                .placeholder(R.drawable.user)
                .transform(CenterCrop(), CircleCrop())
                .into(findViewById<ImageView>(R.id.iv_photo))
        }
    }

    /**
     * Three server codes lead away from the screen (login restart, maintenance, update); any other
     * code only shows its message as a toast.
     */
    override fun showErrorMessage(code: Int, msg: String) {
        when(code) {
            RestException.CODE_USER_NOT_FOUND -> restartLoginActivity()
            RestException.CODE_MAINTENANCE -> openMaintenanceActivity()
            RestException.CODE_UPDATE_APP -> openUpdateActivity()
            else -> toast(msg)
        }
    }

    /**
     * activity!! requires the fragment to be attached when the presenter is created, else it
     * throws.
     */
    override fun createPresenter(): MenuPresenter {
        return MenuPresenter(activity!!, this)
    }


}
