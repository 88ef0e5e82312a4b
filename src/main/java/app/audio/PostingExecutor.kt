package app.audio

import android.view.Choreographer
import androidx.media3.common.util.HandlerWrapper
import java.util.concurrent.Executor

/**
 * Runs each task through [target]: on an [AudioRouter]'s handler for kind 0, on the
 * next Choreographer frame for kind 1, and on a [HandlerWrapper] otherwise.
 */
class PostingExecutor(private val kind: Int, private val target: Any) : Executor {
    /**
     * The cast follows kind, so a target of the wrong type throws ClassCastException on the first
     * execute, not at construction.
     */
    override fun execute(command: Runnable) {
        when (kind) {
            0 -> (target as AudioRouter).handler.post(command)
            // The task waits for the next frame instead of running as soon as the thread is free.
            1 -> (target as Choreographer).postFrameCallback { command.run() }
            else -> (target as HandlerWrapper).post(command)
        }
    }
}
