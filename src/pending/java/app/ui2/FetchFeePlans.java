package app.ui2;

import android.support.v4.media.session.b_2;
import app.school.MainViewModel;

/**
 * Coroutine body that asks the main view model's API client for the fee plans of $planGroup.
 */
public final class FetchFeePlans extends i4.j_2 implements p4.e_2 {
    public final MainViewModel $viewModel;
    public final String $planGroup;

    public FetchFeePlans(MainViewModel mainViewModel, String str, g4.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = mainViewModel;
        this.$planGroup = str;
    }

    @Override
    public final g4.d_2 create(Object obj, g4.d_2 continuation) {
        // Each continuation gets a fresh instance carrying the same view model and plan group.
        return new FetchFeePlans(this.$viewModel, this.$planGroup, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchFeePlans) create((B4.A_2) obj, (g4.d_2) obj2)).invokeSuspend(c4.F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.a_2 suspended = h4.a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        return this.$viewModel.apiClient.feePlans(this.$planGroup);
    }
}
