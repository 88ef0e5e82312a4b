package app.classroom;

import B4.A_2;
import a0.W_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import ltd.adamcodes.zclass.data.VirtualTablesView;
import p4.e_2;

/**
 * Copies the teacher table index from the VirtualTablesView into teacherIndexState.
 */
public final class TeacherIndexLoader extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        Number teacher_table_index = this.repository.getTeacher_table_index();
        // A null index leaves the state holding its previous value rather than clearing it.
        if (teacher_table_index != null) {
            // The value is narrowed with intValue. A non-Integer such as 2.7 is truncated to 2.
            this.teacherIndexState.setValue(new Integer(teacher_table_index.intValue()));
        }
        return F_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TeacherIndexLoader) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new TeacherIndexLoader(this.repository, this.teacherIndexState, continuation);
    }

    public TeacherIndexLoader(VirtualTablesView repository, W_2 teacherIndexState, d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.teacherIndexState = teacherIndexState;
    }

    public final W_2 teacherIndexState;

    public final VirtualTablesView repository;
}
