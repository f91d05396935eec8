package soltelin.math.utils

import android.content.Context

/**
 * Copies the database shipped in the assets under name to the app's database folder, unless it is
 * there already.
 */
class DBCopier(private val context: Context, private val name: String) {

    fun copyDB() {
        val dbFile = context.getDatabasePath(name)
        if (dbFile.exists()) return
        dbFile.parentFile?.mkdirs()
        context.assets.open(name).use { input -> dbFile.outputStream().use { input.copyTo(it) } }
    }
}
