package id.norverio.android.utils

import android.content.Context
import androidx.core.widget.NestedScrollView

/** Download: saves the picture of the view in the gallery. */
class ImportImages(private val context: Context) {

    fun exportViewToGallery(view: NestedScrollView) = ImageHelper.downloadScreenshot(context, view)
}
