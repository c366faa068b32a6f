package id.norverio.android.ui.ext

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

/** A short toast of message, shown through context. */
fun Context.toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** The same toast, for the calls that name the activity first. */
fun toast(activity: Activity, context: Context, message: String) {
    activity.toast(context, message)
}

fun Fragment.toast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/** Shows text with its HTML markup applied. */
fun TextView.htmlText(text: String) {
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** The action bar's home icon, its back arrow and its title; a given title shows. */
fun ActionBar.setupActionBar(
    showHome: Boolean,
    isBack: Boolean = false,
    enableDisplayTitle: Boolean = false,
    title: String = ""
) {
    setDisplayShowHomeEnabled(showHome)
    setDisplayHomeAsUpEnabled(isBack)
    setDisplayShowTitleEnabled(enableDisplayTitle || title.isNotEmpty())
    this.title = title
}

fun EditText.getTrimmedText(): String = text.toString().trim()
