/*
 * Two-argument fold step whose kind selects the rule. Some kinds add an element to a context,
 * count, or track ThreadContextElements. Others cast an argument or combine two nullable Longs
 * through LongPairs.
 */
package app.coroutines

import app.coroutines.internal.ThreadState
import kotlin.coroutines.CoroutineContext
import ltd.adamcodes.zclass.data.LongPairs
import ltd.adamcodes.zclass.data.QuestionBankItem

class ReduceFunction(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        0 -> a as Boolean
        1 -> (a as CoroutineContext).plus(b as CoroutineContext.Element)
        2 -> (a as CoroutineContext).plus(b as CoroutineContext.Element)
        3 -> (a as Int) + 1
        // Counts thread context elements: a non-Int accumulator counts as 1, and an accumulator of
        // 2 plus a thread element gives 3. An accumulator of 0 is replaced by the element itself.
        4 -> {
            val element = b as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val count = (a as? Int) ?: 1
                if (count == 0) element else count + 1
            } else {
                // Other elements leave the accumulator untouched.
                a
            }
        }
        5 -> {
            val found = a as ThreadContextElement<*>?
            val element = b as CoroutineContext.Element
            // Keeps the first thread element found and ignores the ones after it.
            found ?: (element as? ThreadContextElement<*>)
        }
        6 -> a as ThreadState
        7 -> (b as QuestionBankItem).id
        8 -> Unit
        9 -> LongPairs.combine(a as Long?, b as Long?)
        else -> LongPairs.reduce(a as Long?, b as Long?)
    }
}
