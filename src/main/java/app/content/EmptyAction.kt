package app.content

/** A callback that does nothing: what a callback holder keeps until the real callback is set. */
class EmptyAction(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
