/*
 * Base class for dispatchers that serve as the context's continuation interceptor. Subclasses
 * supply dispatchTask, and limitedParallelism wraps the dispatcher in a LimitedDispatcher. The
 * final get and minusKey accept either ContinuationInterceptor.Key or an ElementKey whose key or
 * topKey equals this element's key. For an ElementKey, the key's extractor must also return
 * non-null for this dispatcher before it counts as a match.
 */
package app.coroutines

import app.coroutines.internal.LimitedDispatcher
import app.coroutines.internal.checkParallelism
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class Dispatcher : AbstractCoroutineContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {

    abstract fun dispatchTask(context: CoroutineContext, block: Runnable)

    /**
     * Default path forwards straight to dispatchTask; subclasses may override it.
     */
    open fun dispatchChecked(context: CoroutineContext, block: Runnable) {
        dispatchTask(context, block)
    }

    /**
     * Only UnconfinedDispatcher reports that no dispatch is needed.
     */
    open fun needsDispatch(context: CoroutineContext): Boolean =
        this !is UnconfinedDispatcher

    open fun limitedParallelism(parallelism: Int): Dispatcher {
        // The count is validated before a LimitedDispatcher is built over this dispatcher.
        checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    final override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is ElementKey) {
            val ownKey = this.key
            // A matching ElementKey still yields null when its extractor returns null for this
            // dispatcher.
            if (ownKey === key || key.topKey === ownKey) {
                @Suppress("UNCHECKED_CAST")
                val element = key.extractor(this) as CoroutineContext.Element? as E?
                if (element != null) {
                    return element
                }
            }
        } else if (ContinuationInterceptor.Key === key) {
            @Suppress("UNCHECKED_CAST")
            return this as E
        }
        return null
    }

    /**
     * Removal gives EmptyCoroutineContext only when get would have found this element; otherwise
     * the context is returned unchanged.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is ElementKey) {
            val ownKey = this.key
            if (ownKey !== key && key.topKey !== ownKey) {
                return this
            }
            if (key.extractor(this) as CoroutineContext.Element? == null) {
                return this
            }
        } else if (ContinuationInterceptor.Key !== key) {
            return this
        }
        return EmptyCoroutineContext
    }

    override fun toString(): String = "${javaClass.simpleName}@${hexAddress(this)}"

    companion object {
        /**
         * topKey is ContinuationInterceptor.Key, so get(KEY) matches, and the kind-0 extractor's
         * safe cast decides whether this dispatcher or null is returned.
         */
        @JvmField
        val KEY = ElementKey(ContinuationInterceptor.Key, KeyExtractor(0))
    }
}
