/*
 * Zero-argument callback that flips or forwards a muted flag and starts the follow-up work in the
 * captured scope. Variant 1 does the toggle itself and launches a RoomStartCoroutine with both the
 * new and the old value. Variants 0, 2 and any other value all delegate to
 * RoomActions.toggleAndLaunchMessages with the same six arguments. The first constructor always
 * fixes variant 1; the second lets the caller choose.
 */
package app.classroom;

import kotlinx.coroutines.BuildersKt;
import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class ToggleStateAction implements Function0 {
   public final CoroutineScope $scope;
   public final LocaleStrings $onViewWork;
   public final MutableState $isMuted$delegate;
   public final MutableState $isLoading$delegate;
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   // selects the branch of invoke()
   public final int variant;

   /**
    * Fixes variant 1, the only branch that toggles the state inline.
    */
   public ToggleStateAction(CoroutineScope scope, LocaleStrings onViewWork, MutableState isMuted, MutableState isLoading, SchoolApiClient repository, JoinResponse sessionHolder) {
      this.variant = 1;
      this.$scope = scope;
      this.$onViewWork = onViewWork;
      this.$isMuted$delegate = isMuted;
      this.$isLoading$delegate = isLoading;
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
   }

   /**
    * Same fields as the other constructor, in a different parameter order, plus a caller-chosen
    * variant.
    */
   public ToggleStateAction(CoroutineScope scope, MutableState isMuted, SchoolApiClient repository, JoinResponse sessionHolder, LocaleStrings onViewWork, MutableState isLoading, int variant) {
      this.variant = variant;
      this.$scope = scope;
      this.$isMuted$delegate = isMuted;
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$onViewWork = onViewWork;
      this.$isLoading$delegate = isLoading;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            RoomActions.toggleAndLaunchMessages(
               this.$scope, this.$onViewWork, this.$isMuted$delegate, this.$isLoading$delegate, this.$repository, this.$sessionHolder
            );
            return Unit.INSTANCE;
         case 1:
            MutableState muted = this.$isMuted$delegate;
            // The new value is computed before the state is written; with muted false, toggled is
            // true and previous is false. A null value in the state would fail when unboxed here.
            boolean toggled = !((Boolean)muted.getValue());
            boolean previous = (Boolean)muted.getValue();
            // The state changes before the coroutine starts, so the flag shows the new value at
            // once; previous, read before this write, goes to RoomStartCoroutine together with the
            // state itself.
            muted.setValue(toggled);
            // launch returns immediately, so invoke does not wait for the request made by
            // RoomStartCoroutine.
            BuildersKt.launch(
               this.$scope,
               kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
               new RoomStartCoroutine(this.$repository, this.$sessionHolder, toggled, previous, muted, this.$onViewWork, this.$isLoading$delegate)
            );
            return Unit.INSTANCE;
         case 2:
            RoomActions.toggleAndLaunchMessages(
               this.$scope, this.$onViewWork, this.$isMuted$delegate, this.$isLoading$delegate, this.$repository, this.$sessionHolder
            );
            return Unit.INSTANCE;
         // Any variant other than 0, 1 or 2 takes this branch and makes the same call as variants
         // 0 and 2.
         default:
            RoomActions.toggleAndLaunchMessages(
               this.$scope, this.$onViewWork, this.$isMuted$delegate, this.$isLoading$delegate, this.$repository, this.$sessionHolder
            );
            return Unit.INSTANCE;
      }
   }
}
