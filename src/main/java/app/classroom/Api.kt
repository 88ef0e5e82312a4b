package app.classroom

/** The kind of a slides file by its first bytes: "png", "jpeg", "webp" or "pdf"; null for anything else. */
fun detectImageMime(bytes: ByteArray): String? {
    fun at(offset: Int, vararg signature: Int) = bytes.size >= offset + signature.size && signature.indices.all { bytes[offset + it] == signature[it].toByte() }
    return when {
        at(0, 0x89, 'P'.code, 'N'.code, 'G'.code) -> "png"
        at(0, 0xFF, 0xD8, 0xFF) -> "jpeg"
        at(0, 'R'.code, 'I'.code, 'F'.code, 'F'.code) && at(8, 'W'.code, 'E'.code, 'B'.code, 'P'.code) -> "webp"
        at(0, '%'.code, 'P'.code, 'D'.code, 'F'.code) -> "pdf"
        else -> null
    }
}

/** [value] boxed as a kotlin.Result, which Java can't construct; a caught failure (ResultKt.createFailure) stays a failure. */
fun boxResult(value: Any?): Any = Result.success(value)

/** The Offset whose packed x and y are [packed], boxed, as Java can't build a value class. */
fun boxOffset(packed: Long): Any = androidx.compose.ui.geometry.Offset(packed)
