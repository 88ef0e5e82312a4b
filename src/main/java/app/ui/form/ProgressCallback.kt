package app.ui.form

/** The callback a form's save reports back through once it is done; it runs [onDone]. */
class ProgressCallback(private val kind: Int, private val onDone: () -> Unit) : () -> Unit {
    override fun invoke() = onDone()
}
