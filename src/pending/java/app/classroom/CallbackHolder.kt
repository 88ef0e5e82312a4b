package app.classroom

import app.content.EmptyAction

class CallbackHolder {
    /**
     * Both have a non-null default, so they can be called before being reassigned.
     */
    var schoolRepository: () -> Unit = EmptyAction(0)
    var authRepository: () -> Unit = EmptyAction(0)
}
