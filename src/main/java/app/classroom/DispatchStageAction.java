/*
 * Zero-argument callback that hands its captured scope, repository, session holder, strings and
 * five mutable UI states to RoomActions.launchTrackEffects and returns Unit. All the state it
 * touches lives in the MutableState objects it was given, so whoever holds those same states sees
 * the effects of a call. The variant value picks a switch branch, but every branch passes the same
 * arguments in the same order, so the call made does not depend on it.
 */
package app.classroom;

import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class DispatchStageAction implements Function0 {
   public final CoroutineScope $scope;
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   public final LocaleStrings $onViewWork;
   public final MutableState $isMicEnabled$delegate;
   public final MutableState $isCameraEnabled$delegate;
   public final MutableState $error$delegate;
   public final MutableState $infoMessage$delegate;
   public final MutableState $isLoading$delegate;
   // selects the branch of invoke()
   public final int variant;

   /**
    * Only stores references; no work happens until invoke is called, and each call to invoke
    * repeats the launchTrackEffects call with these same objects.
    */
   public DispatchStageAction(CoroutineScope scope, SchoolApiClient repository, JoinResponse sessionHolder, LocaleStrings onViewWork, MutableState isMicEnabled, MutableState isCameraEnabled, MutableState error, MutableState infoMessage, MutableState isLoading, int variant) {
      this.variant = variant;
      this.$scope = scope;
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$onViewWork = onViewWork;
      this.$isMicEnabled$delegate = isMicEnabled;
      this.$isCameraEnabled$delegate = isCameraEnabled;
      this.$error$delegate = error;
      this.$infoMessage$delegate = infoMessage;
      this.$isLoading$delegate = isLoading;
   }

   @Override
   public final Object invoke() {
      // Variant 0, variant 1 and any other value, for example 7, all reach launchTrackEffects with
      // identical arguments and all return Unit.
      switch(this.variant) {
         case 0:
            // The nine arguments keep the constructor's order except that variant is left out; the
            // five MutableState objects follow the repository, holder and strings.
            RoomActions.launchTrackEffects(
               this.$scope,
               this.$repository,
               this.$sessionHolder,
               this.$onViewWork,
               this.$isMicEnabled$delegate,
               this.$isCameraEnabled$delegate,
               this.$error$delegate,
               this.$infoMessage$delegate,
               this.$isLoading$delegate
            );
            return Unit.INSTANCE;
         case 1:
            RoomActions.launchTrackEffects(
               this.$scope,
               this.$repository,
               this.$sessionHolder,
               this.$onViewWork,
               this.$isMicEnabled$delegate,
               this.$isCameraEnabled$delegate,
               this.$error$delegate,
               this.$infoMessage$delegate,
               this.$isLoading$delegate
            );
            return Unit.INSTANCE;
         default:
            RoomActions.launchTrackEffects(
               this.$scope,
               this.$repository,
               this.$sessionHolder,
               this.$onViewWork,
               this.$isMicEnabled$delegate,
               this.$isCameraEnabled$delegate,
               this.$error$delegate,
               this.$infoMessage$delegate,
               this.$isLoading$delegate
            );
            return Unit.INSTANCE;
      }
   }
}
