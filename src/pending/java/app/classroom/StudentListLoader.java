package app.classroom;

import B4.A_2;
import android.support.v4.media.session.b_2;
import c4.F_2;
import g4.d_2;
import h4.a_2;
import i4.j_2;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import p4.e_2;

/**
 * Coroutine body that fetches the students of one class. Each invoke builds a fresh copy through
 * create before running.
 */
public final class StudentListLoader extends j_2 implements e_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.I(obj);
        // The fixed arguments 1 and 200 are passed on every call, because this loader takes no
        // input besides classId.
        return this.repository.getClassStudents(this.classId, 1, 200);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StudentListLoader) create((A_2) obj, (d_2) obj2)).invokeSuspend(F_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new StudentListLoader(this.repository, this.classId, continuation);
    }

    public StudentListLoader(SchoolApiClient repository, String classId, d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.classId = classId;
    }

    public final String classId;

    public final SchoolApiClient repository;
}
