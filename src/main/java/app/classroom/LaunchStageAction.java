/*
 * Zero-argument callback that starts one coroutine in the captured scope for a single student and
 * returns at once. Variant 0 launches a LoadDataCoroutine and any other variant launches a
 * FetchJsonCoroutine. Both get the same repository, session holder, student, strings and the
 * loading and error states, so any progress or failure they report shows up in those two
 * MutableState objects.
 */
package app.classroom;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.ClassHand;
import ltd.adamcodes.zclass.data.JoinResponse;
import ltd.adamcodes.zclass.data.SchoolApiClient;

public final class LaunchStageAction implements Function0 {
   public final CoroutineScope $scope;
   public final SchoolApiClient $repository;
   public final JoinResponse $sessionHolder;
   public final ClassHand $student;
   public final LocaleStrings $onViewWork;
   public final MutableState $isLoading$delegate;
   public final MutableState $error$delegate;
   // selects the branch of invoke()
   public final int variant;

   public LaunchStageAction(CoroutineScope scope, SchoolApiClient repository, JoinResponse sessionHolder, ClassHand student, LocaleStrings onViewWork, MutableState isLoading, MutableState error, int variant) {
      this.variant = variant;
      this.$scope = scope;
      this.$repository = repository;
      this.$sessionHolder = sessionHolder;
      this.$student = student;
      this.$onViewWork = onViewWork;
      this.$isLoading$delegate = isLoading;
      this.$error$delegate = error;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            // EmptyCoroutineContext adds nothing to the scope's own context, and
            // CoroutineStart.DEFAULT schedules the coroutine right away; invoke does not wait for
            // it, so a second call starts a second coroutine alongside the first.
            BuildersKt.launch(
               this.$scope,
               kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
               new LoadDataCoroutine(this.$repository, this.$sessionHolder, this.$student, this.$onViewWork, this.$isLoading$delegate, this.$error$delegate)
            );
            return Unit.INSTANCE;
         // Any variant other than 0, for example 1 or 5, takes this branch.
         default:
            BuildersKt.launch(
               this.$scope,
               kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
               new FetchJsonCoroutine(this.$repository, this.$sessionHolder, this.$student, this.$onViewWork, this.$isLoading$delegate, this.$error$delegate)
            );
            return Unit.INSTANCE;
      }
   }
}
