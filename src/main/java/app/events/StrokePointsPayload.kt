package app.events

import app.classroom.InkPoint
import app.classroom.WbStroke

/** A point that a board stroke gains on page [page], as PointerDragAction hands it to boardEvent. */
class StrokePointsPayload(val page: Int, val stroke: WbStroke, val point: InkPoint)
