/*
 * Packs three untyped values and an integer selector into one Runnable, so that many unrelated
 * deferred jobs share a single class. Each run casts the values to the types the selected case
 * expects, then either does the work inline or forwards them to a static helper. A kind that does
 * not match its payload fails with a ClassCastException. Inline cases cover emoji font loading,
 * transport event scheduling, attaching a video track once a renderer has a size, one-time byte
 * delivery, WebView loading and work completion bookkeeping.
 */
package app.emoji

import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import app.absence.AvatarHost
import app.absence.LoadWhenSizedListener
import app.classroom.CallScreenComponents
import app.classroom.OneShotLayoutListener
import app.concurrent.SettableResultFuture
import app.media.MediaEventData
import app.media.MediaEventDispatcher
import app.media.MediaEventHandler
import app.runtime.ValueHolder
import app.screens.ArrowRightIconCache
import app.screens.ExecutionListener
import app.screens.WorkProcessor
import app.screens.WorkerTask
import app.support.EmojiConfigFactory
import app.support.WorkLogger
import app.transport.EventData
import app.transport.ScheduleCallback
import app.transport.TransportEvent
import app.transport.cct.BackendEventDecorator
import app.transport.scheduling.EventDispatchTask
import app.transport.scheduling.EventScheduler
import app.transport.store.LocalEventStore
import app.workspec.WorkSpecs
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger
import kotlin.jvm.internal.Ref
import livekit.org.webrtc.EglRenderer
import livekit.org.webrtc.RendererCommon
import livekit.org.webrtc.VideoFileRenderer
import livekit.org.webrtc.VideoFrame

/** Runs one of several deferred actions on the three captured values; [kind] selects the action. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {

    /**
     * Builds a kind-1 job; the slots hold scheduler, event and data in that order, matching the
     * casts in case 1.
     */
    constructor(
        scheduler: EventScheduler,
        event: TransportEvent,
        callback: ScheduleCallback,
        data: EventData
    ) : this(scheduler, event, data, 1)

    override fun run() {
        when (kind) {
            // Runs on the emoji executor thread. It builds the font config from the initializer's
            // context, hands the executor to the loader, then starts loading with a callback that
            // wraps r and the executor.
            0 -> {
                val initializer = first as EmojiInitializer
                val r = second as ArrowRightIconCache
                val executor = third as ThreadPoolExecutor
                try {
                    val config = EmojiConfigFactory.create(initializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.loader as Color2
                    // The executor is assigned under the loader's lock, so threads that take the
                    // same lock see the new value.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    (config.loader as ExamSuccessCallback).initialize(Country(r, executor))
                } catch (th: Throwable) {
                    r.onFailed(th)
                    executor.shutdown()
                }
            }
            // Looks up the event's backend by name, decorates the data through it, and runs the
            // dispatch task inside the store's critical section; exceptions from any of these are
            // only logged.
            1 -> {
                val event = second as TransportEvent
                val name = event.backendName
                val data = third as EventData
                val self = first as EventScheduler
                val logger: Logger = EventScheduler.logger
                try {
                    val backend = self.backendRegistry.get(name)
                    // An unknown backend name only logs a warning, and nothing is scheduled for
                    // the event.
                    if (backend == null) {
                        val errorMessage = "Transport backend '$name' is not registered"
                        logger.warning(errorMessage)
                        IllegalArgumentException(errorMessage)
                    } else {
                        val transport = (backend as BackendEventDecorator).decorate(data)
                        (self.guard as LocalEventStore).runCriticalSection(EventDispatchTask(self, event, transport, 0))
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                }
            }
            2 -> {
                val renderer = first as TextureViewRenderer
                val track = second as VideoTrack
                val scaleType = third as RendererCommon.ScalingType
                // A renderer can take the track now if it already has a nonzero size, or if it is
                // laid out with no layout pending. Otherwise attaching waits for the next layout
                // change through a one-shot listener.
                if (renderer.width > 0 && renderer.height > 0) {
                    CallScreenComponents.attachRendererTrack(renderer, track, scaleType)
                } else if (renderer.isLaidOut && !renderer.isLayoutRequested) {
                    CallScreenComponents.attachRendererTrack(renderer, track, scaleType)
                } else {
                    renderer.addOnLayoutChangeListener(OneShotLayoutListener(renderer, track, scaleType))
                }
            }
            3 -> {
                // Several runnables may share this BooleanRef. Whichever runs first flips it and
                // delivers, and later ones find it set and do nothing.
                val delivered = first as Ref.BooleanRef
                // Delivers the bytes to the current callback only once.
                if (!delivered.element) {
                    delivered.element = true
                    val cache: ConcurrentHashMap<*, *> = AvatarHost.cache
                    @Suppress("UNCHECKED_CAST")
                    ((third as ValueHolder).value as (ByteArray) -> Any?).invoke(second as ByteArray)
                }
            }
            // Loads the HTML held in third as UTF-8 text/html, with second as the base URL (which
            // may be null) and no history URL.
            4 -> (first as WebView).loadDataWithBaseURL(
                second as String?,
                third as String,
                "text/html",
                "utf-8",
                null
            )
            5 -> {
                val webView = first as WebView
                // Loads the URL at most once per view and never on a detached view. The marker tag
                // is set before loading, so later runs find it and skip.
                if (webView.isAttachedToWindow && webView.tag != "minab-avatar-loaded") {
                    webView.tag = "minab-avatar-loaded"
                    // The observer is used only while alive, because removing a listener from a
                    // dead ViewTreeObserver throws; in that case removal is skipped.
                    val observer: ViewTreeObserver? = webView.viewTreeObserver.takeIf { it.isAlive }
                    observer?.removeOnGlobalLayoutListener(second as LoadWhenSizedListener)
                    webView.loadUrl(third as String)
                }
            }
            // Cases 6 to 10, and case 12 onward, only cast the three values and pass them in the
            // same order to the matching static helper.
            6 -> Util.c(first as MediaEventDispatcher, second as MediaEventHandler, third as MediaEventData)
            7 -> Util.a(first as MediaEventHandler, second as Runnable, third)
            8 -> AudioRendererEventListener.EventDispatcher.h(
                first as AudioRendererEventListener.EventDispatcher,
                second as Format?,
                third as DecoderReuseEvaluation?
            )
            9 -> DrmSessionEventListener.EventDispatcher.e(
                first as DrmSessionEventListener.EventDispatcher,
                second as DrmSessionEventListener,
                third as Exception
            )
            10 -> BasePreloadManager.d(
                first as BasePreloadManager<*>,
                second as PreloadException,
                third as MediaSource
            )
            11 -> {
                val processor = first as WorkProcessor
                val future = second as SettableResultFuture
                val task = third as WorkerTask
                // Defaults to true, so a future that was interrupted or failed still asks for
                // rescheduling.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Removal and listener notification run under the processor's lock, so other task
                // changes cannot interleave with them.
                synchronized(processor.lock) {
                    val id = WorkSpecs.generationalIdOf(task.spec)
                    val workSpecId = id.workSpecId
                    // The identity check removes the entry only if the map still holds this exact
                    // task instance, so a newer task registered under the same id survives.
                    if (processor.findTask(workSpecId) === task) {
                        processor.removeTask(workSpecId)
                    }
                    WorkLogger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Every listener gets the generational id and the reschedule flag while the
                    // lock is still held.
                    for (listener in processor.listeners) {
                        (listener as ExecutionListener).onExecuted(id, reschedule)
                    }
                }
            }
            12 -> EglRenderer.f(first as EglRenderer, second as CountDownLatch, third as EglRenderer.FrameListener)
            13 -> EglRenderer.b(first as EglRenderer, second as CountDownLatch, third as EglRenderer.RenderListener)
            else -> VideoFileRenderer.c(
                first as VideoFileRenderer,
                second as VideoFrame.I420Buffer,
                third as VideoFrame
            )
        }
    }
}
