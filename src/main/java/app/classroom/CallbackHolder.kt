/*
 * Holds replaceable start and stop callbacks, each initially EmptyAction(0).
 */
package app.classroom

import app.content.EmptyAction

class CallbackHolder {
    @JvmField var onStart: () -> Unit = EmptyAction(0)
    @JvmField var onStop: () -> Unit = EmptyAction(0)
}
