package id.norverio.android.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.widget.NestedScrollView

/** Saves the whole content of a scroll view as a picture in the gallery, or shares it. */
object ImageHelper {

    /** Shares the picture of the view through the system's share sheet. */
    fun takeScreenshot(context: Context, view: NestedScrollView) {
        val uri = save(context, view) ?: return
        val share = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(share, "Share"))
    }

    /** Saves the picture of the view in the gallery. */
    fun downloadScreenshot(context: Context, view: NestedScrollView) {
        if (save(context, view) != null) {
            Toast.makeText(context, "Saved to gallery", Toast.LENGTH_SHORT).show()
        }
    }

    private fun save(context: Context, view: NestedScrollView): Uri? {
        val content = if (view.childCount > 0) view.getChildAt(0) else view
        val width = content.width.coerceAtLeast(1)
        val height = content.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        content.draw(canvas)
        val url = MediaStore.Images.Media.insertImage(
            context.contentResolver, bitmap, "IMG_" + System.currentTimeMillis(), null
        )
        if (url == null) {
            Toast.makeText(context, "The picture could not be saved", Toast.LENGTH_SHORT).show()
            return null
        }
        return Uri.parse(url)
    }
}
