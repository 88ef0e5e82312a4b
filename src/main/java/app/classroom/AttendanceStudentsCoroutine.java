/*
 * Suspend lambda that asks the repository for the attendance of the held session and yields the
 * students list from that response. A caller invokes it with a scope and a completion; invoke
 * builds a fresh copy bound to that completion and runs invokeSuspend, which makes one repository
 * call and returns its student list.
 */
package app.classroom;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class AttendanceStudentsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;

   public AttendanceStudentsCoroutine(SchoolApiClient repository, JoinResponse sessionHolder, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // create ignores its value argument, so the copy keeps the same repository and session
      // holder as this instance.
      return new AttendanceStudentsCoroutine(this.$repository, this.$sessionHolder, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((AttendanceStudentsCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The session id is read from the holder only when the body runs, not when the lambda is
      // built.
      return this.$repository.attendance(this.$sessionHolder.getSession().getId()).getStudents();
   }
}
