/*
 * Suspend lambda that posts one chat message to the held session through the repository and
 * returns the repository's answer. invoke builds a fresh copy with the same repository, holder and
 * message tied to the given completion, then runs invokeSuspend with Unit.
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

public final class SendClassChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   public final String $message;

   public SendClassChatCoroutine(SchoolApiClient repository, JoinResponse sessionHolder, String message, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$message = message;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The message string is carried into the copy as is, so each instance always sends the same
      // text.
      return new SendClassChatCoroutine(this.$repository, this.$sessionHolder, this.$message, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SendClassChatCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The message is passed as stored; nothing here trims it or rejects an empty one.
      return this.$repository.sendClassChat(this.$sessionHolder.getSession().getId(), this.$message);
   }
}
