package app.call

/** Marks a video view whose track was detached for good, so that nothing attaches to it again. */
object CallVideoViews {
    val releasedTag = Any()
}
