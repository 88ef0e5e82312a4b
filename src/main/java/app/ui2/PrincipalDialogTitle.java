/*
 * A composable title lambda whose kind picks one of two dialog titles. Kind 0 shows an add or edit
 * principal title, and any other kind shows an add or edit teacher title, each in Persian or
 * English according to LocaleStrings. A null user means adding and a non-null user means editing.
 * When Compose reports that the call can be skipped, nothing is drawn.
 */
package app.ui2;

import app.material.TextKt;
import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.User;

public final class PrincipalDialogTitle implements Function2 {
    public final int kind;
    public final User ownerUri;
    public final LocaleStrings resources;

    public PrincipalDialogTitle(User user, LocaleStrings localeStrings, int i) {
        this.kind = i;
        this.ownerUri = user;
        this.resources = localeStrings;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The low two bits of the changed flags equal 2 when no input changed; only then,
                // and only while the composer is skipping, is drawing skipped, and skipToGroupEnd
                // keeps the composition group balanced.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.ownerUri == null ? this.resources.isPersian() ? "افزودن معاون" : "Add principal" : this.resources.isPersian() ? "ویرایش معاون" : "Edit principal", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    User user = this.ownerUri;
                    LocaleStrings localeStrings = this.resources;
                    // Adding always uses getAddTeacherLabel, whatever the school type; editing
                    // says instructor for a university or institute and teacher otherwise, so a
                    // non-null user with isInstitute true and isPersian false gives "Edit
                    // instructor".
                    String str = user == null ? localeStrings.getAddTeacherLabel() : (localeStrings.isUniversity() || localeStrings.isInstitute()) ? localeStrings.isPersian() ? "ویرایش استاد" : "Edit instructor" : localeStrings.isPersian() ? "ویرایش معلم" : "Edit teacher";
                    TextKt.Text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
