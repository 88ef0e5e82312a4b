/*
 * Content of the offline-recording button, shown in one of three states chosen from two Compose
 * states. While $downloading is true it shows a small progress spinner in $white; otherwise, when
 * $viewOffline is true, a play-arrow icon in the theme accent colour; otherwise a download icon in
 * $white. The icon's content description is Persian or English depending on $tr.isPersian().
 */
package app.classroom;

import app.localization.LocaleStrings;

public final class OfflineButtonContent implements kotlin.jvm.functions.Function2 {
    public final long $white;
    public final LocaleStrings $tr;
    public final androidx.compose.runtime.MutableState $downloading;
    public final androidx.compose.runtime.MutableState $viewOffline;

    public OfflineButtonContent(long white, LocaleStrings localeStrings, androidx.compose.runtime.MutableState downloading, androidx.compose.runtime.MutableState viewOffline) {
        this.$white = white;
        this.$tr = localeStrings;
        this.$downloading = downloading;
        this.$viewOffline = viewOffline;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // When the low two changed bits equal 2 and the composer allows skipping, the previous
        // output is kept and nothing is emitted again.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean downloading = (Boolean) this.$downloading.getValue();
            androidx.compose.ui.Modifier modifier = androidx.compose.ui.Modifier.Companion;
            // $downloading is checked first, so it wins when both flags are true; each branch uses
            // its own replace-group key, so switching state swaps the emitted content.
            if (downloading) {
                composer.startReplaceGroup(-177952316);
                // The spinner is given size 18, while both icons below use 22.
                androidx.compose.ui.Modifier sizedModifier = app.material.IconKt.size(modifier, 18);
                app.material.Progress.CircularProgressIndicator(sizedModifier, this.$white, composer, 0);
                composer.endReplaceGroup();
            } else if ((Boolean) this.$viewOffline.getValue()) {
                composer.startReplaceGroup(-177839073);
                androidx.compose.ui.graphics.vector.ImageVector watchIcon = androidx.compose.material.icons.filled.PlayArrowKt.getPlayArrow(androidx.compose.material.icons.Icons.Filled.INSTANCE);
                String str = this.$tr.isPersian() ? "تماشای آفلاین" : "Watch offline";
                long accent = app.material.ThemeValues.accentColor();
                app.material.IconKt.Icon(watchIcon, str, app.material.IconKt.size(modifier, 22), accent, composer, 3456, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-177722048);
                app.material.IconKt.Icon(androidx.compose.material.icons.filled.DownloadKt.getDownload(androidx.compose.material.icons.Icons.Filled.INSTANCE), this.$tr.isPersian() ? "دانلود ضبط" : "Download", app.material.IconKt.size(modifier, 22), this.$white, composer, 384, 0);
                composer.endReplaceGroup();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
