package app.ui2;

import app.school.MainViewModel;

/**
 * Calls loadStudents(true) only while getAttendanceState().a is empty.
 */
public final class EmptyStateRefresher extends i4.j_2 implements p4.e_2 {
    public final MainViewModel viewModel;

    public EmptyStateRefresher(MainViewModel mainViewModel, g4.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new EmptyStateRefresher(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyStateRefresher emptyStateRefresher = (EmptyStateRefresher) create((B4.A_2) obj, (g4.d_2) obj2);
        c4.F_2 unit = c4.F_2.a;
        emptyStateRefresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.I(obj);
        MainViewModel mainViewModel = this.viewModel;
        // Once it holds any entry, later runs do nothing, so repeated launches don't reload.
        if (mainViewModel.getAttendanceState().a.isEmpty()) {
            mainViewModel.loadStudents(true);
        }
        return c4.F_2.a;
    }
}
