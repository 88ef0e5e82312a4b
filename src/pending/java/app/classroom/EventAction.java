/*
 * Zero-argument callback that forwards captured room, session and UI state to
 * RoomActions.toggleMicrophone together with one string taken from its payload. Both branches pass
 * the same twelve leading arguments; they differ only in how that last string is obtained. Variant
 * 0 expects a ParticipantInfo payload and reads its value field, and any other variant expects the
 * payload to be the String itself.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import io.livekit.android.room.Room;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class EventAction implements Function0 {
   public final CoroutineScope $scope;
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   public final LocaleStrings $onViewWork;
   public final MutableState $isMicEnabled$delegate;
   public final boolean $isCameraEnabled;
   public final Room $room;
   // selects the branch of invoke()
   public final int variant;
   /**
    * $payload must match variant: a ParticipantInfo for 0, a String otherwise, or invoke fails
    * with a ClassCastException.
    */
   public final Object $payload;
   public final int[] $intState;
   public final long $longValue;
   public final MutableState $state$delegate;
   public final boolean $enabled;
   public final MutableState $otherState$delegate;

   /**
    * Only stores references; the variant argument decides how invoke will read payload.
    */
   public EventAction(Object payload, CoroutineScope scope, boolean enabled, MutableState isMicEnabled, boolean isCameraEnabled, int[] intState, long longValue, Room room, MutableState state, SchoolApiClient repository, JoinResponse sessionHolder, LocaleStrings onViewWork, MutableState otherState, int variant) {
      this.variant = variant;
      this.$payload = payload;
      this.$scope = scope;
      this.$enabled = enabled;
      this.$isMicEnabled$delegate = isMicEnabled;
      this.$isCameraEnabled = isCameraEnabled;
      this.$intState = intState;
      this.$longValue = longValue;
      this.$room = room;
      this.$state$delegate = state;
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$onViewWork = onViewWork;
      this.$otherState$delegate = otherState;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            // The value field is read each time invoke runs, not when the action is built.
            String value = ((ParticipantInfo)this.$payload).value;
            RoomActions.toggleMicrophone(
               this.$scope,
               this.$enabled,
               this.$isMicEnabled$delegate,
               this.$isCameraEnabled,
               this.$intState,
               this.$longValue,
               this.$room,
               this.$state$delegate,
               this.$repository,
               this.$sessionHolder,
               this.$onViewWork,
               this.$otherState$delegate,
               value
            );
            return Unit.INSTANCE;
         // Any variant other than 0, such as 1 or -1, casts payload straight to String.
         default:
            RoomActions.toggleMicrophone(
               this.$scope,
               this.$enabled,
               this.$isMicEnabled$delegate,
               this.$isCameraEnabled,
               this.$intState,
               this.$longValue,
               this.$room,
               this.$state$delegate,
               this.$repository,
               this.$sessionHolder,
               this.$onViewWork,
               this.$otherState$delegate,
               (String)this.$payload
            );
            return Unit.INSTANCE;
      }
   }
}
