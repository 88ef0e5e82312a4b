/*
 * Zero-argument callback that moves a paged view to a fixed index and then asks
 * ClassroomScreens.launchIfEnabled to run a suspend call built for that index. It first clears the
 * loading state and writes the index into the page state, so both changes are in place before the
 * launch helper runs. That helper also receives the error, state and string objects it may update.
 */
package app.classroom;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResetPageAction implements Function0 {
   public final Function2 $autoGainControl;
   public final CoroutineScope $context;
   public final boolean $echoCancellation;
   public final MutableState $error$delegate;
   public final Function2 $isPlaying$delegate;
   public final LocaleStrings $noiseSuppression;
   public final MutableIntState $page$delegate;
   public final int $index;
   public final MutableState $isLoading$delegate;
   public final MutableState $state$delegate;

   public ResetPageAction(int index, MutableState isLoading, MutableIntState page, Function2 autoGainControl, boolean echoCancellation, CoroutineScope context, MutableState error, Function2 isPlaying, MutableState state, LocaleStrings noiseSuppression) {
      this.$index = index;
      this.$isLoading$delegate = isLoading;
      this.$page$delegate = page;
      this.$autoGainControl = autoGainControl;
      this.$echoCancellation = echoCancellation;
      this.$context = context;
      this.$error$delegate = error;
      this.$isPlaying$delegate = isPlaying;
      this.$state$delegate = state;
      this.$noiseSuppression = noiseSuppression;
   }

   @Override
   public final Object invoke() {
      // Loading is cleared before anything else, even if launchIfEnabled later does nothing.
      this.$isLoading$delegate.setValue(Boolean.FALSE);
      // The page comes from $index, the same number later wrapped with $autoGainControl in
      // IntValueSuspendCall; for index 3 the page becomes 3 and the call is built with 3.
      this.$page$delegate.setIntValue(this.$index);
      // The literal true goes in as the seventh argument on every call, and a new
      // IntValueSuspendCall is built each time invoke runs.
      ClassroomScreens.launchIfEnabled(
         this.$echoCancellation,
         this.$context,
         this.$error$delegate,
         this.$isPlaying$delegate,
         this.$state$delegate,
         this.$noiseSuppression,
         true,
         new IntValueSuspendCall(this.$autoGainControl, this.$index)
      );
      return Unit.INSTANCE;
   }
}
