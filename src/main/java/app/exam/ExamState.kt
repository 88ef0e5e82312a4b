package app.exam

/** How the last background save of an attempt's drafts went. */
enum class ExamState { Saved, Error }
