/*
 * Suspend lambda that uploads a byte array with its file name and MIME type through the repository
 * and returns the upload result. invoke creates a fresh instance tied to the given completion,
 * carrying the same array, name and type, and runs invokeSuspend once.
 */
package app.classroom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class UploadPresentationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SchoolApiClient $repository;
   public final byte[] $bytes;
   public final String $fileName;
   public final String $mimeType;

   public UploadPresentationCoroutine(SchoolApiClient repository, byte[] bytes, String fileName, String mimeType, Continuation completion) {
      super(2, completion);
      this.$repository = repository;
      this.$bytes = bytes;
      this.$fileName = fileName;
      this.$mimeType = mimeType;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // create ignores its value argument; the new instance receives the same array reference,
      // name and type.
      return new UploadPresentationCoroutine(this.$repository, this.$bytes, this.$fileName, this.$mimeType, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UploadPresentationCoroutine)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Every upload from this lambda passes the fixed string class_presentation as its fourth
      // argument, after the bytes, name and type.
      return this.$repository.uploadBytes(this.$bytes, this.$fileName, this.$mimeType, "class_presentation");
   }
}
