/*
 * Builds main-looper handlers whose messages are asynchronous, choosing the platform factory, a
 * hidden constructor or a plain handler by API level; loading the object also tries once to wrap
 * one in HandlerHolder.
 */
package app.render

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/** Builds an async [Handler] on the main looper. */
object MainThreadHandler {

    init {
        // runCatching discards any failure, so loading never throws from here.
        runCatching { HandlerHolder(createAsyncHandler(Looper.getMainLooper())) }
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // Android P and later use Handler.createAsync, found by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val ctor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) { return Handler(looper) }
        return ctor.newInstance(looper, null, true)
    }

    const val ZERO: Int = 0
    @Volatile private var choreographer: Choreographer? = null
}
