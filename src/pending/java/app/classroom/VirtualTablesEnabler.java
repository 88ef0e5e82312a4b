package app.classroom;

import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

/**
 * Asks the server to enable $tables virtual tables in the current session.
 */
public final class VirtualTablesEnabler extends i4.j_2 implements p4.e_2 {
    public final SchoolApiClient $repository;
    public final JoinResponse $session;
    public final int $tables;

    public VirtualTablesEnabler(SchoolApiClient schoolApiClient, JoinResponse joinResponse, int tables, g4.d_2 continuation) {
        super(2, continuation);
        this.$repository = schoolApiClient;
        this.$session = joinResponse;
        this.$tables = tables;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VirtualTablesEnabler) create(scope, (g4.d_2) continuation)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final g4.d_2 create(Object scope, g4.d_2 continuation) {
        return new VirtualTablesEnabler(this.$repository, this.$session, this.$tables, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        String id = this.$session.getSession().getId();
        int tables = this.$tables;
        // The repository result becomes the coroutine result, unlike HandRaiseToggle, which drops
        // it.
        return this.$repository.enableVirtualTables(id, tables);
    }
}
