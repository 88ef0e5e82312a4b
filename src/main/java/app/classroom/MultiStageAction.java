/*
 * Zero-argument callback whose invoke routes to one of three helpers chosen by variant, passing
 * along chat states, a permission flag, an int array, a long, a coroutine scope, a LiveKit Room
 * and a BoardSession. Each constructor fixes which branch will run: the first sets variant 0, the
 * third sets 2, and the middle one takes the variant from its caller. Fields typed Object hold
 * values whose real type depends on the variant, and invoke casts them, so a variant that does not
 * match the stored types ends in a ClassCastException.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import io.livekit.android.room.Room;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class MultiStageAction implements Function0 {
   public final MutableState $chatError$delegate;
   public final MutableState $chatInput$delegate;
   public final boolean $hasChatPermission;
   public final MutableState $this_with;
   public final CoroutineScope $chatScope;
   public final Room $room;
   // selects the branch of invoke()
   public final int variant;
   /**
    * $payload is a long[] for variant 0, a Tile for variant 1, a MutableState for variant 2 and a
    * String for any other variant.
    */
   public final Object $payload;
   public final int[] $intState;
   public final long $longValue;
   /**
    * $target is cast to BoardSession in every branch except variant 2, where it is cast to String.
    */
   public final Object $target;
   /**
    * $extra is cast to int[] in every branch except variant 2, where it is cast to MutableState.
    */
   public final Object $extra;

   /**
    * Fixes variant 0, and its long[] payload, BoardSession target and int[] extra match the casts
    * made in that branch.
    */
   public MultiStageAction(MutableState thisWith, BoardSession target, boolean hasChatPermission, MutableState chatInput, int[] intState, long longValue, CoroutineScope chatScope, Room room, int[] extra, MutableState chatError, long[] payload) {
      this.variant = 0;
      this.$this_with = thisWith;
      this.$target = target;
      this.$hasChatPermission = hasChatPermission;
      this.$chatInput$delegate = chatInput;
      this.$intState = intState;
      this.$longValue = longValue;
      this.$chatScope = chatScope;
      this.$room = room;
      this.$extra = extra;
      this.$chatError$delegate = chatError;
      this.$payload = payload;
   }

   /**
    * Use only 1 or higher here. Branch 1 needs a Tile payload, and 3 or more needs a
    * String payload. Variant 0 expects a long[] payload, and variant 2 expects a String target,
    * which this constructor cannot supply.
    */
   public MultiStageAction(Object payload, int[] intState, MutableState thisWith, MutableState chatInput, MutableState chatError, boolean hasChatPermission, int[] extra, long longValue, CoroutineScope chatScope, Room room, BoardSession target, int variant) {
      this.variant = variant;
      this.$payload = payload;
      this.$intState = intState;
      this.$this_with = thisWith;
      this.$chatInput$delegate = chatInput;
      this.$chatError$delegate = chatError;
      this.$hasChatPermission = hasChatPermission;
      this.$extra = extra;
      this.$longValue = longValue;
      this.$chatScope = chatScope;
      this.$room = room;
      this.$target = target;
   }

   /**
    * Fixes variant 2: target is the String passed to setSelectionAndReset, and payload is the
    * MutableState that invoke sets to false afterwards.
    */
   public MultiStageAction(String target, MutableState thisWith, MutableState chatInput, MutableState chatError, MutableState extra, boolean hasChatPermission, int[] intState, long longValue, CoroutineScope chatScope, Room room, MutableState payload) {
      this.variant = 2;
      this.$target = target;
      this.$this_with = thisWith;
      this.$chatInput$delegate = chatInput;
      this.$chatError$delegate = chatError;
      this.$extra = extra;
      this.$hasChatPermission = hasChatPermission;
      this.$intState = intState;
      this.$longValue = longValue;
      this.$chatScope = chatScope;
      this.$room = room;
      this.$payload = payload;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            // The $this_with state is cleared before toggleAndSend starts; that state is not among
            // the arguments of the call.
            this.$this_with.setValue(false);

            CallScreenComponents.toggleAndSend(
               (BoardSession)this.$target,
               this.$hasChatPermission,
               this.$chatInput$delegate,
               this.$intState,
               this.$longValue,
               this.$chatScope,
               this.$room,
               (int[])this.$extra,
               this.$chatError$delegate,
               (long[])this.$payload
            );
            return Unit.INSTANCE;
         case 1:
            // Branch 1 and the default branch make the same startDrawing call. They differ only in
            // the last argument: here it is the identity of a Tile, and below it is
            // a plain String.
            RoomActions.startDrawing(
               this.$intState,
               this.$this_with,
               this.$chatInput$delegate,
               this.$chatError$delegate,
               this.$hasChatPermission,
               (int[])this.$extra,
               this.$longValue,
               this.$chatScope,
               this.$room,
               (BoardSession)this.$target,
               ((Tile)this.$payload).getIdentity()
            );
            return Unit.INSTANCE;
         case 2:
            // After setSelectionAndReset returns, the MutableState held in payload is set to
            // false; if the call throws, that state keeps its old value.
            CallScreenComponents.setSelectionAndReset(
               this.$this_with,
               this.$chatInput$delegate,
               this.$chatError$delegate,
               (MutableState)this.$extra,
               this.$hasChatPermission,
               this.$intState,
               this.$longValue,
               this.$chatScope,
               this.$room,
               (String)this.$target
            );
            ((MutableState)this.$payload).setValue(false);
            return Unit.INSTANCE;
         default:
            // Any variant not 0, 1 or 2 lands here, negative values included, so payload must then
            // be a String.
            RoomActions.startDrawing(
               this.$intState,
               this.$this_with,
               this.$chatInput$delegate,
               this.$chatError$delegate,
               this.$hasChatPermission,
               (int[])this.$extra,
               this.$longValue,
               this.$chatScope,
               this.$room,
               (BoardSession)this.$target,
               (String)this.$payload
            );
            return Unit.INSTANCE;
      }
   }
}
