package app.ui.form

import android.os.Handler
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState

/** A book download's progress listener: hands the total, the bytes read and their share to the main thread's states. */
class BalanceRowParams(
    private val handler: Handler,
    private val total: MutableLongState,
    private val read: MutableLongState,
    private val fraction: MutableFloatState,
) : (Long, Long) -> Unit {
    override fun invoke(readBytes: Long, totalBytes: Long) {
        handler.post {
            total.longValue = totalBytes
            read.longValue = readBytes
            fraction.floatValue = if (totalBytes > 0) readBytes.toFloat() / totalBytes else 0f
        }
    }
}
