/*
 * Coroutine body that copies the teacher table index from a VirtualTablesView into a MutableState,
 * boxed as an Integer, when the view has one. It returns Unit either way.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ltd.adamcodes.zclass.data.VirtualTablesView;
import kotlin.jvm.functions.Function2;

public final class TeacherIndexLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Number teacher_table_index = this.repository.getTeacher_table_index();
        // A null index leaves the state untouched, so an earlier value stays rather than being
        // cleared.
        if (teacher_table_index != null) {
            // intValue narrows whatever Number subtype comes back: a Long of 5 is stored as
            // Integer 5, and a Double of 2.7 would become 2.
            this.teacherIndexState.setValue(new Integer(teacher_table_index.intValue()));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TeacherIndexLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TeacherIndexLoader(this.repository, this.teacherIndexState, continuation);
    }

    public TeacherIndexLoader(VirtualTablesView repository, MutableState teacherIndexState, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.teacherIndexState = teacherIndexState;
    }

    /**
     * The state is shared with the caller, which sees this write through it.
     */
    public final MutableState teacherIndexState;

    public final VirtualTablesView repository;
}
