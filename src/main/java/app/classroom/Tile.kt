/*
 * Grid entry: participant identity, name, local flag and optional video track.
 */
package app.classroom

import io.livekit.android.room.track.VideoTrack

data class Tile(
    val identity: String,
    val name: String,
    val local: Boolean,
    val video: VideoTrack?,
)
