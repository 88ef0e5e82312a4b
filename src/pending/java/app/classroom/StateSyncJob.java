/*
 * Coroutine body that applies up to two pending Boolean values, one held in nameState and one in
 * pageState, and then clears both to null. It does this only when enabledState holds true;
 * otherwise it returns at once, and both pending values stay for a later run. nameState's value
 * goes to updatePeekState and pageState's value to updateStagePermissions, each with the captured
 * flags, states, scope and room.
 */
package app.classroom;

import B4.A_2;
import a0.W_2;
import android.support.v4.media.session.b_2;
import app.localization.LocaleStrings;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import io.livekit.android.room.Room;
import p4.e_2;

public final class StateSyncJob extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // Pending changes are only applied while enabled
        if (!((Boolean)this.enabledState.getValue()).booleanValue()) {
            return F_2.a;
        }
        // A null here skips the peek update, but the clearing below still runs.
        Boolean peekValue = (Boolean)this.nameState.getValue();
        if (peekValue != null) {
            CallScreenComponents.updatePeekState(this.enabled, this.scope, this.classIdState, this.sessionState, this.enabledState, this.nameState, this.room, peekValue);
        }

        Boolean stageValue = (Boolean)this.pageState.getValue();
        // ready and callback are used only by this call. A null in pageState skips just this
        // update, independent of the peek step.
        if (stageValue != null) {
            CallScreenComponents.updateStagePermissions(this.ready, this.enabled, this.scope, this.classIdState, this.countState, this.enabledState, this.pageState, this.room, this.callback, this.listState, stageValue);
        }

        // Clearing happens only after both calls return, so if either throws, the pending values
        // remain.
        this.nameState.setValue((Object)null);
        this.pageState.setValue((Object)null);
        return F_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateSyncJob) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        // The copy receives every captured field in constructor order; only the continuation is
        // new.
        return new StateSyncJob(this.enabledState, this.nameState, this.enabled, this.scope, this.classIdState, this.sessionState, this.room, this.pageState, this.ready, this.countState, this.callback, this.listState, continuation);
    }

    public StateSyncJob(W_2 enabledState, W_2 nameState, boolean enabled, A_2 scope, W_2 classIdState, W_2 sessionState, Room room, W_2 pageState, boolean ready, W_2 countState, LocaleStrings callback, W_2 listState, d_2 continuation) {
        super(2, continuation);
        this.enabledState = enabledState;
        this.nameState = nameState;
        this.enabled = enabled;
        this.scope = scope;
        this.classIdState = classIdState;
        this.sessionState = sessionState;
        this.room = room;
        this.pageState = pageState;
        this.ready = ready;
        this.countState = countState;
        this.callback = callback;
        this.listState = listState;
    }

    public final LocaleStrings callback;

    public final W_2 classIdState;

    public final W_2 countState;

    public final W_2 enabledState;

    public final boolean enabled;

    public final W_2 listState;

    public final W_2 nameState;

    public final boolean ready;

    public final Room room;

    public final A_2 scope;

    public final W_2 sessionState;

    public final W_2 pageState;
}
