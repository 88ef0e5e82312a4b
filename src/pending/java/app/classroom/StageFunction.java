/*
 * Two-argument callback that takes a Composer and calls one of two RoomActions composables with
 * values it captured. Variant 0, set by the second constructor, calls renderLabeledIcon with an
 * icon, label, flag, style and Function0. Variant 1, set by the first constructor, calls
 * VideoTrackView with a Room, VideoTrack, style, flag and Function2. Shared Object fields hold
 * either set, and invoke casts them back to the types of its branch.
 */
package app.classroom;

import P4.z0_2;
import a0.d_2;
import androidx.compose.runtime.Composer;
import io.livekit.android.room.Room;
import io.livekit.android.room.track.VideoTrack;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import m0.q_2;
import z0.f_2;

public final class StageFunction implements Function2 {
   // selects the branch of invoke()
   public final int variant;
   public final Object $subject;
   public final Object $detail;
   public final Object $style;
   public final boolean $enabled;
   public final Function $callback;
   /**
    * $changed and $default are the int values given at construction; invoke passes these on and
    * does not read its own second argument.
    */
   public final int $changed;
   public final int $default;

   public StageFunction(Room subject, VideoTrack detail, q_2 style, boolean enabled, Function2 callback, int changed, int defaults) {
      this.variant = 1;
      this.$subject = subject;
      this.$detail = detail;
      this.$style = style;
      this.$enabled = enabled;
      this.$callback = callback;
      this.$changed = changed;
      this.$default = defaults;
   }

   public StageFunction(f_2 subject, String detail, boolean enabled, z0_2 style, Function0 callback, int changed, int defaults) {
      this.variant = 0;
      this.$subject = subject;
      this.$detail = detail;
      this.$enabled = enabled;
      this.$style = style;
      this.$callback = callback;
      this.$changed = changed;
      this.$default = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            // The lowest bit is set before d_2.c0 is applied: a stored $changed of 6 becomes 7,
            // and one of 7 stays 7.
            int changed = d_2.c0(this.$changed | 1);
            f_2 icon = (f_2)this.$subject;
            String label = (String)this.$detail;
            boolean enabled = this.$enabled;
            z0_2 style = (z0_2)this.$style;
            Function0 callback = (Function0)this.$callback;
            int defaults = this.$default;
            // The last two arguments are the adjusted changed value and the stored defaults, in
            // that order after the composer.
            RoomActions.renderLabeledIcon(icon, label, enabled, style, callback, composer, changed, defaults);
            return Unit.INSTANCE;
         }
         // Any variant but 0 lands here; only the first constructor, which fixes 1, stores the
         // Room and VideoTrack this branch casts to.
         default: {
            Composer composer = (Composer)composerArg;
            int changed = d_2.c0(this.$changed | 1);
            Room room = (Room)this.$subject;
            VideoTrack videoTrack = (VideoTrack)this.$detail;
            q_2 style = (q_2)this.$style;
            boolean enabled = this.$enabled;
            Function2 callback = (Function2)this.$callback;
            int defaults = this.$default;
            RoomActions.VideoTrackView(room, videoTrack, style, enabled, callback, composer, changed, defaults);
            return Unit.INSTANCE;
         }
      }
   }
}
