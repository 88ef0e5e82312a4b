package app.events

/** The whiteboard's own items, by id or kind, as the board's undo and clear read them. */
typealias EventDispatcher = MutableList<String>
