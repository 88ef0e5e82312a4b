/*
 * Runs one suspendable request for academic terms. The creator supplies a MainViewModel, a
 * school-year string and an AcademicYear, and invokeSuspend passes the year string and the year
 * item's id to viewModel.apiClient.academicTerms. create copies the three captured values into a
 * fresh instance bound to the new continuation, and invoke builds that instance and starts it with
 * Unit.
 */
package app.ui2;

import app.school.MainViewModel;

public final class AcademicTermsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final String schoolYear;
    public final ltd.adamcodes.zclass.data.AcademicYear item;

    public AcademicTermsCoroutine(MainViewModel mainViewModel, String str, ltd.adamcodes.zclass.data.AcademicYear academicYear, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.schoolYear = str;
        this.item = academicYear;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str = this.schoolYear;
        ltd.adamcodes.zclass.data.AcademicYear academicYear = this.item;
        return new AcademicTermsCoroutine(this.viewModel, str, academicYear, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AcademicTermsCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in on resume is rethrown here; otherwise the request runs and its
        // return value becomes the coroutine result.
        kotlin.ResultKt.throwOnFailure(obj);
        return this.viewModel.apiClient.academicTerms(this.schoolYear, this.item.getId());
    }
}
