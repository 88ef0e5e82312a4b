/*
 * Room event carrying one OnlineClassSession, with data-class equality and copy.
 */
package app.classroom

import ltd.adamcodes.zclass.data.OnlineClassSession

internal data class Session(val session: OnlineClassSession) : RoomEventBase()
