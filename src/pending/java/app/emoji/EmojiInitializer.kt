/*
 * Holds a context and uses it for three jobs. It starts emoji font loading on a short-lived
 * background thread, wires the transport event pipeline from shared providers, and loads a font
 * resource with optional variation settings applied. createRegistry throws when the context is
 * unset, and createTypeface dereferences it directly. The background loading itself happens in a
 * kind-0 DispatchRunnable that reads this object's context.
 */
package app.emoji

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import app.bridge.LinkedFactory
import app.collections.ListJoiner
import app.config.ConfigFactory
import app.density.Densities
import app.font.FontResource
import app.font.FontVariationSupport
import app.graphics.PaintSettings
import app.inject.CachedProvider
import app.inject.ValueFactory
import app.registry.ComponentRegistry
import app.res.FontResources
import app.screens.ArrowRightIconCache
import app.transform.SettingTransform
import app.transport.DefaultExecutorFactory
import app.transport.TransportEventsHolder
import app.transport.backend.BackendComponentFactory
import app.upload.DefaultSchedulerFactory
import app.work.InitializerFactory
import app.work.PairedFactory
import app.work.TripleFactory
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EmojiInitializer : ExamSuccessCallback {
    var context: Context? = null

    constructor()

    /**
     * Kind 3 keeps the given context as is; every other kind stores its application context.
     */
    constructor(context: Context, kind: Int) {
        when (kind) {
            2 -> this.context = context.applicationContext
            3 -> this.context = context
            else -> this.context = context.applicationContext
        }
    }

    override fun initialize(r: ArrowRightIconCache) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // With no core threads and at most one thread, tasks run one at a time and extras wait in
        // the unbounded deque. The thread ends after 15 idle seconds.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        // The loading work runs as a kind-0 job on that thread, so the caller returns at once.
        executor.execute(DispatchRunnable(this, r, executor, 0))
    }

    /**
     * Builds the provider graph for event transport. The context, backend registry and event store
     * providers are each created once, then handed to the holder, the scheduler factory and the
     * component registry, so all of them share the same provider objects.
     */
    fun createRegistry(): TransportEventsHolder {
        val applicationContext = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val holder = TransportEventsHolder()
        val executorProvider = CachedProvider.of(DefaultExecutorFactory.INSTANCE)
        holder.executorProvider = executorProvider
        val contextFactory = ValueFactory(0, applicationContext)
        holder.contextFactory = contextFactory
        val creationFactory = BackendComponentFactory(contextFactory, 0)
        val backendRegistry = CachedProvider.of(PairedFactory(contextFactory, 4, creationFactory))
        holder.backendRegistryProvider = backendRegistry
        holder.schemaFactory = BackendComponentFactory(holder.contextFactory, 2)
        val storeConfig = CachedProvider.of(BackendComponentFactory(holder.contextFactory, 1))
        val eventStore = CachedProvider.of(LinkedFactory(holder.schemaFactory, 6, storeConfig))
        holder.eventStoreProvider = eventStore
        val config = ConfigFactory(2)
        val scheduler = TripleFactory(holder.contextFactory, eventStore, config, 12)
        val schedulerFactory = DefaultSchedulerFactory(holder.executorProvider, holder.backendRegistryProvider, scheduler, eventStore, eventStore)
        val registry = ComponentRegistry()
        registry.contextFactory = holder.contextFactory
        registry.backendRegistryProvider = holder.backendRegistryProvider
        registry.eventStoreProvider = holder.eventStoreProvider
        registry.schedulerFactory = scheduler
        registry.executorProvider = holder.executorProvider
        // The event store provider is registered as both the guard and the metrics store, so one
        // provider serves all three roles.
        registry.guardProvider = holder.eventStoreProvider
        registry.metricsStoreProvider = holder.eventStoreProvider
        val initializer = InitializerFactory(holder.executorProvider, holder.eventStoreProvider, scheduler, holder.eventStoreProvider)
        // The runtime provider is assembled last because it needs the scheduler factory, the
        // registry and the initializer built above.
        holder.runtimeProvider = CachedProvider.of(TripleFactory(schedulerFactory, registry, initializer, 8))
        return holder
    }

    /**
     * Returns null unless the argument is a FontResource, and a null argument also yields null.
     */
    fun createTypeface(transport: FontResource?): Typeface? {
        var transportFactoryRegistry: Typeface? = null
        if (transport is FontResource) {
            val a = transport.resId
            val tempValues = FontResources.tempValues
            val appContext = this.context!!
            // A restricted context cannot load resources, so no font is loaded from it.
            var font = if (appContext.isRestricted) {
                null
            } else {
                FontResources.loadFont(
                    appContext,
                    a,
                    TypedValue(),
                    0,
                    null,
                    false
                )
            }
            font!!
            val fontVariationSettings = transport.variationSettings
            // Variation settings need API 26. On older releases, or with an empty settings list,
            // the loaded font is returned unchanged.
            if (Build.VERSION.SDK_INT >= 26) {
                val paintCache = FontVariationSupport.paints
                if (font != null) {
                    val settings = fontVariationSettings.settings
                    if (!settings.isEmpty()) {
                        // Reuses the Paint stored in FontVariationSupport, creating and storing
                        // one on first use, because the settings are applied through a Paint.
                        var paint2 = FontVariationSupport.paints.get()
                        if (paint2 == null) {
                            paint2 = Paint()
                            FontVariationSupport.paints.set(paint2)
                        }
                        paint2.typeface = font
                        val density = Densities.of(appContext)
                        // Joins the settings into one string, converting each with a density-aware
                        // transform. The typeface the Paint derives from that string is then read
                        // back.
                        val variationString = ListJoiner.join(
                            settings,
                            null,
                            SettingTransform(1, density),
                            31
                        )
                        PaintSettings.applyVariationSettings(paint2, variationString)
                        font = paint2.typeface
                    }
                }
            }
            transportFactoryRegistry = font
        }
        return transportFactoryRegistry
    }
}
