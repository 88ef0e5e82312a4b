package app.classroom

/** The live socket's events that carry nothing: its greeting, a resync request, an attendance change and the class's end. */
object JoinEvent : RoomEventBase()

object LeaveEvent : RoomEventBase()

object AckEvent : RoomEventBase()

object StageEvent : RoomEventBase()
