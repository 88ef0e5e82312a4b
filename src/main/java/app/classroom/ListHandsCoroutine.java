/*
 * Suspend lambda that fetches the hand list for the held session from the repository and returns
 * that result unchanged. invoke makes a fresh copy tied to the given completion and runs its body
 * once with Unit.
 */
package app.classroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class ListHandsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;

   public ListHandsCoroutine(SchoolApiClient repository, JoinResponse sessionHolder, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy shares this instance's repository and session holder; only the completion
      // differs.
      return new ListHandsCoroutine(this.$repository, this.$sessionHolder, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ListHandsCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // throwOnFailure rethrows the exception carried by a failed result, so the repository is
      // only called when the lambda is started normally.
      kotlin.ResultKt.throwOnFailure(result);
      return this.$repository.listHands(this.$sessionHolder.getSession().getId());
   }
}
