/*
 * Click action that starts a SaveProfileFunction coroutine in the captured scope and returns at
 * once, without waiting for it or keeping its Job. Every captured value is passed on unchanged:
 * the repository, session holder, ten states, room, navigator list and three flags.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import io.livekit.android.room.Room;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function0;

public final class LaunchSessionJob implements Function0 {
    /**
     * Parameter order here is not the order SaveProfileFunction takes, since stateJ comes after
     * navigator there. Edits must line up both lists by name.
     */
    public LaunchSessionJob(CoroutineScope scope, LocaleStrings callback, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, MutableState stateE, MutableState stateF, MutableState stateG, MutableState stateH, MutableState stateI, MutableState stateJ, Room room, SnapshotStateList navigator, SchoolApiClient repository, JoinResponse sessionHolder, boolean isHost, boolean isTeacher, boolean muted) {
        this.scope = scope;
        this.repository = repository;
        this.sessionHolder = sessionHolder;
        this.stateA = stateA;
        this.room = room;
        this.isHost = isHost;
        this.isTeacher = isTeacher;
        this.muted = muted;
        this.callback = callback;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
        this.navigator = navigator;
        this.stateJ = stateJ;
    }

    @Override
    public final Object invoke() {
        // The null context and start, with the flag 3, select launch's default context and start.
        // The trailing null fills the continuation slot of the new SaveProfileFunction. A fresh
        // SaveProfileFunction is built per click, so two quick clicks start two coroutines.
        kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SaveProfileFunction(this.repository, this.sessionHolder, this.scope, this.stateA, this.room, this.isHost, this.isTeacher, this.muted, this.callback, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, this.stateH, this.stateI, this.navigator, this.stateJ, null), 3, null);
        return Unit.INSTANCE;
    }

    public final CoroutineScope scope;

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;

    public final MutableState stateA;

    public final MutableState stateJ;

    public final Room room;

    public final boolean isHost;

    public final boolean isTeacher;

    public final boolean muted;

    public final LocaleStrings callback;

    public final MutableState stateB;

    public final MutableState stateC;

    public final MutableState stateD;

    public final MutableState stateE;

    public final SnapshotStateList navigator;

    public final MutableState stateF;

    public final MutableState stateG;

    public final MutableState stateH;

    public final MutableState stateI;
}
