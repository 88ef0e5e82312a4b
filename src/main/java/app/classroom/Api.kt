package app.classroom

/** The kind of a slides file by its first bytes, as [detectFileFormat] reads it (SlideFileCacher calls it by this name). */
fun detectImageMime(bytes: ByteArray): String? = detectFileFormat(bytes)

/** [value] boxed as a kotlin.Result, which Java can't construct; a caught failure (ResultKt.createFailure) stays a failure. */
fun boxResult(value: Any?): Any = Result.success(value)

/** The Offset whose packed x and y are [packed], boxed, as Java can't build a value class. */
fun boxOffset(packed: Long): Any = androidx.compose.ui.geometry.Offset(packed)
