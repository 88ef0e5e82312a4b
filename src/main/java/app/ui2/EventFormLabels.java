/*
 * Renders one fixed piece of form or dialog content, picked by an integer chosen at construction,
 * as a composable lambda that receives a Composer and an integer of change flags. Each of the 29
 * numbered cases and the default branch asks the stored LocaleStrings whether to use Persian or
 * English, then draws that string as Text. Cases 3 and 4 instead draw an Icon and use the string
 * as its content description. Case 20 takes its text ready-made from LocaleStrings. An instance
 * keeps its case number and strings source for its whole life, and invoke may run many times,
 * returning Unit on every path.
 */
package app.ui2;

import app.localization.LocaleStrings;
import app.screens.ScreenComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implemented as a raw Function2, so both arguments arrive as Object and are cast inside each
 * case. Passing anything other than a Composer first and a Number second throws ClassCastException
 * before anything is drawn.
 */
public final class EventFormLabels implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each pick one label, and any other value,
     * including negatives and anything from 29 up, falls to the default branch, which draws the
     * first-name label.
     */
    public final int caseIndex;
    /**
     * Decides the language, and in case 20 supplies the text itself. isPersian() is called each
     * time a case draws rather than once at construction, so the string follows whatever this
     * object reports on that call.
     */
    public final LocaleStrings localeState;

    /**
     * Both values are stored as given with no range check on i. An index outside 0 to 28 is not
     * rejected; it only shows up as the default label.
     */
    public EventFormLabels(int i, LocaleStrings localeStrings) {
        this.caseIndex = i;
        this.localeState = localeStrings;
    }

    // Each case draws one localized label or icon; when the composer reports nothing changed it skips the group.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Shared return value: each case returns it whether it drew its content or skipped.
        Unit unit = Unit.INSTANCE;
        LocaleStrings localeStrings = this.localeState;
        // Every branch below has the same shape: cast the arguments, read the flags, skip or draw,
        // and return Unit. Each ends in return, so no case falls through into the next.
        switch (this.caseIndex) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // The change flags are only inspected, never passed on; the Text and Icon calls
                // below receive 0 in their flag slots instead.
                int intValue = ((Number) obj2).intValue();
                // Skipping needs both conditions. A flags value whose low two bits are 2 (for
                // example 2, or 6 because 6 & 3 = 2) together with a composer that reports
                // getSkipping() skips the group. A value such as 0, 1 or 5 gives 0 or 1 after the
                // mask, so the label is emitted again.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    // skipToGroupEnd leaves the content emitted on an earlier pass in place, so
                    // the label already on screen stays as it was.
                    composer.skipToGroupEnd();
                } else {
                    // Only isPersian() is consulted, so every locale for which it returns false
                    // gets the English text.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "رویداد جدید" : "New calendar event", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return unit;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Field label for the title input, with the same Persian/English choice as
                    // case 0.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "عنوان" : "Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return unit;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "توضیحات" : "Description", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return unit;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Left chevron from the material icons library's Outlined set. The
                    // Persian/English string is passed as the icon's content description rather
                    // than shown. The tint comes from ThemeValues.onSurface applied to the
                    // ColorScheme read with consume, so it follows whatever scheme is provided
                    // above this point in the tree.
                    app.material.IconKt.Icon(androidx.compose.material.icons.outlined.ChevronLeftKt.getChevronLeft(androidx.compose.material.icons.Icons.Outlined.INSTANCE), localeStrings.isPersian() ? "ماه قبل" : "Previous", null, app.material.ThemeValues.onSurface((androidx.compose.material3.ColorScheme) composer4.consume(androidx.compose.material3.ColorSchemeKt.getLocalColorScheme())), composer4, 0, 4);
                }
                return unit;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Right chevron from ScreenComponentsKt rather than the icons library, with
                    // the same tint lookup as case 3. Its description pairs with case 3 as
                    // Previous and Next.
                    app.material.IconKt.Icon(ScreenComponentsKt.getChevronRightIcon(), localeStrings.isPersian() ? "ماه بعد" : "Next", null, app.material.ThemeValues.onSurface((androidx.compose.material3.ColorScheme) composer5.consume(androidx.compose.material3.ColorSchemeKt.getLocalColorScheme())), composer5, 0, 4);
                }
                return unit;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Only the prompt title is drawn here; no action is attached in this class.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "حذف رویداد؟" : "Delete event?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                return unit;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if ((intValue7 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Heading text, drawn with the same Text call and argument list as the field
                    // labels.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "ایجاد حساب والد" : "Create parent account", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                }
                return unit;
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                if ((intValue8 & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // Same text as case 18 and the default branch. Each is a separate literal, so
                    // a wording change has to be made in all three.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نام" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                }
                return unit;
            case 8:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                if ((intValue9 & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Same text as case 19. The two are independent copies.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نام خانوادگی" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                }
                return unit;
            case 9:
                androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                if ((intValue10 & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // Unlike cases 11, 12 and 21, this mobile label carries no optional marker.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "موبایل" : "Mobile", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                }
                return unit;
            case 10:
                androidx.compose.runtime.Composer composer11 = (androidx.compose.runtime.Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                if ((intValue11 & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Identical to case 16. Which one a caller gets depends only on caseIndex.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نسبت" : "Relationship", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                }
                return unit;
            case 11:
                androidx.compose.runtime.Composer composer12 = (androidx.compose.runtime.Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                if ((intValue12 & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // Cases 11, 12 and 21 draw identical text.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "موبایل (اختیاری)" : "Mobile (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                }
                return unit;
            case 12:
                androidx.compose.runtime.Composer composer13 = (androidx.compose.runtime.Composer) obj;
                int intValue13 = ((Number) obj2).intValue();
                if ((intValue13 & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "موبایل (اختیاری)" : "Mobile (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                }
                return unit;
            case 13:
                androidx.compose.runtime.Composer composer14 = (androidx.compose.runtime.Composer) obj;
                int intValue14 = ((Number) obj2).intValue();
                if ((intValue14 & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "پایه (۱ تا ۱۲)" : "Grade (1\u201312)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                }
                return unit;
            case 14:
                androidx.compose.runtime.Composer composer15 = (androidx.compose.runtime.Composer) obj;
                int intValue15 = ((Number) obj2).intValue();
                if ((intValue15 & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    // The English and Persian strings are not word-for-word matches; the Persian
                    // one is longer.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "کد ملی / شناسه" : "ID number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 131070);
                }
                return unit;
            case 15:
                androidx.compose.runtime.Composer composer16 = (androidx.compose.runtime.Composer) obj;
                int intValue16 = ((Number) obj2).intValue();
                if ((intValue16 & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // Guardian name label, distinct from the first-name and last-name labels in
                    // cases 7, 8, 18 and 19.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نام ولی" : "Guardian name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                }
                return unit;
            case 16:
                androidx.compose.runtime.Composer composer17 = (androidx.compose.runtime.Composer) obj;
                int intValue17 = ((Number) obj2).intValue();
                if ((intValue17 & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نسبت" : "Relationship", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                }
                return unit;
            case 17:
                androidx.compose.runtime.Composer composer18 = (androidx.compose.runtime.Composer) obj;
                int intValue18 = ((Number) obj2).intValue();
                if ((intValue18 & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    // Guardian mobile label. Unlike cases 11, 12 and 21, it carries no optional
                    // marker.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "موبایل ولی" : "Guardian mobile", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                }
                return unit;
            case 18:
                androidx.compose.runtime.Composer composer19 = (androidx.compose.runtime.Composer) obj;
                int intValue19 = ((Number) obj2).intValue();
                if ((intValue19 & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    // Duplicate of case 7's text.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نام" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 131070);
                }
                return unit;
            case 19:
                androidx.compose.runtime.Composer composer20 = (androidx.compose.runtime.Composer) obj;
                int intValue20 = ((Number) obj2).intValue();
                if ((intValue20 & 3) == 2 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    // Duplicate of case 8's text.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نام خانوادگی" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                }
                return unit;
            case 20:
                androidx.compose.runtime.Composer composer21 = (androidx.compose.runtime.Composer) obj;
                int intValue21 = ((Number) obj2).intValue();
                if ((intValue21 & 3) == 2 && composer21.getSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    // The only case that does not call isPersian() here. getSubjectLabel() returns
                    // the text directly, so any language choice for it happens inside
                    // LocaleStrings.
                    app.material.TextKt.Text(localeStrings.getSubjectLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 131070);
                }
                return unit;
            case 21:
                androidx.compose.runtime.Composer composer22 = (androidx.compose.runtime.Composer) obj;
                int intValue22 = ((Number) obj2).intValue();
                if ((intValue22 & 3) == 2 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    // Third copy of the optional-mobile label, after cases 11 and 12.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "موبایل (اختیاری)" : "Mobile (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                }
                return unit;
            case 22:
                androidx.compose.runtime.Composer composer23 = (androidx.compose.runtime.Composer) obj;
                int intValue23 = ((Number) obj2).intValue();
                if ((intValue23 & 3) == 2 && composer23.getSkipping()) {
                    composer23.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "ورود گروهی دانش\u200cآموز" : "Import students", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 131070);
                }
                return unit;
            case 23:
                androidx.compose.runtime.Composer composer24 = (androidx.compose.runtime.Composer) obj;
                int intValue24 = ((Number) obj2).intValue();
                if ((intValue24 & 3) == 2 && composer24.getSkipping()) {
                    composer24.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "مشخصات ورود یک\u200cبارنمایش" : "One-time credentials", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 0, 0, 131070);
                }
                return unit;
            case 24:
                androidx.compose.runtime.Composer composer25 = (androidx.compose.runtime.Composer) obj;
                int intValue25 = ((Number) obj2).intValue();
                if ((intValue25 & 3) == 2 && composer25.getSkipping()) {
                    composer25.skipToGroupEnd();
                } else {
                    // Plain heading text with the same argument list as every other Text case.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "بازنشانی گذرواژه" : "Reset password", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                }
                return unit;
            case 25:
                androidx.compose.runtime.Composer composer26 = (androidx.compose.runtime.Composer) obj;
                int intValue26 = ((Number) obj2).intValue();
                if ((intValue26 & 3) == 2 && composer26.getSkipping()) {
                    composer26.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "جایابی دانش\u200cآموز" : "Student placement", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 131070);
                }
                return unit;
            case 26:
                androidx.compose.runtime.Composer composer27 = (androidx.compose.runtime.Composer) obj;
                int intValue27 = ((Number) obj2).intValue();
                if ((intValue27 & 3) == 2 && composer27.getSkipping()) {
                    composer27.skipToGroupEnd();
                } else {
                    // Grade label without the range shown in case 13.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "پایه" : "Grade", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 131070);
                }
                return unit;
            case 27:
                androidx.compose.runtime.Composer composer28 = (androidx.compose.runtime.Composer) obj;
                int intValue28 = ((Number) obj2).intValue();
                if ((intValue28 & 3) == 2 && composer28.getSkipping()) {
                    composer28.skipToGroupEnd();
                } else {
                    // The English text is a single word, while the Persian string is a longer
                    // phrase, so the two are not literal translations of each other.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "بدون کلاس" : "None", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 131070);
                }
                return unit;
            case 28:
                androidx.compose.runtime.Composer composer29 = (androidx.compose.runtime.Composer) obj;
                int intValue29 = ((Number) obj2).intValue();
                if ((intValue29 & 3) == 2 && composer29.getSkipping()) {
                    composer29.skipToGroupEnd();
                } else {
                    // Last numbered case; indexes above 28 never reach it.
                    app.material.TextKt.Text(localeStrings.isPersian() ? "دلیل" : "Reason", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 131070);
                }
                return unit;
            // Catches every caseIndex not listed above. It serves both as the first-name label and
            // as the fallback for any unexpected index.
            default:
                androidx.compose.runtime.Composer composer30 = (androidx.compose.runtime.Composer) obj;
                int intValue30 = ((Number) obj2).intValue();
                if ((intValue30 & 3) == 2 && composer30.getSkipping()) {
                    composer30.skipToGroupEnd();
                } else {
                    app.material.TextKt.Text(localeStrings.isPersian() ? "نام" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 131070);
                }
                return unit;
        }
    }
}
