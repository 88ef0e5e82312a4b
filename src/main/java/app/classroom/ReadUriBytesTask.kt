/*
 * Reads a content URI's whole stream into memory and closes the stream afterwards.
 */
package app.classroom

internal fun android.content.Context.readUriBytes(uri: android.net.Uri): ByteArray = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
