/*
 * Exception whose message is a short media-loading failure code.
 */
package ltd.adamcodes.zclass.data

class MediaLoadException(message: String) : Exception(message)
