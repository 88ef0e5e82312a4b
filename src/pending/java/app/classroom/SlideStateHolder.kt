package app.classroom

import app.screens.ScreenLambda

/**
 * Starts at page 0 of 0 with an empty title.
 */
class SlideStateHolder {
    var pageIndex = 0
    var pageTotal = 0
    var pageTitle = ""

    var factory: (Int) -> SharedSlide = ScreenLambda(28)

    /** Sets the title to a single NUL character. */
    fun clearTitle() {
        // NUL is neither empty nor blank to Kotlin checks.
        pageTitle = "\u0000"
    }
}
