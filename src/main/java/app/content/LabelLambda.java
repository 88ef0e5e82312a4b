/*
 * Shows the text of one of a set of labels through a composable function of two arguments. The
 * index fixed at construction picks which label invoke renders. Each call receives the composer
 * and an integer; that integer's low two bits, together with the composer's skipping state, decide
 * between rendering and skipping. When rendering, the locale strings are asked whether to use
 * Persian or English. Every path returns Unit.INSTANCE, so callers get no value back, only the
 * emitted text.
 */
package app.content;

import androidx.compose.runtime.Composer;
import app.localization.LocaleStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.material.TextKt;

/**
 * Both fields are final and set only in the constructor, so the label an instance shows and the
 * locale source it asks never change after construction.
 */
public final class LabelLambda implements Function2 {
    /**
     * Selects the switch case. Values 0 to 28 each have their own case, and any other value,
     * including a negative one or 29 and above, falls to the default case.
     */
    public final int index;
    /**
     * Queried through isPersian on each render rather than once at construction, so the language
     * follows whatever this object reports at the moment invoke runs.
     */
    public final LocaleStrings localeSettings;

    /**
     * No range check is made on i; an index outside 0 to 28 is accepted here and later renders the
     * default label.
     */
    public LabelLambda(int i, LocaleStrings localeStrings) {
        this.index = i;
        this.localeSettings = localeStrings;
    }

    // Each case shows one label in Persian or English; when the composer can skip, the group is skipped instead.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; any other type makes this cast throw
        // ClassCastException before any label logic runs.
        Composer composer = (Composer) obj;
        // index is read once per call, and each of the 29 numbered cases maps to a fixed pair of
        // strings.
        switch (this.index) {
            case 0:
                // Skipping needs both conditions: the second argument's low two bits equal 2, and
                // composer.getSkipping() returns true. For example, 2 gives 2&3=2 and 6 gives
                // 6&3=2, so either skips when the composer is skipping; 0, 1 or 3 give a value
                // other than 2, so the label is rendered even if the composer could skip. A
                // non-Number second argument throws ClassCastException, and null throws
                // NullPointerException on intValue.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The language choice sits inside the render branch, so isPersian is not
                    // called at all when the group is skipped. Only the text argument differs
                    // between cases; the remaining arguments, including the trailing 131070, are
                    // identical in every call.
                    TextKt.Text(this.localeSettings.isPersian() ? "به‌روزرسانی لازم است" : "Update required", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    // On this path no text is emitted for the label; the composer is moved to the
                    // end of the current group instead.
                    composer.skipToGroupEnd();
                }
                // Case 0 returns after its if/else, while the other cases return inside each
                // branch; both shapes give the same result.
                return Unit.INSTANCE;
            case 1:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "توضیح" : "Description", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                // Reached only when both skip conditions hold, since the render branch above has
                // already returned.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 2:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "کد پیامک" : "SMS code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Cases 3, 4 and 5 show the same string pairs as cases 26, 27 and 28. Each is a
            // separate literal, so editing one of these labels leaves its twin unchanged.
            case 3:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "قلم" : "Pen", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 4:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "پاک‌کن" : "Eraser", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 5:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "پاک کردن" : "Clear", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 6:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "جای خالی" : "Blank", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 7:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "عدد" : "Number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 8:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "پاسخ را بنویسید" : "Type your answer", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // From here on, each case still follows the same skip test and differs only in the
            // string pair it passes.
            case 9:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "سال‌های تحصیلی" : "Academic years", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 10:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "ارتقای سال" : "Year rollover", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 11:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The sample year is written with Persian digits in the Persian text and with
                    // ASCII digits in the English one. Both are fixed text, not derived from any
                    // current date.
                    TextKt.Text(this.localeSettings.isPersian() ? "برچسب سال (مثلاً ۱۴۰۵-۱۴۰۶)" : "Year label (e.g. 1405-1406)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 12:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "سال جاری شود" : "Make current", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Cases 13, 16, 23 and 25 all show the same amount label. A wording change must be
            // made in all four literals to keep them alike.
            case 13:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "مبلغ (تومان)" : "Amount (toman)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 14:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "شماره چک" : "Cheque number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 15:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "بانک" : "Bank", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 16:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "مبلغ (تومان)" : "Amount (toman)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 17:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "چرا این رکورد حذف می‌شود؟" : "Why are you removing this?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Cases 18 and 19 render independent labels; which one appears depends only on the
            // index given at construction, not on anything passed to invoke.
            case 18:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "یک دانش‌آموز" : "One student", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 19:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "کل پایه" : "Whole grade", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 20:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "دلیل تخفیف" : "Discount reason", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 21:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Like every label here, this text is only displayed; the class holds no input
                    // or search state.
                    TextKt.Text(this.localeSettings.isPersian() ? "جستجوی نام" : "Search by name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 22:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "درصد" : "Percent", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 23:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "مبلغ (تومان)" : "Amount (toman)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 24:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "عنوان طرح" : "Plan title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 25:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "مبلغ (تومان)" : "Amount (toman)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Case 26 begins the second group of repeated pairs mentioned at case 3.
            case 26:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "قلم" : "Pen", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 27:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "پاک‌کن" : "Eraser", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 28:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(this.localeSettings.isPersian() ? "پاک کردن" : "Clear", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Any index not matched above lands here, so an index such as -1 or 29 renders this
            // label rather than failing.
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // As in every case above, both paths return Unit.INSTANCE, so the caller
                    // cannot tell from the result whether the label was drawn or skipped.
                    TextKt.Text(this.localeSettings.isPersian() ? "پاسخ شما" : "Your answer", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
