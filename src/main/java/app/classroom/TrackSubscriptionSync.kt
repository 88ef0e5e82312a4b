/*
 * Decides which remote camera tracks to receive and sets each remote publication to match. It
 * first builds a set of admitted identities. The set is null when subscribeAll is true, holds only
 * the teacher for non-admins, and for admins holds either the override list or one rotating
 * student. Then each remote participant's identity and metadata student_id are matched against it.
 * Non-camera tracks are always wanted. setSubscribed is called only when the wanted state differs,
 * and its failures are ignored.
 */
package app.classroom

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import ltd.adamcodes.zclass.data.JoinResponse
import org.json.JSONObject

internal fun trackSubscriptionSync(
    room: Room,
    subscribeAll: Boolean,
    session: JoinResponse,
    isAdmin: Boolean,
    participantRows: SnapshotStateList<Tile>,
    subjectOverride: MutableState<List<String>>,
    rotation: MutableIntState,
) {
    // Camera tracks are only subscribed for these identities; null subscribes every camera track.
    val admissions: Set<String>? = if (subscribeAll) {
        null
    } else {
        // A blank teacher_id falls back to the local identity only for an admin; otherwise it
        // becomes an empty string.
        val teacherId = session.session.teacher_id.let {
            if (it.isBlank()) room.localParticipant.identity?.value?.takeIf { isAdmin }.orEmpty() else it
        }
        if (!isAdmin) {
            // A blank teacher id is dropped, which leaves an empty set, not null, so every remote
            // camera is unsubscribed.
            setOf(teacherId).filterNot { it.isBlank() }.toSet()
        } else {
            // A non-empty override wins. Otherwise the candidates exclude the local row, the
            // teacher and identities starting with "phone-voice".
            subjectOverride.value
                .takeIf { it.isNotEmpty() }
                ?.toSet()
                ?: participantRows
                    .filterNot { it.local || it.identity == teacherId || it.identity.startsWith("phone-voice") }
                    .let { rows ->
                        if (rows.isEmpty()) {
                            emptySet()
                        } else {
                            // mod keeps the index in range even for negative values. With 3 rows,
                            // rotation 5 picks rows[2], and so does rotation -1.
                            setOf(rows[rotation.intValue.mod(rows.size)].identity)
                        }
                    }
        }
    }
    room.remoteParticipants.values.forEach { participant ->
        val aliases = buildSet {
            participant.identity?.value?.takeIf { it.isNotBlank() }?.let { add(it) }
            // Metadata is parsed as JSON. Unparsable metadata or a blank student_id adds no alias.
            participant.metadata?.let { metadata ->
                runCatching { JSONObject(metadata).optString("student_id") }
                    .getOrNull()
                    ?.takeIf { it.isNotBlank() }
                    ?.let { add(it) }
            }
        }
        participant.trackPublications.values.forEach { publication ->
            val remote = publication as? RemoteTrackPublication ?: return@forEach
            // For example, with admissions {"s1"}, a camera whose owner has the student_id "s1"
            // stays on, while that same owner's microphone is on whatever the set holds.
            val subscribed = admissions == null ||
                publication.source != Track.Source.CAMERA ||
                aliases.any(admissions::contains)
            if (remote.subscribed != subscribed) {
                // A failed subscription change is swallowed; the next sync can try again.
                runCatching { remote.setSubscribed(subscribed) }
            }
        }
    }
}
