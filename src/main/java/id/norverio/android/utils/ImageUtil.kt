package id.norverio.android.utils

import java.io.File

object ImageUtil {

    /** The size of the file at path in kilobytes, e.g. "120 KB". */
    fun getSizeFile(path: String): String = "${File(path).length() / 1024} KB"
}
