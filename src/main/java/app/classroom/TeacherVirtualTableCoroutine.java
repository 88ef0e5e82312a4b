/*
 * Suspend lambda that asks the repository for the teacher virtual table of the held session and
 * returns that result. invoke makes a new instance bound to the completion and runs its body once.
 */
package app.classroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class TeacherVirtualTableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;

   public TeacherVirtualTableCoroutine(SchoolApiClient repository, JoinResponse sessionHolder, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // create ignores its value argument and reuses this instance's repository and holder.
      return new TeacherVirtualTableCoroutine(this.$repository, this.$sessionHolder, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((TeacherVirtualTableCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Only the session id is supplied; the second and third arguments are always null from this
      // lambda.
      return this.$repository.teacherVirtualTable(this.$sessionHolder.getSession().getId(), null, null);
   }
}
