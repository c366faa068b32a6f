/*
 * Shows the device's phone contacts in a list, keeping one row per distinct phone number. On API
 * 23 and above, loading stops until READ_CONTACTS is granted, and onRequestPermissionsResult calls
 * loadContacts again when the grant arrives. startingUpActivity builds the list before telling the
 * presenter the view exists, and showMessage turns REST error codes into login, maintenance or
 * update screens, or a toast.
 */
package id.norverio.android.feature.chat.contact

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.Toast

import id.norverio.android.R
import id.norverio.android.R.id as ViewIds
import id.norverio.android.base.BaseActivity
import id.norverio.android.rest.entity.RestException
import id.norverio.android.ui.ext.toast

class ContactActivity : BaseActivity<ContactPresenter, ContactContract.View>(), ContactContract.View {
    private var listView: ListView? = null
    private var contactModelArrayList: ArrayList<ContactModel>? = null
    private var customAdapter: CustomAdapter? = null

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches to recognise the answer to this
         * request.
         */
        val PERMISSIONS_REQUEST_READ_CONTACTS = 100 //callback constant
    }

    @SuppressLint("Range")
    private fun loadContacts() {
        //check condition if sdk version of android is marshmallow or bove then execute this block
        if (Build.VERSION.SDK_INT >= 23) { //if permission is not allowed then request permission
            // Without the grant it asks and returns early, so the list stays unbuilt until the
            // permission result triggers another load.
            if (this.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), PERMISSIONS_REQUEST_READ_CONTACTS)
                return
            }
        }
        listView = findViewById<View>(ViewIds.listView) as ListView
        contactModelArrayList = ArrayList()
        // Returns one row per phone number, sorted by display name, so a contact with two numbers
        // yields two rows.
        val phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")
        // Throws NullPointerException if the provider returns no cursor.
        while (phones!!.moveToNext()) {
            val name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            val phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            val model = ContactModel()
            model.names = name
            model.numbers = phoneNumber

            // The first row with a number is kept; any later row whose number
            // PhoneNumberUtils.compare matches is dropped, even under another name. Each row is
            // checked against every kept entry, so the work grows with the square of the row
            // count.
            var numberCompare = true
            for (modelz in contactModelArrayList!!) {
                if (PhoneNumberUtils.compare(modelz.numbers, phoneNumber)) {
                    numberCompare = false
                }
            }

            if (numberCompare) {
                contactModelArrayList!!.add(model)
            }
        }
        phones.close()

        // A new adapter is built on every load, replacing any earlier list.
        customAdapter = CustomAdapter(this, contactModelArrayList!!)
        listView!!.adapter = customAdapter
    }

    private fun renderView() {
        this.loadContacts()
    }

    override fun showMessage(code: Int, message: String?) {
        hideLoadingDialog()
        // Codes are checked in this order; any other code shows the message as a toast, or nothing
        // when the message is null.
        if (code == RestException.CODE_USER_NOT_FOUND) {
            restartLoginActivity()
        } else if (code == RestException.CODE_MAINTENANCE) {
            openMaintenanceActivity()
        } else if (code == RestException.CODE_UPDATE_APP) {
            this.openUpdateActivity()
        } else {
            if (message != null) {
                this.toast(this, message)
            }
        }
    }

    override fun startingUpActivity(intent: Bundle?) {
        this.renderView()
        // The list is requested first, so on a fresh install the permission dialog can be pending
        // when the presenter starts.
        presenter?.onViewCreated()
    }

    override fun createPresenter(): ContactPresenter {
        return ContactPresenter(this, this)
    }

    override fun createLayout(): Int {
        return R.layout.fragment_contact
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.lbl_get_contact)
            elevation = 0F
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, but the item is still passed to super.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // an interrupted request delivers no results
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //callback method to fetch contacts
                loadContacts()
            } else {
                val toast = Toast.makeText(this, "Permission must be granted in order to display contacts information", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and up button are restored after returning from
        // another screen.
        setupToolbar()
    }
}
