package app.ui2;

import B4.A_2;
import app.school.MainViewModel;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import p4.e_2;

/**
 * Suspend block that fetches one fee invoice through $api.apiClient. The view model and the
 * invoice id are captured when the object is built.
 */
public final class InvoiceFetch extends j_2 implements e_2 {
    public final /* synthetic */ MainViewModel $api;
    public final /* synthetic */ String $invoiceId;

    public InvoiceFetch(MainViewModel mainViewModel, String str, d_2 continuation) {
        // The 2 matches the two arguments invoke takes, a receiver and a continuation.
        super(2, continuation);
        this.$api = mainViewModel;
        this.$invoiceId = str;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        // Each create builds a fresh instance, so the same view model and id can be run again with
        // a new continuation.
        return new InvoiceFetch(this.$api, this.$invoiceId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvoiceFetch) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // This runs on the incoming result before the fetch. There is no suspension point here, so
        // feeInvoice's value is returned directly.
        android.support.v4.media.session.b_2.I(obj);
        return this.$api.apiClient.feeInvoice(this.$invoiceId);
    }
}
