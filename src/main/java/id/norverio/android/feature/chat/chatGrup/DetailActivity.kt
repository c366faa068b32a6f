/*
 * Shows one group chat and keeps it fresh by polling: a self-rescheduling Runnable on the shared
 * handler asks the presenter for page 1 every 3 seconds, and the presenter answers through
 * setProducts, which rebuilds the whole list and header. Scrolling in either direction cancels
 * everything pending on that handler. Polling comes back when the list settles at its bottom, when
 * the down button is tapped or when a message is sent. User actions (text, reply, photo, emoji,
 * location) go to the presenter, and results from the photo chooser and PointActivity arrive
 * through onActivityResult. renderView must run before presenter.onViewCreated, because it creates
 * the adapters and the lateinit choosePhotoHelper.
 */
package id.norverio.android.feature.chat.chatGrup

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aminography.choosephotohelper.ChoosePhotoHelper
import id.norverio.android.utils.Helper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.chat.chatUser.SwipeChat
import id.norverio.android.feature.dialog.DetailDialog
import id.norverio.android.feature.display.DisplayActivity
import id.norverio.android.feature.point.PointActivity
import id.norverio.android.models.chat.DetailChat
import id.norverio.android.models.job.Job
import id.norverio.android.models.price.Price
import id.norverio.android.models.staff.Staff
import id.norverio.android.models.store.Point
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.ImageCompression
import id.norverio.android.utils.ImageUtil
import id.norverio.android.utils.Sound
import id.norverio.android.utils.glide.GlideApp

import kotlinx.android.synthetic.main.activity_chat_grup_detail.*

import java.io.File

/**
 * Besides the view contract, it serves as DetailDialog's listener, so a member tapped in the
 * detail dialog arrives in onUserClicked.
 */
class DetailActivity : BaseActivity<DetailPresenter, DetailContract.View>(), DetailContract.View,
    DetailDialog.Listener {

    /**
     * Runs once from startingUpActivity and wires every listener; anything that reads
     * choosePhotoHelper or scrollListener fails with an uninitialized-property error if called
     * earlier.
     */
    @SuppressLint("ResourceAsColor")
    private fun renderView() {
        setSupportActionBar(toolbars)
        // These extras only seed the toolbar and header; setProducts later overwrites et_name and
        // tv_initial with the first message's position field.
        val name = intent.getStringExtra("name")

        val img = intent.getStringExtra("img")

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = name
            actionBar.elevation = 0F
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.colorPrimaryDark))
        }
        et_name.setText(name)
        tv_initial.setText(Helper.getInisialName(name))
        Sound.stopSound()
        // Reloads the chat every 3 seconds and schedules itself again
        val refresh = object : Runnable {
            override fun run() {
                reloadData()
                handler.postDelayed(this, 3000.toLong())
            }
        }
        // Each postDelayed(refresh) call, here and at every restart point, queues its own pending
        // run that then keeps rescheduling itself; removeCallbacksAndMessages(null) drops every
        // queued copy at once.
        handler.postDelayed(refresh, 3000.toLong())
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.adapter = adapter
        rv_list.layoutManager = mLayoutManager

        // Filling from the end keeps the newest messages at the bottom, next to the input bar,
        // even when there are too few rows to fill the screen.
        mLayoutManager.stackFromEnd = true
        // Only inserts that start at index 0 move the view to the first row; inserts that begin
        // further down leave the scroll position alone.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    mLayoutManager.scrollToPosition(0)
                }
            }
        })
        // A swipe removes the row from the adapter only and tells the presenter nothing, so the
        // next poll, which clears and refills the list, brings the row back if the server still
        // returns it.
        val ith = object : SwipeChat(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.removeAt(viewHolder.adapterPosition)
            }
        }
        val helper = ItemTouchHelper(ith)
        helper.attachToRecyclerView(rv_list)
        scrollListener = object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            override fun onFirstItemVisible(isFirstItem: Boolean) {
                sw_refresh.isEnabled = isFirstItem && adapter.itemCount < 0
            }

            // The next page is requested one second later through a new Handler, so the
            // removeCallbacksAndMessages calls on the shared handler do not cancel it. Example:
            // page 2 leads to loadDetail(tries = 3), while polling itself keeps asking for page 1.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Triggered only when new data needs to be appended to the list

                val nextPage = page+1;

                val h = Handler()
                h.postDelayed({
                    presenter?.loadDetail(tries = nextPage)
                }, 1000)
            }


            // A negative dy means the finger moved toward older messages, and a positive dy toward
            // newer ones. Both directions cancel the pending refresh so a reload does not jump the
            // list mid-scroll, and only upward movement shows the jump-down button. A dy of 0
            // changes nothing.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dy < 0) {
                    handler.removeCallbacksAndMessages(null)
                    myRunnable?.let { handler.removeCallbacks(it) }
                    ll_down.setVisibility(View.VISIBLE)
                } else if (dy > 0) {
                    handler.removeCallbacksAndMessages(null)
                    myRunnable?.let { handler.removeCallbacks(it) }

                    ll_down.setVisibility(View.GONE)
                }
            }
        }
// Add the scroll listener to the RecyclerView
        rv_list.addOnScrollListener(scrollListener)


        // canScrollVertically(1) returns false once the last row is fully visible; together with
        // the idle state, this restarts polling 3 seconds after the user settles at the bottom.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                if (!recyclerView.canScrollVertically(1) &&
                    newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    handler.postDelayed(refresh, 3000.toLong())

                }

            }
        })

        adapter.setCallback(object : DetailAdapter.ItemClickCallback {

            override fun onClick(data: DetailChat.Data) {
            }

            override fun getImage(data: DetailChat.Data) {
                // A message with no chat_images does nothing on tap.
                data.chat_images?.let { onCheckDownload(it) }
            }

            override fun getUser(data: DetailChat.Data) {
                onUser(data)
            }

            override fun getJob(data: DetailChat.Data) {
                // no_invoice must be non-null or the !! throws, even though onJob ignores the
                // value and only shows a dialog.
                onJob(data.no_invoice!!)
            }

            @SuppressLint("ObjectAnimatorBinding")
            override fun getChatReply(data: DetailChat.Data) {
                // chat_reply and reply must both be non-null or !! throws; reply is read as a
                // decimal list position, so text that is not a number throws NumberFormatException
                // at parseInt.
                val id = data.chat_reply!!
                Log.d("idnya",id)
                val animator =
                    ObjectAnimator.ofInt(
                        scrollView, "103",
                        tv_id_reply!!.top
                    ).setDuration(300)
                animator!!.start()
                val textView =findViewById<TextView>(R.id.tv_id_reply)
                textView.getParent().requestChildFocus(textView, textView);
                rv_list.smoothScrollToPosition(Integer.parseInt(data.reply!!))
            }

            // The quoted text goes to et_reply for display, and the id goes to et_id_reply, where
            // btn_send reads it as the reply target; it stays there until btn_closes empties it.
            override fun getReply(id: String, detail: String) {
                Log.d("datanya","$id$detail")
                ll_replys.visibility = View.VISIBLE
                et_reply.showKeyboard()
                et_reply.setText(detail)
                et_id_reply.setText(id)
                et_chat.requestFocus()
                et_chat.setSelection(et_chat.length()) //puts cursor at end of text

            }
        })
        // Restarts polling and jumps to the last row, which is the newest message because the list
        // stacks from the end.
        ll_down.setOnClickListener { view ->
            handler.postDelayed(refresh, 3000.toLong())
            mLayoutManager.scrollToPosition(adapter.itemCount - 1)
        }
        // Emojis sit in a 6-column grid. A tap sends the emoji's name_price through onCheckEmoji
        // behind a loading dialog, which the presenter's next callback (setProducts, onRefresh or
        // showMessage) hides.
        val mLayoutManager2 = GridLayoutManager(this, 6)
        rv_list1.layoutManager = mLayoutManager2
        rv_list1.adapter = adapter1

        adapter1.setCallback(object : EmojiAdapter.ItemClickCallback {

            override fun onClick(data: Price) {
                showLoadingDialog()
                presenter?.onCheckEmoji(data.name_price!!)
                ll_emoji.visibility= View.GONE
            }

        })

        // Tapping outside closes both panels. If both were open, the featured check runs second,
        // so et_bg ends up with bg_lightblue rather than black.
        frameLayout.setOnClickListener { view ->
            hideKeyboard()
            if (ll_chat.visibility == View.VISIBLE){
                ll_chat.visibility = View.GONE
                et_bg.setBackgroundResource(R.color.black);
            }
            if (ll_featured.visibility == View.VISIBLE){
                ll_featured.visibility = View.GONE
                et_bg.setBackgroundResource(R.drawable.bg_lightblue);
            }

        }

        btn_camera.setOnClickListener { view ->
            presenter?.onCheckPhoto()
        }
        close_btn.setOnClickListener { view ->
            hideKeyboard()
            ll_chat.visibility=View.GONE
        }
        btn_send.setOnClickListener { view ->
            hideKeyboard()
            ll_chat.visibility=View.GONE
            ll_replys.visibility=View.GONE
            ll_featured.visibility=View.GONE
            // The preview is cleared and the camera icon restored before sending. The text and
            // reply id are read before et_chat is emptied, so the order of these steps matters.
            loadPhoto("")
            iv_camera.visibility=View.VISIBLE
            val content = et_chat.text.toString()
            val id = et_id_reply.text.toString()

            presenter?.onCheck(content,id)
            et_chat.setText("")
            // A send restarts polling, because scrolling may have cancelled it.
            handler.postDelayed(refresh, 3000.toLong())
        }

        // Toggles the attachment panel. Either way the featured panel is closed, and et_bg is set
        // to match the resulting state.
        ll_btn_camera.setOnClickListener { view ->
            hideKeyboard()
            if (ll_chat.visibility == View.VISIBLE){
                ll_chat.visibility = View.GONE
                ll_featured.visibility = View.GONE
                et_bg.setBackgroundResource(R.color.black);
            }else {
                ll_chat.visibility = View.VISIBLE
                ll_featured.visibility = View.GONE
                et_bg.setBackgroundResource(R.drawable.bg_lightblue);
            }

        }

        // Closing the featured panel also hides the attachment, emoji and jump-down views, but
        // opening it hides only the emoji panel.
        ll_btn_featured.setOnClickListener { view ->
            hideKeyboard()
            if (ll_featured.visibility == View.VISIBLE
            ) {
                ll_featured.visibility = View.GONE
                ll_chat.visibility=View.GONE
                ll_emoji.visibility=View.GONE
                ll_down.visibility=View.GONE
            } else {
                ll_featured.visibility = View.VISIBLE
                ll_emoji.visibility=View.GONE
            }
        }
        btn_location.setOnClickListener { view ->
            onPointPage()
            ll_featured.visibility=View.GONE

        }
        btn_job.setOnClickListener { view ->
            onJobPage()
            ll_featured.visibility=View.GONE

        }

        // The emoji list is requested again each time the panel opens; setEmoji fills adapter1
        // when the presenter answers.
        btn_emoji.setOnClickListener { view ->
            if (ll_emoji.visibility == View.VISIBLE){
                ll_emoji.visibility = View.GONE
                ll_featured.visibility=View.GONE
            }else {
                presenter?.loadEmoji()
                ll_emoji.visibility = View.VISIBLE
                ll_featured.visibility = View.GONE
            }

        }

        btn_close.setOnClickListener { view ->
            if (ll_emoji.visibility == View.VISIBLE){
                ll_emoji.visibility = View.GONE
            }else {
                ll_emoji.visibility = View.GONE
            }

        }

        // The reply bar toggles, but the reply id is cleared in both cases, so the next send is
        // never a reply unless getReply runs again.
        btn_closes.setOnClickListener { view ->
            if (ll_replys.visibility == View.VISIBLE){
                ll_replys.visibility = View.GONE
            }else {
                ll_replys.visibility = View.VISIBLE
            }
            et_id_reply.setText("")
        }

        et_chat.setOnClickListener { view ->
            if (ll_featured.visibility == View.VISIBLE){
                ll_featured.visibility = View.GONE
                ll_emoji.visibility = View.GONE
            }else {
                ll_featured.visibility = View.GONE
                ll_emoji.visibility = View.GONE
            }

        }

        toolbars.setOnClickListener { view ->
            presenter?.onDetail()
        }
        et_chat.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER)
        // A picked path is compressed in an AsyncTask-style task. The compressed file's path goes
        // to the presenter and the preview only if the file exists. A missing file, or an empty or
        // blank path, clears both and shows the camera icon again.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build { path ->
            if (!path.isNullOrEmpty() && !path.isNullOrBlank()){
                object : ImageCompression(this@DetailActivity){
                    @SuppressLint("LongLogTag")
                    override fun onPostExecute(imagePath: String) {
                        super.onPostExecute(imagePath)
                        if (File(imagePath).exists()) {
                            Log.d("choosePhotoHelper compressed size", "" + ImageUtil.getSizeFile(imagePath))
                            presenter?.setImagePhotoPath(imagePath)
                            loadPhoto(imagePath)
                            iv_camera.visibility = View.GONE
                        }else{
                            presenter?.setImagePhotoPath(null)
                            loadPhoto("")
                            iv_camera.visibility = View.VISIBLE
                            showMessage(999, "Photo not found")
                        }
                    }
                }.execute(path)
            }else{
                presenter?.setImagePhotoPath(null)
                loadPhoto("")
                iv_camera.visibility = View.VISIBLE
            }

        }
        val domainToCheck = "http://yourUrl.com"
        if (domainToCheck.isValidUrl()) {
            Log.d("status domain","valid")
        }else{
            Log.d("status domain","no valid")
        }
    }

    /**
     * Returns true only when the whole string, not just part of it, matches Patterns.WEB_URL.
     */
    fun String.isValidUrl(): Boolean {
        // Validate URL
        return Patterns.WEB_URL.matcher(this).matches()
    }

    var myRunnable: Runnable? = null
    /**
     * These request codes tell results apart in onActivityResult. Results for CODE_OPEN_TRACK are
     * only passed on to choosePhotoHelper.
     */
    private val CODE_OPEN_ADD_LOCATION: Int = 1000
    private val CODE_OPEN_ADD_JOB: Int = 1001
    private val CODE_OPEN_TRACK: Int = 1002
    private lateinit var choosePhotoHelper: ChoosePhotoHelper
    val adapter = DetailAdapter()
    val adapter1 = EmojiAdapter()
    /**
     * This handler carries the polling chain. Clearing it with removeCallbacksAndMessages(null) on
     * scroll, before opening a private chat and in onDestroy is what stops polling.
     */
    var handler = Handler()
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    /**
     * A single dialog instance is reused; openDetailPage returns early while it is showing, so
     * repeated taps do not add it twice.
     */
    private val daysDialog = DetailDialog.newInstance()
    private var inactiveDialog: android.app.AlertDialog? = null
    private var scrollView: ScrollView? = null
    /**
     * Answers the contract with the intent's "position" extra, the same value openChat puts into
     * its welcome text.
     */
    override fun getPhone(): String?
        = intent.getStringExtra("position")

    /**
     * Stops any sound and hides the loading dialog without requesting new data.
     */
    override fun onRefresh() {
        Sound.stopSound()
        hideLoadingDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun setProducts(list: MutableList<DetailChat.Data>) {
        hideLoadingDialog()
        // Header fields are taken from the first element; a group with no messages yet only empties the list.
        if (list.isEmpty()) { adapter.clearAdapter(); return }
        val detailMessage = list.get(0).chat
        val position = list.get(0).photo
        val active = list.get(0).active
        val ukuran = list.get(0).position
        val alamat = list.get(0).detail
        val status = list.get(0).peserta
        // An active value of "0" hides the input buttons and shows detail in a dialog. Only OK
        // finishes the screen. Cancelling leaves it open with the buttons hidden, and a later
        // call with "0" shows the dialog again only once the previous one is closed.
        if(active=="0"){
            ll_button.visibility=View.GONE
            val builder = android.app.AlertDialog.Builder(this)
            builder.setTitle("Info")
            builder.setMessage(alamat)
            builder.setCancelable(true)
            builder.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()

            }
            if (inactiveDialog?.isShowing != true) inactiveDialog = builder.show()

        }else{
            ll_button.visibility=View.VISIBLE
        }
        // The participant count is embedded as given; for example, a peserta of "12" yields
        // "Peserta 12 Anggota".
        et_status.setText("Peserta $status Anggota")
        et_name.setText(ukuran)
        tv_initial.setText(Helper.getInisialName(ukuran))

        // Clearing before setting makes each call a full replacement rather than an append, which
        // is why swiped rows return after the next poll.
        adapter.clearAdapter()
        adapter.setItems(list)
    }

    override fun setEmoji(list: MutableList<Price>) {
        hideLoadingDialog()
        adapter1.setItems(list)
    }

    /**
     * The chosen file comes back through the callback built in renderView, once onActivityResult
     * and onRequestPermissionsResult have forwarded the system results to the helper.
     */
    override fun openImageChooser(user: String, domain: String, source: String) {
        choosePhotoHelper.openChooser(user, domain, source)
    }


    /**
     * Shares the code as plain text through the system chooser, so the user picks the target app.
     */
    override fun openShare(code: String) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        val shareBody = "Check your Order Status at: $code"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, "Send to"))
    }

    override fun onPremiumPage(premium: Boolean) {

    }

    override fun onAdminPage() {

    }

    override fun onMasterPage() {

    }

    override fun onStaffPage() {

    }

    /**
     * Reloads page 1 and empties the input field.
     */
    override fun onCloses(code: Int) {
        reloadData()
        et_chat.setText("")
    }

    override fun openSuccessPage(id: String) {

    }

    override fun startingUpActivity(savedInstanceState: Bundle?) {
        // The view is built before the presenter sees the intent, so callbacks the presenter
        // triggers find the adapters and helpers ready.
        renderView()
        presenter?.onViewCreated(intent)


    }

    override fun createPresenter(): DetailPresenter {
        return DetailPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.activity_chat_grup_detail
    }

    override fun enableBtn(id: String?) {
    }

    override fun showToast(message: String) {
        toast(this, message)
    }
    override fun openDetailPage(title: String, list: MutableList<Staff>, staff: Staff?) {
        hideLoadingDialog()
        // dialog is null until the fragment has been shown, so the first call always reaches
        // show().
        if (daysDialog.dialog != null && daysDialog.dialog!!.isShowing) return
        daysDialog.setData(title, 1, list, staff)
        daysDialog.show(supportFragmentManager, "DetailDialog")
    }

    /**
     * The same image string goes under both "data" and "img"; the result returns with
     * CODE_OPEN_TRACK and is not handled here.
     */
    override fun onCheckDownload(images: String) {
        val intent = Intent(this, DisplayActivity::class.java)
        intent.putExtra("data", images)
        intent.putExtra("img", images)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }
    /**
     * A location is sent as an ordinary message through onCheck, with an empty reply id.
     */
    override fun setSendLocation(detail: String) {
        hideKeyboard()
        iv_camera.visibility=View.VISIBLE
        presenter?.onCheck(detail,"")
    }

    /**
     * btn_send and failed photo picks call this with an empty path to reset the preview; close_btn
     * is hidden on every call.
     */
    override fun loadPhoto(path: String) {
        GlideApp
            .with(this)
            .load(path)
            .transform(CenterCrop(), RoundedCorners(4))
            .into(iv_photo)
        close_btn.visibility=View.GONE
    }

    /**
     * Confirming stops all polling before the private chat opens. Nothing here or in onResume
     * restarts it, so it stays off after returning until a send, the down button or settling at
     * the bottom posts refresh again.
     */
    override fun onUser(data: DetailChat.Data) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage("Apakah Anda ingin menghubungi  ${data.name} Secara Pribadi? Klik OK")
        builder.setCancelable(true)
        builder.setPositiveButton("OK") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            handler.removeCallbacksAndMessages(null)
            myRunnable?.let { handler.removeCallbacks(it) }
            val phone = data.phone_number
            val name = data.name
            val intent = Intent(this, id.norverio.android.feature.chat.chatUser.DetailActivity::class.java)
            intent.putExtra("data", phone)
            intent.putExtra("phone", phone)
            intent.putExtra("name", name)
            intent.putExtra("img", data.photo)
            startActivityForResult(intent, CODE_OPEN_TRACK)
        }
        builder.setNegativeButton("Batal") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Works like onUser, but for a Staff member picked in DetailDialog, using full_name and img
     * instead of name and photo.
     */
    override fun onUserClicked(data: Staff, position: Int) {

        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage("Apakah Anda ingin menghubungi  ${data.full_name} Secara Pribadi? Klik OK")
        builder.setCancelable(true)
        builder.setPositiveButton("OK") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            handler.removeCallbacksAndMessages(null)
            myRunnable?.let { handler.removeCallbacks(it) }
            val phone = data.phone_number
            val name = data.full_name
            val intent = Intent(this, id.norverio.android.feature.chat.chatUser.DetailActivity::class.java)
            intent.putExtra("data", phone)
            intent.putExtra("phone", phone)
            intent.putExtra("name", name)
            intent.putExtra("img", data.img)
            startActivityForResult(intent, CODE_OPEN_TRACK)
        }
        builder.setNegativeButton("Batal") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the photo helper first, whatever the request code, so image
        // picks reach the callback set in renderView.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_OPEN_ADD_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                toast(this, "Data not found")
                return
            }
            if (data.getSerializableExtra("data")==null) {
                toast(this, "Data not found")
                return
            }
            // The extra must be a Point, or the cast throws ClassCastException. Fields are checked
            // in order (location, then latitude, then longitude), and only the first null one is
            // reported.
            val content = data.getSerializableExtra("data") as Point
            if (content.location== null) {
                toast(this, "location not found")
            } else if (content.latitude == null){
                toast(this, "latitude not found")
            } else if (content.longitude == null) {
                toast(this, "longitude not found")
            }  else {
                presenter?.onSendLocation(content.location,content.latitude,content.longitude)
            }

        }
        if (requestCode == CODE_OPEN_ADD_JOB && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                toast(this, "Data not found")
                return
            }
            if (data.getSerializableExtra("data")==null) {
                toast(this, "Data not found")
                return
            }
            // Same pattern as the location result: note is checked before no_invoice, and only a
            // complete Job goes to onSendJob.
            val content = data.getSerializableExtra("data") as Job
            if (content.note== null) {
                toast(this, "note not found")
            } else if (content.no_invoice == null){
                toast(this, "no_invoice not found")
            }  else {
                presenter?.onSendJob(content.note!!,content.no_invoice!!)
            }

        }
    }


    /**
     * Asks the input method service to show the soft keyboard for this view; passing 0 as flags
     * means no special show mode is requested.
     */
    fun View.showKeyboard() {
        val imm: InputMethodManager =
            getContext().getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }
    override fun hideShowActionButton(state: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending refreshes are dropped so no reload runs after the activity is gone; the
        // presenter is torn down after that.
        handler.removeCallbacksAndMessages(null)
        myRunnable?.let { handler.removeCallbacks(it) }
        presenter?.onDestroy()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        // The refresh spinner is stopped for every code. User-not-found, maintenance and update
        // codes leave this screen, and any other code only shows the message, if one is present.
        sw_refresh.isRefreshing = false
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            openUpdateActivity()
        } else {
            message?.let { toast(this, it) }
            return
        }
    }

    /**
     * Shown from the info menu item; the group name comes from the "position" extra, the same
     * value getPhone returns.
     */
    override fun openChat() {
        val data = intent.getStringExtra("position")
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage("Selamat Datang di Grup $data Pesan Grup akan hilang setelah 30 hari")
        builder.setCancelable(true)
        builder.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()

        }
        builder.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item finishes the activity, but super is still called and its result returned
        // for every item.
        when (item.itemId) {
            android.R.id.home -> {
                // respond to the action bar's Up/Home button
                finish()
            }
            R.id.action_info -> {
                openChat()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }



    @SuppressLint("SetTextI18n")
    override fun setInfo(name: String, detail: String, info: String?, status: String) {
    }
    /**
     * The "phone" extra is passed on, and the chosen Point returns under CODE_OPEN_ADD_LOCATION,
     * where it is checked and sent.
     */
    override fun onPointPage() {
        val phone = intent.getStringExtra("phone")
        val intent = Intent(this, PointActivity::class.java)
        intent.putExtra("phone",phone)
        startActivityForResult(intent, CODE_OPEN_ADD_LOCATION)
    }

    /**
     * In this group screen the job feature only shows an info dialog and starts no activity.
     */
    override fun onJobPage() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage("Menu Penugasan Kerja hanya tersedia untuk chat pribadi")
        builder.setCancelable(true)
        builder.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * Always asks for page 1, so polling and onCloses refresh only the newest page.
     */
    override fun reloadData() {
        Sound.stopSound()
        hideLoadingDialog()
        presenter?.loadDetail(1)
    }

    /**
     * The invoice value is ignored; only an info dialog is shown.
     */
    override fun onJob(value: String) {

        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage("Menu Tambah Tugas hanya tersedia untuk chat pribadi")
        builder.setCancelable(true)
        builder.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }

        builder.show()
    }

}
