/*
 * Click handler that mutes every remote microphone in the call when the user is the teacher. It
 * marks $voiceBusy and builds a set of control targets from the LiveKit room's remote
 * participants. It sends a "mic" off control to each target through CallScreenKt.sendMediaControl,
 * clears the local voice state in $voiceLinked and $speaker, and then launches a MuteAllRequest
 * coroutine with the shared Compose states. For a non-teacher, or while $voiceBusy is already
 * true, the call changes nothing.
 */
package app.classroom;

import io.livekit.android.room.Room;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.participant.RemoteParticipant;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.localization.LocaleStrings;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

import org.json.JSONObject;

public final class MicrophoneSync implements kotlin.jvm.functions.Function0 {
    public final boolean $isTeacher;
    public final JoinResponse $session;
    public final Room $room;
    public final kotlinx.coroutines.CoroutineScope $scope;
    /**
     * Guard flag: checked and set to true before any work, so a second click while it is still
     * true is ignored.
     */
    public final androidx.compose.runtime.MutableState $voiceBusy;
    public final int[] $studentIds;
    public final long $spectatorId;
    /**
     * Map whose values are all replaced with false once the mute controls have been sent; its keys
     * and their order are kept.
     */
    public final androidx.compose.runtime.MutableState $voiceLinked;
    public final androidx.compose.runtime.MutableState $speaker;
    public final SchoolApiClient $repository;
    public final LocaleStrings $tr;
    public final androidx.compose.runtime.MutableState $uploadProgress;

    public MicrophoneSync(boolean isTeacher, JoinResponse session, Room room, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState voiceBusy, int[] studentIds, long spectatorId, androidx.compose.runtime.MutableState voiceLinked, androidx.compose.runtime.MutableState speaker, SchoolApiClient repository, LocaleStrings tr, androidx.compose.runtime.MutableState uploadProgress) {
        this.$isTeacher = isTeacher;
        this.$session = session;
        this.$room = room;
        this.$scope = scope;
        this.$voiceBusy = voiceBusy;
        this.$studentIds = studentIds;
        this.$spectatorId = spectatorId;
        this.$voiceLinked = voiceLinked;
        this.$speaker = speaker;
        this.$repository = repository;
        this.$tr = tr;
        this.$uploadProgress = uploadProgress;
    }

    @Override
    public final Object invoke() {
        boolean isTeacher = this.$isTeacher;
        if (isTeacher) {
            Object tag = CallScreenKt.TAG;
            androidx.compose.runtime.MutableState voiceBusy = this.$voiceBusy;
            // Re-entry guard: the whole mute runs only if no voice operation is already marked
            // busy.
            if (!(Boolean) voiceBusy.getValue()) {
                voiceBusy.setValue(Boolean.TRUE);
                JoinResponse session = this.$session;
                String teacherId = session.getSession().getTeacher_id();
                // When the session carries a blank teacher id, the local participant's identity is
                // used instead, or an empty string if that identity is null.
                boolean noTeacherId = kotlin.text.StringsKt.isBlank(teacherId);
                Room room = this.$room;
                if (noTeacherId) {
                    if (isTeacher) {
                        teacherId = room.getLocalParticipant().getIdentity_4WamZwg();
                        if (teacherId == null) {
                            teacherId = null;
                        }
                        if (teacherId == null) {
                            teacherId = "";
                        }
                    } else {
                        teacherId = "";
                    }
                }
                // mutableSetOf keeps insertion order and drops duplicates, so "*" is always first
                // and an identity equal to some student_id is sent only once. Example: remote
                // identities t1 (the teacher), s2 with metadata {"student_id":"42"} and s3 with no
                // metadata give the targets *, s2, 42, s3.
                Set targets = kotlin.collections.SetsKt.mutableSetOf(new String[]{"*"});
                Iterator iterator = room.getRemoteParticipants().values().iterator();
                while (iterator.hasNext()) {
                    Participant participant = (RemoteParticipant) iterator.next();
                    String identity = participant.getIdentity_4WamZwg();
                    if (identity == null) {
                        identity = null;
                    }
                    if (identity == null) {
                        identity = "";
                    }
                    // every remote participant except the teacher, plus the student id from its metadata
                    if (!kotlin.text.StringsKt.isBlank(identity) && !identity.equals(teacherId)) {
                        targets.add(identity);
                        String metadata = participant.getMetadata();
                        if (metadata != null) {
                            Object parsed;
                            // Metadata that is not valid JSON is caught and handled like a missing
                            // student_id; optString yields an empty string when the key is absent,
                            // which the blank check below also skips.
                            try {
                                parsed = new JSONObject(metadata).optString("student_id");
                            } catch (Throwable error) {
                                parsed = kotlin.ResultKt.createFailure(error);
                            }
                            if (parsed instanceof kotlin.Result.Failure) {
                                parsed = null;
                            }
                            String studentId = (String) parsed;
                            if (studentId != null) {
                                if (kotlin.text.StringsKt.isBlank(studentId)) {
                                    studentId = null;
                                }
                                if (studentId != null) {
                                    targets.add(studentId);
                                }
                            }
                        }
                    }
                }
                Iterator targetIterator = targets.iterator();
                kotlinx.coroutines.CoroutineScope scope;
                // scope is read on every pass so that it still holds $scope after the loop exits,
                // where the launch below uses it.
                while (true) {
                    boolean hasNext = targetIterator.hasNext();
                    scope = this.$scope;
                    if (!hasNext) {
                        break;
                    }
                    String target = (String) targetIterator.next();
                    // Every target, including "*", gets the same call with control "mic" and value
                    // false.
                    CallScreenKt.sendMediaControl(isTeacher, this.$studentIds, this.$spectatorId, scope, room, "mic", target, false);
                }
                androidx.compose.runtime.MutableState voiceLinked = this.$voiceLinked;
                Map linked = (Map) voiceLinked.getValue();
                // The new map is sized for the old entry count and keeps the old key order;
                // setValue then receives a different map instance rather than the same one.
                int capacity = kotlin.collections.MapsKt.mapCapacity(linked.size());
                Map unlinked = new LinkedHashMap<>(capacity);
                for (Map.Entry entry : (Set<Map.Entry>) linked.entrySet()) {
                    unlinked.put(entry.getKey(), Boolean.FALSE);
                }
                voiceLinked.setValue(unlinked);
                kotlin.collections.EmptySet cleared = kotlin.collections.EmptySet.INSTANCE;
                androidx.compose.runtime.MutableState speaker = this.$speaker;
                speaker.setValue(cleared);
                LocaleStrings tr = this.$tr;
                androidx.compose.runtime.MutableState uploadProgress = this.$uploadProgress;
                SchoolApiClient repository = this.$repository;
                // The server-side part of the mute runs in MuteAllRequest on $scope, which is
                // handed the repository, session, $voiceBusy, $speaker, $tr and $uploadProgress.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MuteAllRequest(repository, session, voiceBusy, speaker, tr, uploadProgress, null));
            }
        } else {
            Object tag = CallScreenKt.TAG;
        }
        return kotlin.Unit.INSTANCE;
    }
}
