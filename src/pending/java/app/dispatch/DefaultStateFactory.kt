/*
 * Supplies a new ArrayPairState on each call, built from two one-element arrays holding zero.
 */
package app.dispatch

import kotlin.jvm.internal.Lambda

class DefaultStateFactory(arity: Int) : Lambda<ArrayPairState>(arity), Function0<ArrayPairState> {
    override fun invoke(): ArrayPairState =
        ArrayPairState(intArrayOf(0), intArrayOf(0))
}
