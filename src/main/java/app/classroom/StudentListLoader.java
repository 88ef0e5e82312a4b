/*
 * Coroutine body that requests the students of one class from SchoolApiClient.getClassStudents and
 * returns that call's result.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import kotlin.jvm.functions.Function2;

public final class StudentListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The two trailing arguments are the constants 1 and 200 on every run, so only classId
        // varies between instances, and no further request follows this one.
        return this.repository.getClassStudents(this.classId, 1, 200);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StudentListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy keeps the same repository and class id; only the continuation is new.
        return new StudentListLoader(this.repository, this.classId, continuation);
    }

    public StudentListLoader(SchoolApiClient repository, String classId, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.classId = classId;
    }

    public final String classId;

    public final SchoolApiClient repository;
}
