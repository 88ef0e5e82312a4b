/*
 * Room event wrapping one VirtualTablesView, compared by value.
 */
package app.classroom

import ltd.adamcodes.zclass.data.VirtualTablesView

internal data class Tables(val view: VirtualTablesView) : RoomEventBase()
