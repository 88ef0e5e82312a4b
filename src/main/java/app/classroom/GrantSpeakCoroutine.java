/*
 * Suspend lambda that asks the repository to grant speaking to one student in the held session and
 * returns the repository's reply. invoke creates a fresh copy tied to the given completion and
 * runs invokeSuspend. That method rethrows a failed resume result and then makes the one
 * grantSpeak call with the session id and the student's id.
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

public final class GrantSpeakCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   public final ClassHand $student;

   public GrantSpeakCoroutine(SchoolApiClient repository, JoinResponse sessionHolder, ClassHand student, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$student = student;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy carries the same repository, holder and student, so every run of this lambda
      // targets the same student.
      return new GrantSpeakCoroutine(this.$repository, this.$sessionHolder, this.$student, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((GrantSpeakCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Both ids are read when the body runs; a null session from the holder would throw a
      // NullPointerException here before grantSpeak is reached.
      return this.$repository.grantSpeak(this.$sessionHolder.getSession().getId(), this.$student.getStudent_id());
   }
}
