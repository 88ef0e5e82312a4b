package app.ui2;

import app.school.MainViewModel;

/**
 * Coroutine that loads academic terms for schoolYear and the given year's id, returning the
 * apiClient result.
 */
public final class AcademicTermsCoroutine extends i4.SuspendLambda implements p4.Function2 {
    public final MainViewModel viewModel;
    public final String schoolYear;
    public final ltd.adamcodes.zclass.data.AcademicYear item;

    public AcademicTermsCoroutine(MainViewModel mainViewModel, String str, ltd.adamcodes.zclass.data.AcademicYear academicYear, g4.Continuation continuation) {
        this.viewModel = mainViewModel;
        this.schoolYear = str;
        this.item = academicYear;
        super(2, continuation);
    }

    @Override
    public final g4.Continuation create(Object obj, g4.Continuation continuation) {
        String str = this.schoolYear;
        ltd.adamcodes.zclass.data.AcademicYear academicYear = this.item;
        return new AcademicTermsCoroutine(this.viewModel, str, academicYear, continuation);
    }

    @Override // p4.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Returns the body's result rather than Unit.
        return ((AcademicTermsCoroutine) create((app.coroutines.CoroutineScope) obj, (g4.Continuation) obj2)).invokeSuspend(c4.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h4.CoroutineSingletons coroutineSingletons = h4.CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.I(obj);
        // item must be non-null. The call completes in a single step with no suspension point.
        return this.viewModel.apiClient.academicTerms(this.schoolYear, this.item.getId());
    }
}
