/*
 * Exercises the logger under Robolectric: recorded lines land in per-category folders under
 * root/logger, older day files are rotated out, a category is zipped with a password and uploaded,
 * and one failing write does not block later ones. Writes are not expected on disk when recordLog
 * returns, so each check polls the folder for up to five seconds.
 */
package com.dravanex.base.qnlogutils

import android.os.Looper
import com.qiniu.localserver.LocalUploadServer
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QNLoggerUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun writesRotatesZipsWithPasswordAndUploads() {
        val root = tmp.newFolder("root")
        val dir = File(root, "logger/app").apply { mkdirs() }
        // Modification times of 1,000,000 and 2,000,000 ms make 2020-01-01 the oldest, so it is
        // the file the later assertion expects to be rotated out once today's file is added.
        val old = listOf("2020-01-01", "2020-01-02").mapIndexed { i, n ->
            File(dir, "$n.txt").apply { writeText(n); setLastModified(1_000_000L * (i + 1)) }
        }
        QNLoggerUtils.init(2, root.path, false, "pw")
        QNLoggerUtils.recordLog("app", "hello", "world")
        val deadline = System.currentTimeMillis() + 5000
        while (dir.listFiles()!!.none { it.readText().contains("hello world") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(dir.listFiles()!!.any { it.readText().contains("hello world") })
        assertFalse("oldest file rotated out", old[0].exists())

        val server = LocalUploadServer(tmp.newFolder("server"))
        // The upload goes to the local server only for this test; the finally block clears the
        // host and closes the server even when an assertion fails, so later tests do not inherit
        // either.
        QNLogConstant.UPLOAD_HOST = server.host()
        try {
            val obs = QNLoggerUtils.uploadLogFile("app", "t.zip").test()
            val end = System.currentTimeMillis() + 15000
            while (obs.values().isEmpty() && obs.errors().isEmpty() && System.currentTimeMillis() < end) {
                // Work posted to the main looper only runs when Robolectric idles it, so the loop
                // idles between sleeps until a value or an error arrives or 15 seconds pass.
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            }
            obs.assertNoErrors()
            assertEquals("t.zip", obs.values().single())
        } finally {
            QNLogConstant.UPLOAD_HOST = null
            server.close()
        }
        assertFalse("local zip removed after upload", File(root, "logger/t.zip").exists())
        // The server keeps the upload under the given name, and it must open with the password
        // passed to init.
        val zip = ZipFile(File(tmp.root, "server/t.zip"), "pw".toCharArray())
        assertTrue(zip.isEncrypted)
        val out = tmp.newFolder("unzipped")
        zip.extractAll(out.path)
        assertTrue(out.walk().any { it.isFile && it.readText().contains("hello world") })
    }

    @Test
    fun aWriteThatFailsDoesNotStopTheLaterOnes() {
        val root = tmp.newFolder("failing")
        // A file stands where the "blocked" category's folder would be, so its line cannot be written.
        File(root, "logger").mkdirs()
        File(root, "logger/blocked").writeText("")
        QNLoggerUtils.init(7, root.path)
        QNLoggerUtils.recordLog("blocked", "lost")
        QNLoggerUtils.recordLog("app", "kept")
        val dir = File(root, "logger/app")
        val deadline = System.currentTimeMillis() + 5000
        // listFiles() is null until the app folder exists, hence the null-safe call compared with
        // true.
        while (dir.listFiles()?.any { it.readText().contains("kept") } != true && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(dir.listFiles()?.any { it.readText().contains("kept") } == true)
    }
}
