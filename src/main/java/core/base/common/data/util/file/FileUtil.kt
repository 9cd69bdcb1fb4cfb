package core.base.common.data.util.file

import android.content.Context
import java.io.File

/** The app's folders for files it fetches. */
object FileUtil {

    /** Where downloads go: the app's external download folder, else its files folder. */
    @JvmStatic
    fun getDownloadDir(context: Context): File =
        (context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "download")).apply { mkdirs() }
}
