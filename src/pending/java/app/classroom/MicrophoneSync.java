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

/**
 * Teacher action that mutes every remote microphone, clears the local speaker state and then asks
 * the server to do the same. Students get no effect.
 */
public final class MicrophoneSync implements p4.a_2 {
    public final boolean $isTeacher;
    public final JoinResponse $session;
    public final Room $room;
    public final B4.A_2 $scope;
    public final a0.W_2 $voiceBusy;
    public final int[] $studentIds;
    public final long $spectatorId;
    public final a0.W_2 $voiceLinked;
    public final a0.W_2 $speaker;
    public final SchoolApiClient $repository;
    public final LocaleStrings $tr;
    public final a0.W_2 $uploadProgress;

    public MicrophoneSync(boolean isTeacher, JoinResponse session, Room room, B4.A_2 scope, a0.W_2 voiceBusy, int[] studentIds, long spectatorId, a0.W_2 voiceLinked, a0.W_2 speaker, SchoolApiClient repository, LocaleStrings tr, a0.W_2 uploadProgress) {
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
            a0.W_2 voiceBusy = this.$voiceBusy;
            // While voiceBusy is true a second call does nothing, because the flag is set before
            // any work starts.
            if (!(Boolean) voiceBusy.getValue()) {
                voiceBusy.setValue(Boolean.TRUE);
                JoinResponse session = this.$session;
                String teacherId = session.getSession().getTeacher_id();
                boolean noTeacherId = y4.j_2.M(teacherId);
                Room room = this.$room;
                // With no teacher id in the session, the local identity stands in for it. An
                // identity missing there too leaves an empty string.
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
                // The set starts with "*", so a control message goes to that target as well as to
                // each participant.
                Set targets = app.collections.G_2.b0(new String[]{"*"});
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
                    if (!y4.j_2.M(identity) && !identity.equals(teacherId)) {
                        targets.add(identity);
                        String metadata = participant.getMetadata();
                        if (metadata != null) {
                            Object parsed;
                            // Unreadable metadata is ignored; the participant's identity is still
                            // targeted.
                            try {
                                parsed = new JSONObject(metadata).optString("student_id");
                            } catch (Throwable error) {
                                parsed = android.support.v4.media.session.b_2.n(error);
                            }
                            if (parsed instanceof c4.m_2) {
                                parsed = null;
                            }
                            String studentId = (String) parsed;
                            if (studentId != null) {
                                // Student ids that fail this check are not added.
                                if (y4.j_2.M(studentId)) {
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
                B4.A_2 scope;
                while (true) {
                    boolean hasNext = targetIterator.hasNext();
                    scope = this.$scope;
                    if (!hasNext) {
                        break;
                    }
                    String target = (String) targetIterator.next();
                    // Every target gets the same "mic" control with false.
                    CallScreenKt.sendMediaControl(isTeacher, this.$studentIds, this.$spectatorId, scope, room, "mic", target, false);
                }
                a0.W_2 voiceLinked = this.$voiceLinked;
                Map linked = (Map) voiceLinked.getValue();
                // A new map keeps every known key but sets each to false; the old map is left
                // unchanged.
                int capacity = app.collections.B_2.M(linked.size());
                Map unlinked = new LinkedHashMap<>(capacity);
                for (Map.Entry entry : (Set<Map.Entry>) linked.entrySet()) {
                    unlinked.put(entry.getKey(), Boolean.FALSE);
                }
                voiceLinked.setValue(unlinked);
                d4.x_2 cleared = d4.x_2.f;
                a0.W_2 speaker = this.$speaker;
                // Local state is cleared before the server request starts, so the screen shows
                // everyone muted even while the request is running.
                speaker.setValue(cleared);
                LocaleStrings tr = this.$tr;
                a0.W_2 uploadProgress = this.$uploadProgress;
                SchoolApiClient repository = this.$repository;
                // Launched last, after the controls are sent, with voiceBusy passed along.
                B4.D_2.v(scope, null, new MuteAllRequest(repository, session, voiceBusy, speaker, tr, uploadProgress, null), 3);
            }
        } else {
            Object tag = CallScreenKt.TAG;
        }
        return c4.F_2.a;
    }
}
