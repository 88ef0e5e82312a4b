/*
 * Context key pairing an extractor with a base key; topKey follows nested ElementKeys down to the
 * first key that is not an ElementKey.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class ElementKey(
    baseKey: CoroutineContext.Key<*>,
    @JvmField val extractor: (Any?) -> Any?,
) : CoroutineContext.Key<CoroutineContext.Element> {
    @JvmField
    val topKey: CoroutineContext.Key<*> = if (baseKey is ElementKey) baseKey.topKey else baseKey
}
