/*
 * Holds one read-only title, set at construction and never changed.
 */
package app.classroom

class MediaItem(val title: String)
