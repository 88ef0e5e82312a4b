package app.classroom;

import B4.A_2;
import B4.D_2;
import a0.W_2;
import app.localization.LocaleStrings;
import c4.F_2;
import io.livekit.android.room.Room;
import k0.q_2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.a_2;

/**
 * Click handler that starts SaveProfileFunction in the captured scope. It returns unit right away
 * without waiting for that work.
 */
public final class LaunchSessionJob implements a_2 {
    /**
     * The parameter order here differs from the argument order below, so a caller must match
     * values by position against this signature.
     */
    public LaunchSessionJob(A_2 scope, LocaleStrings callback, W_2 stateA, W_2 stateB, W_2 stateC, W_2 stateD, W_2 stateE, W_2 stateF, W_2 stateG, W_2 stateH, W_2 stateI, W_2 stateJ, Room room, q_2 navigator, SchoolApiClient repository, JoinResponse sessionHolder, boolean isHost, boolean isTeacher, boolean muted) {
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
        // SaveProfileFunction takes repository and sessionHolder first, and takes stateJ last
        // after navigator. Keep this order in step whenever either signature changes.
        D_2.v(this.scope, null, new SaveProfileFunction(this.repository, this.sessionHolder, this.scope, this.stateA, this.room, this.isHost, this.isTeacher, this.muted, this.callback, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, this.stateH, this.stateI, this.navigator, this.stateJ, null), 3);
        return F_2.a;
    }

    public final A_2 scope;

    public final SchoolApiClient repository;

    public final JoinResponse sessionHolder;

    public final W_2 stateA;

    public final W_2 stateJ;

    public final Room room;

    public final boolean isHost;

    public final boolean isTeacher;

    public final boolean muted;

    public final LocaleStrings callback;

    public final W_2 stateB;

    public final W_2 stateC;

    public final W_2 stateD;

    public final W_2 stateE;

    public final q_2 navigator;

    public final W_2 stateF;

    public final W_2 stateG;

    public final W_2 stateH;

    public final W_2 stateI;
}
