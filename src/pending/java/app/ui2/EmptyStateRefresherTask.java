package app.ui2;

import app.school.MainViewModel;

/**
 * Same check as EmptyStateRefresher: loadStudents(true) runs only while getAttendanceState().a is
 * empty.
 */
public final class EmptyStateRefresherTask extends i4.j_2 implements p4.e_2 {
    public final MainViewModel viewModel;

    public EmptyStateRefresherTask(MainViewModel mainViewModel, g4.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new EmptyStateRefresherTask(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy made by create and returns c4.F_2.a, not the result of
        // invokeSuspend.
        EmptyStateRefresherTask emptyStateRefresherTask = (EmptyStateRefresherTask) create((B4.A_2) obj, (g4.d_2) obj2);
        c4.F_2 unit = c4.F_2.a;
        emptyStateRefresherTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.I(obj);
        MainViewModel mainViewModel = this.viewModel;
        if (mainViewModel.getAttendanceState().a.isEmpty()) {
            mainViewModel.loadStudents(true);
        }
        return c4.F_2.a;
    }
}
