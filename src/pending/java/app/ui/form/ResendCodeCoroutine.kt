/*
 * Runs a resumable two-step routine that builds a PressHandler from the callback and dialog state
 * and hands it, with the stored scope, to n1_2.d. The label field records progress: 0 starts the
 * call, 1 finishes after a resume and any other value throws.
 */
package app.ui.form

import A.n1_2
import F0.I_2
import a0.W_2
import app.ui.input.PressHandler
import c4.F_2

class ResendCodeCoroutine(
    private val callback: () -> Unit,
    private val dialogState: W_2<Any?>,
    completion: g4.d_2<Any?>?,
) : i4.j_2(2, completion), (Any?, Any?) -> Any? {
    private var label: Int = 0
    private var scope: Any? = null

    /**
     * Each run gets a fresh copy that keeps the value passed in as its scope.
     */
    override fun create(value: Any?, completion: g4.d_2<*>): g4.d_2<F_2> {
        val coroutine = ResendCodeCoroutine(callback, dialogState, completion as g4.d_2<Any?>)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as I_2, completion as g4.d_2<*>) as ResendCodeCoroutine).invokeSuspend(F_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = h4.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            android.support.v4.media.session.b_2.I(result)
        } else {
            android.support.v4.media.session.b_2.I(result)
            val pointerScope = scope as I_2
            val block = PressHandler(callback, 3, dialogState)
            // label is set to 1 before the call, so a resume after suspension lands in the
            // finishing branch instead of starting the call again.
            label = 1
            if (n1_2.d(pointerScope, null, block, this, 7) === suspended) {
                return suspended
            }
        }
        return F_2.a
    }
}
