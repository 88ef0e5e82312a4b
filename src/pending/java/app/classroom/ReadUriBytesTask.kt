package app.classroom

/**
 * A null stream from the resolver throws here, and the whole content is read into memory before
 * the stream is closed.
 */
private fun readUriBytes(context: android.content.Context, uri: android.net.Uri): ByteArray = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
