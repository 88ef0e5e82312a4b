/*
 * Suspend lambda that calls joinOnlineClass on the repository for the held session's id and
 * returns whatever that call returns. invoke builds a new instance bound to the supplied
 * completion, then runs invokeSuspend with Unit as its input.
 */
package app.classroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class JoinOnlineClassCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;

   public JoinOnlineClassCoroutine2(SchoolApiClient repository, JoinResponse sessionHolder, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // create ignores its value argument; the new instance keeps the same repository and holder.
      return new JoinOnlineClassCoroutine2(this.$repository, this.$sessionHolder, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((JoinOnlineClassCoroutine2)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // throwOnFailure rethrows the exception inside a failed result, so the join call is made
      // only when the lambda starts normally.
      kotlin.ResultKt.throwOnFailure(result);
      return this.$repository.joinOnlineClass(this.$sessionHolder.getSession().getId());
   }
}
