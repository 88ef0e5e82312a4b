/*
 * A coroutine body that requests a school's students from the view model's API client, using the
 * school id and search query captured at construction, and returns the client's result as the
 * coroutine's value. invoke copies it through create and runs the body with Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class SchoolStudentsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final String schoolId;
    public final String searchQuery;

    public SchoolStudentsFetcher(MainViewModel mainViewModel, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.schoolId = str;
        this.searchQuery = str2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SchoolStudentsFetcher(this.viewModel, this.schoolId, this.searchQuery, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SchoolStudentsFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so no request is sent in that case.
        ResultKt.throwOnFailure(obj);
        SchoolApiClient schoolApiClient = this.viewModel.apiClient;
        String string = this.searchQuery;
        // The numeric arguments are fixed at 1 and 20 and the last flag at true, so every call
        // sends the same values for them; only the school id and the query change between calls.
        return schoolApiClient.getSchoolStudents(this.schoolId, 1, 20, string, true);
    }
}
