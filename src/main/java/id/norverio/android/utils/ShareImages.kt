package id.norverio.android.utils

import android.content.Context
import androidx.core.widget.NestedScrollView

/** Share: hands the picture of the view to the system's share sheet. */
class ShareImages(private val context: Context) {

    fun exportViewToGallery(view: NestedScrollView) = ImageHelper.takeScreenshot(context, view)
}
