package app.ui2;

import app.school.FetchListCoroutine;
import app.school.MainViewModel;
import ltd.adamcodes.zclass.data.User;

/**
 * Launches FetchListCoroutine for the current user's school id.
 */
public final class SchoolLoader extends i4.j_2 implements p4.e_2 {
    public final MainViewModel viewModel;

    public SchoolLoader(MainViewModel mainViewModel, g4.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new SchoolLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy built by create. The result of invokeSuspend is dropped, and
        // c4.F_2.a is returned.
        SchoolLoader schoolLoader = (SchoolLoader) create((B4.A_2) obj, (g4.d_2) obj2);
        c4.F_2 unit = c4.F_2.a;
        schoolLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.I(obj);
        String school_id;
        MainViewModel mainViewModel = this.viewModel;
        User currentUser = mainViewModel.getCurrentUser();
        // Nothing is launched when there is no current user or the user's school id is null.
        if (currentUser != null && (school_id = currentUser.getSchool_id()) != null) {
            B4.D_2.v(androidx.lifecycle.K_2.g(mainViewModel), null, new FetchListCoroutine(mainViewModel, school_id, null), 3);
        }
        return c4.F_2.a;
    }
}
