/*
 * Holds the saved state of RoomActions.connectRoom between suspensions. Its boolean, object, state
 * and int fields keep that function's values, result keeps the value it resumed with, and label
 * records where it stopped.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import k0.q_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation that resumes RoomActions.connectRoom.
public final class StateMachineContinuation2 extends ContinuationImpl {
   public boolean Z$0;
   public boolean Z$1;
   public boolean Z$2;
   public Object L$0;
   public Object L$1;
   public Object L$10;
   public MutableState L$11;
   public q_2 L$12;
   public MutableState L$13;
   public Object L$2;
   public MutableState L$3;
   public Object L$4;
   public MutableState L$5;
   public MutableState L$6;
   public MutableState L$7;
   public Object L$8;
   public MutableState L$9;
   public int I$0;
   public Object result;
   public int label;

   public StateMachineContinuation2(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // result has to be stored before the call, since connectRoom reads the resumed value from
      // this object.
      this.result = result;
      // Setting the sign bit of label tells connectRoom it is being resumed through this object,
      // so it continues from the saved fields and result.
      this.label |= Integer.MIN_VALUE;
      return RoomActions.connectRoom(
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         this,
         null,
         null,
         null,
         null,
         false,
         false,
         false
      );
   }
}
