package app.school

/** Ends the session from a coroutine: the view model's logout. */
internal class LogoutCoroutine(private val viewModel: MainViewModel) {
    fun run() = viewModel.logout()
}
