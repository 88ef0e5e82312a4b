package app.ui2;

import app.school.MainViewModel;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import ltd.adamcodes.zclass.data.OnlineClassSession;
import p4.e_2;

/**
 * Suspending block that loads the class materials for $session through the view model's apiClient.
 */
public final class MaterialsLoader extends j_2 implements e_2 {
    public final OnlineClassSession $session;
    public final MainViewModel this$0;

    public MaterialsLoader(MainViewModel repository, OnlineClassSession session, d_2 completion) {
        super(2, completion);
        this.this$0 = repository;
        this.$session = session;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        // A fresh instance per run, so each call carries its own completion.
        return new MaterialsLoader(this.this$0, this.$session, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MaterialsLoader) create((B4.A_2) scope, (d_2) completion)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(result);
        // Nothing suspends here; the result of classMaterials is returned as is.
        return this.this$0.apiClient.classMaterials(this.$session.getId());
    }
}
