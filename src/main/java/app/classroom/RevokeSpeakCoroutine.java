/*
 * Suspend lambda that asks the repository to revoke speaking for one student in the held session
 * and returns the reply as the lambda's result. invoke creates a fresh instance bound to the given
 * completion and runs invokeSuspend once. That method rethrows a failed input result before
 * calling revokeSpeak with the session id and the student's id.
 */
package app.classroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.ClassHand;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class RevokeSpeakCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   public final ClassHand $student;

   public RevokeSpeakCoroutine(SchoolApiClient repository, JoinResponse sessionHolder, ClassHand student, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$student = student;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy keeps the same repository, holder and student as this instance.
      return new RevokeSpeakCoroutine(this.$repository, this.$sessionHolder, this.$student, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RevokeSpeakCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The student id comes from the ClassHand captured at construction, so each instance targets
      // exactly one student.
      return this.$repository.revokeSpeak(this.$sessionHolder.getSession().getId(), this.$student.getStudent_id());
   }
}
