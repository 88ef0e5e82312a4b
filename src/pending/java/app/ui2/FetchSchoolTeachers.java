package app.ui2;

import android.support.v4.media.session.b_2;
import app.school.MainViewModel;

/**
 * Coroutine body that fetches the teachers of $schoolId from the main view model's API client.
 */
public final class FetchSchoolTeachers extends i4.j_2 implements p4.e_2 {
    public final MainViewModel $viewModel;
    public final String $schoolId;

    public FetchSchoolTeachers(MainViewModel mainViewModel, String str, g4.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$schoolId = str;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        return new FetchSchoolTeachers(this.$viewModel, this.$schoolId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchSchoolTeachers) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // Always passes the fixed values 1 and 100. It makes one request per run and returns the
        // result as is.
        return this.$viewModel.apiClient.getSchoolTeachers(this.$schoolId, 1, 100);
    }
}
