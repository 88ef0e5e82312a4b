package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Raises or lowers the hand in the current session, depending on $up.
 */
public final class HandRaiseToggle extends i4.j_2 implements p4.e_2 {
    public final boolean $up;
    public final SchoolApiClient $repository;
    public final JoinResponse $session;

    /**
     * The continuation comes first here, unlike most siblings; create keeps this order.
     */
    public HandRaiseToggle(g4.d_2 continuation, SchoolApiClient schoolApiClient, JoinResponse joinResponse, boolean up) {
        super(2, continuation);
        this.$up = up;
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HandRaiseToggle toggle = (HandRaiseToggle) create(scope, (g4.d_2) continuation);
        c4.F_2 unit = c4.F_2.a;
        // The request result is dropped, so callers always get unit.
        toggle.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new HandRaiseToggle(continuation, this.$repository, this.$session, this.$up);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        if (this.$up) {
            this.$repository.raiseHand(this.$session.getSession().getId());
        } else {
            this.$repository.lowerHand(this.$session.getSession().getId());
        }
        return c4.F_2.a;
    }
}
