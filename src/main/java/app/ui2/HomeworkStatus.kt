package app.ui2

/** Where a student's homework stands: still to do, sent, or checked by the teacher. */
enum class HomeworkStatus { Todo, Sent, Checked }

/** How an item's due date stands against today. */
enum class DueStatus { Upcoming, Today, Late }
