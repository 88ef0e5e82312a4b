/*
 * Chooses which student video feeds are shown in an interactive session and publishes that choice
 * to the room. Each call rebuilds the student list from the remote participants and keeps only ids
 * outside the muted set. When more than five remain, it fixes up to five prioritized ids and fills
 * the other slots from a window that moves through the rest. The offset, signature and epoch live
 * in the shared rotationState, so each call continues the previous rotation. The result goes to
 * visibleState and, when new, to RoomActions.publishData.
 */
package app.classroom

import app.localization.LocaleStrings
import app.sorting.SelectorComparator
import app.ui2.MiscUtils
import androidx.compose.runtime.MutableState
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.CoroutineScope
import ltd.adamcodes.zclass.data.JoinResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * The MutableState sets are read on each call, so changes to them take effect on the next invoke.
 */
class CameraRotationAction(
    private val enabled: Boolean,
    private val appContext: LocaleStrings,
    private val mode: String,
    private val room: Room,
    private val sessionInfo: JoinResponse,
    private val rotationState: RotationHolder,
    private val mutedIdentities: MutableState<Set<String?>>,
    private val activeIdentities: MutableState<Set<String?>>,
    private val pinnedIdentities: MutableState<Set<String?>>,
    private val hiddenIdentities: MutableState<Set<String?>>,
    private val visibleState: MutableState<List<String?>>,
    private val slots: IntArray,
    private val timestamp: Long,
    private val scope: CoroutineScope,
) : (Boolean) -> Unit {
    /**
     * forward = true moves the rotation window on by one before picking; false recomputes the pick
     * from the stored offset.
     */
    override fun invoke(forward: Boolean) {
        // Picks at most five student cameras to show, rotating through the rest,
        // and sends the choice on "cam_ctrl" whenever it changes.
        if (!enabled) {
            return
        }
        // Tutors never select or publish anything, and any mode other than interactive does
        // nothing.
        if (appContext.isTutor) {
            return
        }
        val mine = room.localParticipant.identity?.value
        if (mode == "interactive") {
            if (mine == null || mine.isBlank()) {
                return
            }
            val teacherId = sessionInfo.session.teacher_id
            val candidates = ArrayList<ParticipantEntry>()
            val seen = HashSet<String?>()
            val currentRemote = room.remoteParticipants.values
            // One entry per student, keyed by the metadata's student_id when it has one.
            for (p0 in currentRemote) {
                val p1 = p0 as Participant
                val id = p1.identity?.value ?: ""
                // The prefix match is case-sensitive.
                if (id.startsWith("phone-voice", ignoreCase = false)) {
                    continue
                }
                if (id == teacherId) {
                    continue
                }
                val meta = p1.metadata
                var sid: String? = null
                if (meta != null) {
                    val raw = meta
                    try {
                        // optString yields an empty string when student_id is absent, and parse
                        // errors are caught, so both cases fall back to the identity.
                        sid = JSONObject(raw).optString("student_id")
                    } catch (ignored: Throwable) {
                        sid = null
                    }
                    if (sid != null && sid.isBlank()) {
                        sid = null
                    }
                }
                val studentId = sid ?: id
                if (studentId.isBlank()) {
                    continue
                }
                if (studentId == teacherId) {
                    continue
                }
                val key = studentId
                // When two participants share a student id, only the first one met in
                // remoteParticipants order is kept.
                if (!seen.add(key)) {
                    continue
                }
                // A null or blank display name falls back to the student id.
                var r = p1.name
                if (r != null) {
                    val name = r
                    if (name.isBlank()) {
                        r = null
                    }
                    if (r == null) {
                        r = studentId
                    }
                } else {
                    r = studentId
                }
                candidates.add(ParticipantEntry(studentId, r))
            }
            // Sorting is skipped for zero or one entry.
            if (candidates.size > 1) {
                candidates.sortWith(SelectorComparator(5))
            }
            val topCandidates = ArrayList<String>(candidates.size)
            for (c0 in candidates) {
                val c = c0 as ParticipantEntry
                topCandidates.add(c.id)
            }
            val stale = ArrayList<String>()
            for (item in topCandidates) {
                val ms = item
                if (!mutedIdentities.value.contains(ms)) {
                    stale.add(ms)
                }
            }
            // Candidates named in the active, pinned and hidden sets, in that order.
            val prioritized = ArrayList<String>()
            for (p2 in activeIdentities.value) {
                val s = p2 as String?
                RoomActions.addIfAllowed(stale, prioritized, s)
            }
            for (p3 in pinnedIdentities.value) {
                val s = p3 as String?
                RoomActions.addIfAllowed(stale, prioritized, s)
            }
            for (p4 in hiddenIdentities.value) {
                val s = p4 as String?
                RoomActions.addIfAllowed(stale, prioritized, s)
            }
            val item0 = rotationState
            var rotationPool: List<String> = stale
            // With five or fewer ids, all of them are shown in sorted order and the offset is left
            // unchanged.
            if (stale.size > 5) {
                val exclude = prioritized.take(5)
                val eligible = ArrayList<String>()
                for (item in stale) {
                    val ms = item
                    if (!exclude.contains(ms)) {
                        eligible.add(ms)
                    }
                }
                // For example, 2 fixed ids leave 3 rotating slots; with 4 eligible ids and a
                // stored offset of 2, a forward call sets the offset to 3, and the picks are
                // eligible[3], eligible[0] and eligible[1].
                val rotationCount = 5 - exclude.size
                val rotated: List<String>
                // If five ids are already fixed, or none are left to rotate, the pool is only the
                // fixed ids.
                if (rotationCount <= 0 || eligible.isEmpty()) {
                    rotated = emptyList()
                } else {
                    if (forward) {
                        item0.offset = (item0.offset + 1) % eligible.size
                    }
                    // The second modulo keeps start in range when the eligible list has shrunk
                    // since the offset was stored.
                    val start = item0.offset % eligible.size
                    val t = Math.min(rotationCount, eligible.size)
                    val newPool = ArrayList<String>(t)
                    for (t0 in 0 until t) {
                        newPool.add(
                            eligible[(start + t0) % eligible.size],
                        )
                    }
                    rotated = newPool
                }
                rotationPool = (exclude + rotated).take(5)
            }
            // The epoch only advances when the visible list changes.
            val joined = rotationPool.joinToString("\n")
            // A matching newline-joined signature means this pool was already sent; visibleState
            // is then refreshed only if it differs, and nothing is published.
            val cached: Boolean = (joined == item0.lastSignature)
            val merge = visibleState
            if (cached) {
                if (rotationPool == merge.value) {
                    return
                }
                merge.value = rotationPool
            } else {
                item0.lastSignature = joined
                item0.epoch++
                merge.value = rotationPool
                val active = JSONArray()
                val visible = JSONArray()
                for (s in rotationPool) {
                    val v = s
                    active.put(v)
                    visible.put(v)
                }
                // Besides the entries passed to createJsonObject, the frame carries the same id
                // list under both keys and the just-incremented epoch.
                val frame = MiscUtils.createJsonObject(
                    "v",
                    1,
                    "t",
                    "rotate",
                )
                    .put("active", active)
                    .put("visible", visible)
                    .put("epoch", item0.epoch)
                val payload = frame.toString()
                // The lambda runs at once, passing the stored enabled flag, slots, timestamp and
                // scope to publishData with the cam_ctrl topic and payload.
                var thunk = {
                    RoomActions.publishData(
                        enabled,
                        slots,
                        timestamp,
                        this.scope,
                        room,
                        "cam_ctrl",
                        payload,
                        null,
                    )
                }
                thunk()
            }
        }
    }
}
