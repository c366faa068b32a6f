/*
 * Runs one chat conversation screen: it shows the messages, lets the user compose text, emoji,
 * photo, location and job messages, and hands every request to DetailPresenter, which answers
 * through the view callbacks such as setProducts, setEmoji and showMessage. startingUpActivity
 * calls renderView before presenter.onViewCreated, so the adapters, listeners and photo helper
 * exist before any data arrives. A Runnable posted on the shared handler reloads page 1 every 3
 * seconds. Any vertical scroll clears that handler's queue, and the loop is posted again when the
 * list comes to rest at the bottom, when the down arrow is tapped or when a message is sent.
 * Location and job pickers are started for a result, and onActivityResult checks their extras
 * before sending them through the presenter.
 */
package id.norverio.android.feature.chat.chatUser

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aminography.choosephotohelper.ChoosePhotoHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import id.norverio.android.R
import id.norverio.android.base.BaseActivity
import id.norverio.android.feature.chat.addjob.AddJobActivity
import id.norverio.android.feature.chat.audio.AudioActivity
import id.norverio.android.feature.chat.upload.FileActivity
import id.norverio.android.feature.chat.upload.VideoActivity
import id.norverio.android.feature.display.DisplayActivity
import id.norverio.android.feature.point.PointActivity
import id.norverio.android.models.chat.DetailChat
import id.norverio.android.models.job.Job
import id.norverio.android.models.price.Price
import id.norverio.android.models.store.Point
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.EndlessRecyclerViewScrollListener
import id.norverio.android.ui.ext.toast
import id.norverio.android.utils.Helper
import id.norverio.android.utils.ImageCompression
import id.norverio.android.utils.ImageUtil
import id.norverio.android.utils.Sound
import id.norverio.android.utils.glide.GlideApp

import kotlinx.android.synthetic.main.activity_chat_user_detail.*

import java.io.File

/**
 * Implements the presenter's view contract; several callbacks such as setInfo, onAdminPage and
 * enableBtn have empty bodies here.
 */
class DetailActivity : BaseActivity<DetailPresenter, DetailContract.View>(), DetailContract.View {

    /**
     * Built in renderView and added to rv_list; it reports when the first item is visible, asks
     * for older pages and tracks the scroll direction.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    private var scrollView : ScrollView? = null

    @SuppressLint("SetTextI18n")
    override fun setInfo(name: String, detail: String, extra: String?, status: String) {

    }

    override fun onAdminPage() {

    }

    override fun onStaffPage() {
    }

    override fun onMasterPage() {

    }

    override fun onPremiumPage(boolean: Boolean) {

    }

    override fun hideShowActionButton(i: Int) {

    }

    override fun openSuccessPage(id: String) {

    }
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on the location and job
     * codes, and the others reach only choosePhotoHelper.
     */
    private val CODE_OPEN_ADD_LOCATION = 1000
    private val CODE_OPEN_ADD_JOB = 1001
    private val CODE_OPEN_TRACK = 1002
    private val REQUEST_CODE_PICK_IMAGE = 101
    private val REQUEST_PICK_VIDEO = 3
    /**
     * Created in renderView, so openImageChooser, onActivityResult and onRequestPermissionsResult
     * rely on renderView having run first.
     */
    private lateinit var choosePhotoHelper: ChoosePhotoHelper

    /**
     * Builds the whole screen from the launching intent: the header name and photo, the refresh
     * loop, both lists with their callbacks, the panel toggles and the photo picker.
     */
    @SuppressLint("ResourceAsColor")
    private fun renderView() {
        setSupportActionBar(toolbar)
        // Both extras may be absent; the title and name then stay empty, and Glide shows the
        // id_face fallback for a null photo.
        var names = intent.getStringExtra("name")
        var photos = intent.getStringExtra("img")
        supportActionBar?.apply {
            setDisplayUseLogoEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = names
            elevation = 0f
            setBackgroundDrawable(ContextCompat.getDrawable(this@DetailActivity, R.color.colorPrimaryDark))
        }
        et_name.setText(names)
        GlideApp.with(this)
            .load(photos)
            .error(R.drawable.id_face)
            .placeholder(R.drawable.id_face)
            .transform(CenterCrop(), CircleCrop())
            .into(
                et_photo)
        Sound.stopSound()
        // reloads the chat every 3 seconds
        val refresh = object : Runnable {
            override fun run() {
                reloadData()
                handler.postDelayed(this, 3000)
            }

        }
        handler.postDelayed(refresh, 3000)

        adapter.setCallback(object : DetailAdapter.ItemClickCallback{
            override fun onClick(data: DetailChat.Data) {

            }

            override fun getImage(data: DetailChat.Data) {

                // Only messages that carry an image open the viewer; a null chat_images value
                // makes the tap do nothing.
                val chat_images= data.chat_images
                if (chat_images != null) {
                    onCheckDownload(chat_images)
                }
            }

            override fun getJob(data: DetailChat.Data)
            {
                val invoice = data.no_invoice
                // The !! throws a NullPointerException when the message has no invoice number.
                onJob(invoice!!)
            }

            @SuppressLint("ObjectAnimatorBinding")
            override fun getChatReply(data: DetailChat.Data) {
                var id = data.chat_reply
                Log.d("idnya",id!!)
                val animator1 = ObjectAnimator.ofInt(scrollView, "103", tv_id_reply.top)
                animator1.duration = 300
                animator1.start()
                // requestChildFocus asks ll_card's parent to bring that view into sight before the
                // list scrolls.
                var myView = findViewById<View>(R.id.ll_card)
                myView.parent.requestChildFocus(myView, myView)

                // reply holds a list position as text, for example "12" scrolls smoothly to item
                // 12; a null value or text that is not a number throws.
                rv_list.smoothScrollToPosition(data.reply!!.toInt())

            }

            // s is the id of the quoted message and detail its text; both go into the reply bar,
            // and send reads the id back from et_id_reply.
            override fun getReply(s :String , detail : String) {
                Log.d("datanya",s+detail)
                ll_replys.visibility = View.VISIBLE
                showKeyboard(et_reply)
                et_reply.text = detail
                et_id_reply.text = s

                et_chat.requestFocus()
                // Moves the caret to the end of any draft text, so typing goes on after what is
                // already there.
                et_chat.setSelection(et_chat.length())
            }
        })
        //for full scroll to bottom
        val manager1 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = adapter
        rv_list.layoutManager = manager1
        // stackFromEnd fills the list from the bottom, so a short conversation sits against the
        // input bar, as chat views do.
        manager1.stackFromEnd = true//set on end side
        adapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            // When new items are inserted at the head of the adapter, the list jumps to position 0
            // so that those items come into view.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    manager1.scrollToPosition(0)
                }
            }
        })
        val itemTouchHelper = object : SwipeChat(this@DetailActivity) {

            // A swipe only calls adapter.removeAt at the swiped position; nothing is sent to the
            // presenter here.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.removeAt(viewHolder.adapterPosition)
            }
        }
        ItemTouchHelper(itemTouchHelper).attachToRecyclerView(rv_list)

        scrollListener = object : EndlessRecyclerViewScrollListener(manager1) {
            override fun onFirstItemVisible(isFirstVisible: Boolean) {
                // Pull-to-refresh is allowed only when the first item shows and the list has at
                // least one item; an empty list keeps sw_refresh disabled.
                val flag = isFirstVisible && !(adapter.itemCount == 0)


                sw_refresh.isEnabled = flag
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The listener's page index plus one is requested, for example page 2 gives
                // loadDetail(3) after a one-second delay; this uses a new Handler, so the scroll
                // code's clearing of the shared handler does not cancel it.
                val nextPage = page + 1

                Handler().postDelayed({
                    presenter?.loadDetail(nextPage)
                }, 1000)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int){
                super.onScrolled(recyclerView, dx, dy)

                // Scrolling up (dy < 0) stops the reload loop and shows the jump-down button;
                // scrolling down also stops the loop but hides the button, and dy == 0 changes
                // nothing.
                if (dy < 0) {
                    // Passing null removes every pending callback and message on the shared
                    // handler, including the refresh Runnable.
                    handler.removeCallbacksAndMessages(null)
                    if (myRunnable != null)
                        handler.removeCallbacks(myRunnable!!)
                    ll_down.visibility = View.VISIBLE
                } else if (dy > 0) {
                    handler.removeCallbacksAndMessages(null)
                    if (myRunnable != null)
                        handler.removeCallbacks(myRunnable!!)
                    ll_down.visibility = View.GONE
                }

            }
        }

        rv_list.addOnScrollListener(scrollListener)
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the very bottom, so the loop starts
                // again once the user has settled on the newest messages.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(refresh, 3000)
                }

            }
        })

        ll_down.setOnClickListener {
            // Restarts the reload loop and jumps straight to the last adapter position without an
            // animation.
            handler.postDelayed(refresh,3000)
            manager1.scrollToPosition(adapter.itemCount -1)

        }
        // The emoji grid shows six items per row.
        val manager = GridLayoutManager(this, 6)

        rv_list1.layoutManager = manager

        rv_list1.adapter = adapter1

        adapter1.setCallback(object : ChatAdapter.ItemClickCallback {
            override fun onClick(data: Price) {

                showLoadingDialog()

                // name_price identifies the chosen emoji for the presenter; the !! throws when it
                // is null. The loading dialog is hidden again by setEmoji, reloadData or
                // showMessage.
                presenter?.onCheckEmoji(data.name_price!!)
                ll_emoji.visibility = View.GONE
            }
        })

        // Tapping the message area closes the keyboard and any open attachment or feature panel,
        // and sets et_bg to match the panel being closed.
        frameLayout.setOnClickListener {
            hideKeyboard()
            if (ll_chat.getVisibility()==View.VISIBLE)
            {
                ll_chat.visibility = View.GONE
                et_bg.setBackgroundResource(R.color.black)
            }
            if (ll_featured.getVisibility()==View.VISIBLE)
            {
                ll_featured.visibility = View.GONE
                et_bg.setBackgroundResource(R.drawable.bg_lightblue)
            }

        }

        btn_camera.setOnClickListener {
            presenter?.onCheckPhoto()
        }

        close_btn.setOnClickListener {
            hideKeyboard()
            ll_chat.visibility = View.GONE
        }

        // The send order matters: the panels are collapsed and the photo preview cleared first,
        // then the text and reply id are read and sent, and only after that is the input emptied.
        // The reply id itself stays until onCloses or the reply close button clears it.
        btn_send.setOnClickListener {
            hideKeyboard()
            ll_chat.visibility = View.GONE
            ll_replys.visibility = View.GONE
            ll_featured.visibility = View.GONE
            loadPhoto("")
            iv_camera.visibility = View.VISIBLE
            var chat = et_chat.text.toString()
            var cob = et_id_reply.text.toString()
            presenter?.onCheck(chat,cob)
            et_chat.setText("")

            // Sending counts as a return to the live view, so the 3-second reload loop is posted
            // again.
            handler.postDelayed(refresh,3000)
        }

        // Toggles the attachment panel; the featured panel is closed in both cases, and et_bg
        // switches between black and light blue.
        ll_btn_camera.setOnClickListener {
            hideKeyboard()
            if (ll_chat.getVisibility()==View.VISIBLE)
            {
                ll_chat.visibility = View.GONE
                ll_featured.visibility = View.GONE
                et_bg.setBackgroundResource(R.color.black)
            }else{
                ll_chat.visibility = View.VISIBLE
                ll_featured.visibility = View.GONE
                et_bg.setBackgroundResource(R.drawable.bg_lightblue)
            }

        }

        ll_btn_featured.setOnClickListener {
            hideKeyboard()
            if (ll_featured.getVisibility()==View.VISIBLE)
            {
                ll_featured.visibility = View.GONE
                ll_chat.visibility = View.GONE
                ll_emoji.visibility = View.GONE
                ll_down.visibility = View.GONE
            }else{
                ll_featured.visibility = View.VISIBLE
                ll_emoji.visibility = View.GONE
            }

        }

        et_photo.setOnClickListener {
            // The !! throws when the launching intent had no "img" extra.
            onCheckDownload(photos!!)
        }

        btn_location.setOnClickListener {
            onPointPage()
            ll_featured.visibility = View.GONE
      }

        btn_job.setOnClickListener {
            onJobPage()
            ll_featured.visibility = View.GONE
        }

        // Opening the emoji panel also asks the presenter to load the emoji list; either tap
        // closes the featured panel.
        btn_emoji.setOnClickListener {
            if (ll_emoji.getVisibility()==View.VISIBLE)
            {
            ll_emoji.visibility = View.GONE
                ll_featured.visibility = View.GONE
            }else{
                presenter?.loadEmoji()
                ll_emoji.visibility = View.VISIBLE
                ll_featured.visibility = View.GONE
            }
        }

        btn_close.setOnClickListener {
            if (ll_emoji.getVisibility()==View.VISIBLE)
            {
                ll_emoji.visibility = View.GONE
            }else{

                ll_emoji.visibility = View.GONE
            }
        }

        btn_closes.setOnClickListener {
            if (ll_replys.getVisibility()==View.VISIBLE)
            {
                ll_replys.visibility = View.GONE
            }else{

                ll_replys.visibility = View.VISIBLE
            }
            // The reply id is cleared on every tap, so a message sent after the reply bar is
            // closed carries no reply id.
            et_id_reply.setText("")        }


        et_chat.setOnClickListener {
            if (ll_featured.getVisibility()==View.VISIBLE)
            {
                ll_featured.visibility = View.GONE
                ll_emoji.visibility = View.GONE
            }else{
                ll_featured.visibility = View.GONE
                ll_emoji.visibility = View.GONE
            }
        }

        et_chat.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER)
        // The callback gets a chosen file path. A null or blank path resets the presenter's photo
        // and the preview. Otherwise the file is compressed first, and the preview is shown only
        // if the compressed file exists.
        choosePhotoHelper = ChoosePhotoHelper.with(this)
            .asFilePath()
            .build {
                if (it.isNullOrEmpty() || it.isBlank()) {
                    presenter?.setImagePhotoPath(null)
                    loadPhoto("")
                    iv_camera.visibility = View.VISIBLE
                } else {
                    @SuppressLint("StaticFieldLeak")
                    val imageCompression = object : ImageCompression(this) {
                        @SuppressLint("LongLogTag")
                        override fun onPostExecute(imagePath: String) {
                            super.onPostExecute(imagePath)
                            // After compression the presenter keeps the compressed path; a missing
                            // file resets the preview and shows the 999 message through
                            // showMessage.
                            if (File(imagePath).exists()) {
                                Log.d("choosePhotoHelper compressed size", "" + ImageUtil.getSizeFile(imagePath))
                                presenter?.setImagePhotoPath(imagePath)
                                loadPhoto(imagePath)
                                iv_camera.visibility = View.GONE
                            } else {
                                presenter?.setImagePhotoPath(null)
                                loadPhoto("")
                                iv_camera.visibility = View.VISIBLE
                                showMessage(999, "Photo not found")
                            }
                        }
                    }
                    imageCompression.execute(it)
                }
            }

        if (isValidUrl("http://yourUrl.com")) {
            Log.d("status domain","valid")
        }else{
            Log.d("status domain","no valid")
        }

        }

    /**
     * Applies the same action bar styling as renderView but with an empty title.
     */
    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayUseLogoEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
            elevation = 0f
            setBackgroundDrawable(ContextCompat.getDrawable(this@DetailActivity, R.color.colorPrimaryDark))
        }
    }

    /**
     * Flag 0 requests the soft keyboard with no special behaviour; the view should be focusable
     * for the request to take effect.
     */
    fun showKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
    }

    val adapter = DetailAdapter()
    val adapter1 = ChatAdapter()
    /**
     * Shared between the refresh loop, the scroll listener, the down arrow and onDestroy, so
     * removeCallbacksAndMessages(null) on it stops all of their pending work.
     */
    var handler = Handler()
    var myRunnable : Runnable? = null
    /**
     * Remembers the inactive-conversation dialog so that repeated reloads do not stack a second
     * copy on top of it.
     */
    private var infoDialog: AlertDialog? = null

    /**
     * Returns the "phone" extra from the launching intent; the !! in the log call throws when the
     * extra is absent.
     */
    override fun getPhone(): String?
        {
            var dataPhone = intent.getStringExtra("phone")
            Log.d("phone",dataPhone!!)
            return dataPhone
        }
    /**
     * Returns true only when the whole string matches Android's WEB_URL pattern; matches()
     * requires a full match, not a substring.
     */
    fun isValidUrl(url: String): Boolean {
        val p = Patterns.WEB_URL
        val m = p.matcher(url)
        return m.matches()
    }
    /**
     * Loads the path into the attachment preview with a center crop and 4-pixel corners, and hides
     * close_btn.
     */
    override fun loadPhoto(path: String) {
        GlideApp
            .with(this)
            .load(path)
            .transform(CenterCrop(), RoundedCorners(4))
            .into(iv_photo)
        close_btn.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first offered to choosePhotoHelper, so results from its own chooser are
        // handled there before the code checks below.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data)

        // A location result needs a Serializable Point in "data" with location, latitude and
        // longitude all set; the first missing one is named in a toast and nothing is sent.
        if (requestCode == CODE_OPEN_ADD_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                toast(this, this, "Data not found")
                return
            }
            if (data.getSerializableExtra("data") == null) {
                toast(this, this, "Data not found")
                return
            }
            val point = data.getSerializableExtra("data") as Point
            if (point.location == null) {
                toast(this, this, "location not found")
                return
            } else if (point.latitude == null) {
                toast(this, this, "latitude not found")
                return
            } else if (point.longitude == null) {
                toast(this, this, "longitude not found")
                return
            }
            presenter?.onSendLocation(point.location, point.latitude, point.longitude)
        }
        else   if (requestCode == CODE_OPEN_ADD_JOB && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                toast(this, this, "Data not found")
                return
            }
            if (data.getSerializableExtra("data") == null) {
                toast(this, this, "Data not found")
                return
            }
            val point = data.getSerializableExtra("data") as Job
            if (point.note == null) {
                toast(this, this, "note not found")
                return
            } else if (point.no_invoice == null) {
                toast(this, this, "no_invoice not found")
                return
            }
            presenter?.onSendJob(point.note!!,point.no_invoice!!)
        }
    }

    /**
     * Opens the job detail screen of the manageJob feature, not this class, with the invoice
     * number as "data".
     */
    override fun onJob(unique: String) {

        val intent = Intent(this, id.norverio.android.feature.manageJob.job.detail.DetailActivity::class.java)
        intent.putExtra("data", unique)
        startActivityForResult(intent, CODE_OPEN_ADD_JOB)
    }


    /**
     * Forwards the conversation's phone extra to the location picker, whose Point result comes
     * back through onActivityResult.
     */
    override fun onPointPage() {
        var dataPhone = intent.getStringExtra("phone")
        val intent = Intent(this, PointActivity::class.java)
        intent.putExtra("phone",dataPhone)
        startActivityForResult(intent, CODE_OPEN_ADD_LOCATION)
    }

    override fun onJobPage() {
        var dataPhone = intent.getStringExtra("phone")
        val intent = Intent(this, AddJobActivity::class.java)
        intent.putExtra("phone",dataPhone)
        startActivityForResult(intent, CODE_OPEN_ADD_JOB)
    }
    override fun onAudioPage() {
        var dataPhone = intent.getStringExtra("phone")
        val intent = Intent(this, AudioActivity::class.java)
        intent.putExtra("phone",dataPhone)
        startActivityForResult(intent, CODE_OPEN_ADD_JOB)
    }
    override fun onFilePage() {
        var dataPhone = intent.getStringExtra("phone")
        val intent = Intent(this, FileActivity::class.java)
        intent.putExtra("phone",dataPhone)
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    override fun onVideoPage() {
        var dataPhone = intent.getStringExtra("phone")
        val intent = Intent(this, VideoActivity::class.java)
        intent.putExtra("phone",dataPhone)
        startActivityForResult(intent, REQUEST_PICK_VIDEO)
    }

    /**
     * Sends the given text as an ordinary chat message with an empty reply id.
     */
    override fun setSendLocation(s: String) {
        hideKeyboard()
        iv_camera.visibility = View.VISIBLE

        var chat = s
        var cob = ""
        presenter?.onCheck(chat,cob)
    }

    /**
     * Header fields are read from `data[0]`; a conversation with no messages yet only empties the list.
     */
    override fun setProducts(data: List<DetailChat.Data>) {
        hideLoadingDialog()
        if (data.isEmpty()) { adapter.clearAdapter(); return }
        val dataPhone = data[0].chat
        val dataUser = data[0].photo
        val dataActive = data[0].active
        val dataName = data[0].name
        val dataDetail = data[0].detail

        // An active flag of "0" hides the button bar and shows an info dialog with the detail
        // text, and pressing OK closes the screen. Because the reload loop calls setProducts every
        // few seconds, the isShowing check keeps only one dialog open.
        if (dataActive == "0"){
            ll_button.visibility = View.GONE

            var dialog: AlertDialog.Builder = AlertDialog.Builder(this)
            dialog.setTitle("Info")
            dialog.setMessage(dataDetail)
            dialog.setCancelable(true)

            dialog.setPositiveButton(
                "OK",
                { dialog, id ->
                    dialog.dismiss()
                    finish()
                })

            if (infoDialog?.isShowing != true) {
                infoDialog = dialog.show()
            }
        }else{

            ll_button.visibility = View.VISIBLE
        }

        // The "chat" field is a timestamp, reformatted from yyyy-MM-dd HH:mm:ss to a weekday, day,
        // month name and time; a null value clears the status line.
        et_status.setText(if (dataPhone == null) null else Helper.getAbbreviatedFromDateTime(dataPhone,"yyyy-MM-dd HH:mm:ss","EEEE, dd MMMM HH:mm"))
            et_name.setText(dataName)
            // applicationContext ties the Glide request to the application rather than this
            // activity.
            GlideApp.with(applicationContext)
                .load(dataUser)
                .error(R.drawable.id_face)
                .placeholder(R.drawable.id_face)
                .transform(CenterCrop(), CircleCrop())
                .into(
                    et_photo)
        // Each load replaces the list contents rather than appending, so this path always shows
        // the latest result set in full.
        adapter.clearAdapter()
        adapter.setItems(data)

    }

    /**
     * Replaces the emoji grid contents and hides the loading dialog shown when the panel opened.
     */
    override fun setEmoji(price: List<Price>) {
        hideLoadingDialog()
        adapter1.clearAdapter()
        adapter1.setItems(price)
    }

    /**
     * Each reload asks for page 1 again; older pages come only through onLoadMore.
     */
    override fun reloadData() {
        Sound.stopSound()
        hideLoadingDialog()
        presenter?.loadDetail(1)
    }

    override fun openShare(code: String) {

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The code is appended to the share text and offered through the system chooser as plain
        // text.
        val shareBody2 = "Check your Order Status at: " + code
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody2)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, "Send to"))


    }

    override fun openChat() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Info")
        builder.setMessage(getString(R.string.lbl_notif_chat_user))

        builder.setCancelable(true)
        builder.setPositiveButton(
            "OK",
            { dialog, id ->
                dialog.dismiss()
            })

        builder.show()
    }

    override fun openImageChooser(user: String, domain: String, source: String) {
        choosePhotoHelper.openChooser(user, domain, source)
    }

    /**
     * Clears the draft and the reply id after the presenter finishes a send, and reloads page 1 to
     * show the new message.
     */
    override fun onCloses(int: Int) {
        this.reloadData()
        et_chat.setText("")
        et_id_reply.setText("")
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both items still fall through to super.onOptionsItemSelected, and its result is
            // returned.
            android.R.id.home -> {
                finish()
            }
            R.id.action_info -> {
                openChat()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * The loading dialog and the refresh spinner are cleared for every code. The session,
     * maintenance and update codes open their own screens, and any other code shows the message as
     * a toast when it is not null.
     */
    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        sw_refresh.isRefreshing = false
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
                message?.let { toast(this, this, it) }
            }
        }
    }

    override fun onBackPressed() {

        finish()
    }

    override fun onCheckDownload(images: String) {

        // The same string goes out as both "data" and "img", and the viewer is started with
        // CODE_OPEN_TRACK.
        val intent = Intent(this, DisplayActivity::class.java)
        intent.putExtra("data", images)
        intent.putExtra("img", images)
        startActivityForResult(intent, CODE_OPEN_TRACK)
    }

    override fun onRefresh() {
        Sound.stopSound()
        hideLoadingDialog()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh loop; without this the posted Runnable would keep calling reloadData
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        myRunnable?.let { handler.removeCallbacks(it) }
        presenter?.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * renderView must run before onViewCreated so that the views, adapters and choosePhotoHelper
     * are ready when the presenter calls back.
     */
    override fun startingUpActivity(savedInstanceState: Bundle?) {
        renderView()

        presenter?.onViewCreated(intent)
    }

    override fun createPresenter(): DetailPresenter {

        return DetailPresenter(this, this)
    }

    override fun createLayout(): Int {

        return R.layout.activity_chat_user_detail
    }

    override fun enableBtn(string: String?) {


    }

    override fun showToast(message: String) {
        toast(this, this, message)
    }

}
