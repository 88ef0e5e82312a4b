/*
 * Implements SupportSQLiteOpenHelper over a DatabaseHelper that is created only on first use. A
 * write-ahead logging setting made before creation is remembered and applied when the helper is
 * built. close leaves an unused helper uncreated.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback

/**
 * An implementation of [SupportSQLiteOpenHelper] that delegates all calls to a [DatabaseHelper].
 */
class FrameworkOpenHelper(
    private val context: Context,
    private val name: String?,
    private val callback: Callback,
    private val useNoBackup: Boolean,
    private val debug: Boolean
) : SupportSQLiteOpenHelper {
    /**
     * Holds the last requested flag, so a helper built later starts with it.
     */
    private var writeAheadLoggingEnabled = false

    /**
     * Runs on the first read of mDelegate, for example through writableDatabase.
     */
    private val delegateLazy = lazy {
        DatabaseHelper(context, name, callback, useNoBackup, debug).also {
            it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
        }
    }
    private val mDelegate: DatabaseHelper by delegateLazy

    override val writableDatabase: SupportSQLiteDatabase
        get() = mDelegate.getDatabaseLocked(true)

    override fun close() {
        // Checking isInitialized keeps close from building a helper only to close it.
        if (delegateLazy.isInitialized()) {
            mDelegate.close()
        }
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (delegateLazy.isInitialized()) {
            mDelegate.setWriteAheadLoggingEnabled(enabled)
        }
        // Stored even when the delegate exists, so the remembered flag always matches the last
        // call.
        writeAheadLoggingEnabled = enabled
    }
}
