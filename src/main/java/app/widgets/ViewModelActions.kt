package app.widgets

import app.nav.NavState
import app.school.MainViewModel

/** A view-model action for a tap: 13 opens the online classes (the tutors' live card). */
class ViewModelActions(val viewModel: MainViewModel, val action: Int) : () -> Unit {
    override fun invoke() {
        if (action == 13) viewModel.navigateIfAllowed(NavState.Online)
    }
}
