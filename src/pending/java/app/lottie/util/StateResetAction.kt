/*
 * Runs one action on the owner, chosen by kind. Kind 0 returns owner.g.value. Kind 1 and every
 * other value set owner.k to false and return Unit.
 */
package app.lottie.util

internal class StateResetAction(private val kind: Int, private val owner: x.m_2) : () -> Any? {

    public override fun invoke(): Any? {
        return when (kind) {
            // Returns the owner's current value.
            0 -> owner.g.value
            1 -> {
                owner.k = false
                Unit
            }
            else -> {
                owner.k = false
                Unit
            }
        }
    }
}
