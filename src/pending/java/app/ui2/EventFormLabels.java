package app.ui2;

import app.localization.LocaleStrings;
import app.screens.ScreenComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One callback serves thirty different labels, and caseIndex, fixed at construction, decides which
 * one. Callers pass these numbers directly, so inserting, removing or reordering a case changes
 * the label shown at every call site that uses a higher number.
 */
public final class EventFormLabels implements Function2 {
    public final int caseIndex;
    public final LocaleStrings localeState;

    /**
     * localeStrings is kept by reference and queried on every invoke, so the chosen language
     * follows what it reports at draw time, not when this object was built.
     */
    public EventFormLabels(int i, LocaleStrings localeStrings) {
        this.caseIndex = i;
        this.localeState = localeStrings;
    }

    // Each case draws one localized label or icon; when the composer reports nothing changed it skips the group.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns Unit, so callers get no data back from this callback.
        Unit unit = Unit.INSTANCE;
        LocaleStrings localeStrings = this.localeState;
        // caseIndex is final, so one instance always draws the same label.
        switch (this.caseIndex) {
            case 0:
                a0.p_2 composer = (a0.p_2) obj;
                int intValue = ((Number) obj2).intValue();
                // The second argument is an int flag set, and only its low two bits are tested.
                // For example, 2 and 6 both give 2 and allow the skip when composer.B() is also
                // true, while 3 gives 3 and always draws. Every other case repeats this exact
                // test.
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    // English is used whenever isPersian() returns false. Apart from the string,
                    // the arguments are the same in every text case.
                    W.h3_2.b(localeStrings.isPersian() ? "رویداد جدید" : "New calendar event", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return unit;
            case 1:
                a0.p_2 composer2 = (a0.p_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "عنوان" : "Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return unit;
            case 2:
                a0.p_2 composer3 = (a0.p_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "توضیحات" : "Description", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return unit;
            case 3:
                a0.p_2 composer4 = (a0.p_2) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    // Cases 3 and 4 call W.u0_2.a with an icon and a localized string instead of
                    // W.h3_2.b. They read their colour argument from the composer on every draw,
                    // so they cannot share the text path used by the other cases.
                    W.u0_2.a(android.support.v4.media.session.b_2.r(), localeStrings.isPersian() ? "ماه قبل" : "Previous", null, ((W.U) composer4.k(W.W_2.a)).q, composer4, 0, 4);
                }
                return unit;
            case 4:
                a0.p_2 composer5 = (a0.p_2) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && composer5.B()) {
                    composer5.O();
                } else {
                    // Case 4 mirrors case 3 with the right chevron icon, so keep the pair in step
                    // when changing either.
                    W.u0_2.a(ScreenComponentsKt.getChevronRightIcon(), localeStrings.isPersian() ? "ماه بعد" : "Next", null, ((W.U) composer5.k(W.W_2.a)).q, composer5, 0, 4);
                }
                return unit;
            case 5:
                a0.p_2 composer6 = (a0.p_2) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && composer6.B()) {
                    composer6.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "حذف رویداد؟" : "Delete event?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                return unit;
            case 6:
                a0.p_2 composer7 = (a0.p_2) obj;
                int intValue7 = ((Number) obj2).intValue();
                if ((intValue7 & 3) == 2 && composer7.B()) {
                    composer7.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "ایجاد حساب والد" : "Create parent account", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                }
                return unit;
            case 7:
                a0.p_2 composer8 = (a0.p_2) obj;
                int intValue8 = ((Number) obj2).intValue();
                if ((intValue8 & 3) == 2 && composer8.B()) {
                    composer8.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نام" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                }
                return unit;
            case 8:
                a0.p_2 composer9 = (a0.p_2) obj;
                int intValue9 = ((Number) obj2).intValue();
                if ((intValue9 & 3) == 2 && composer9.B()) {
                    composer9.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نام خانوادگی" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                }
                return unit;
            case 9:
                a0.p_2 composer10 = (a0.p_2) obj;
                int intValue10 = ((Number) obj2).intValue();
                if ((intValue10 & 3) == 2 && composer10.B()) {
                    composer10.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "موبایل" : "Mobile", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                }
                return unit;
            case 10:
                a0.p_2 composer11 = (a0.p_2) obj;
                int intValue11 = ((Number) obj2).intValue();
                if ((intValue11 & 3) == 2 && composer11.B()) {
                    composer11.O();
                } else {
                    // Cases 10 and 16 share this pair of strings, just as cases 7, 18 and the
                    // default share the first-name pair. Each copy must be edited on its own.
                    W.h3_2.b(localeStrings.isPersian() ? "نسبت" : "Relationship", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                }
                return unit;
            case 11:
                a0.p_2 composer12 = (a0.p_2) obj;
                int intValue12 = ((Number) obj2).intValue();
                if ((intValue12 & 3) == 2 && composer12.B()) {
                    composer12.O();
                } else {
                    // Cases 11, 12 and 21 show the same pair of strings, so editing one leaves the
                    // others unchanged.
                    W.h3_2.b(localeStrings.isPersian() ? "موبایل (اختیاری)" : "Mobile (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                }
                return unit;
            case 12:
                a0.p_2 composer13 = (a0.p_2) obj;
                int intValue13 = ((Number) obj2).intValue();
                if ((intValue13 & 3) == 2 && composer13.B()) {
                    composer13.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "موبایل (اختیاری)" : "Mobile (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                }
                return unit;
            case 13:
                a0.p_2 composer14 = (a0.p_2) obj;
                int intValue14 = ((Number) obj2).intValue();
                if ((intValue14 & 3) == 2 && composer14.B()) {
                    composer14.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "پایه (۱ تا ۱۲)" : "Grade (1\u201312)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                }
                return unit;
            case 14:
                a0.p_2 composer15 = (a0.p_2) obj;
                int intValue15 = ((Number) obj2).intValue();
                if ((intValue15 & 3) == 2 && composer15.B()) {
                    composer15.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "کد ملی / شناسه" : "ID number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 131070);
                }
                return unit;
            case 15:
                a0.p_2 composer16 = (a0.p_2) obj;
                int intValue16 = ((Number) obj2).intValue();
                if ((intValue16 & 3) == 2 && composer16.B()) {
                    composer16.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نام ولی" : "Guardian name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                }
                return unit;
            case 16:
                a0.p_2 composer17 = (a0.p_2) obj;
                int intValue17 = ((Number) obj2).intValue();
                if ((intValue17 & 3) == 2 && composer17.B()) {
                    composer17.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نسبت" : "Relationship", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                }
                return unit;
            case 17:
                a0.p_2 composer18 = (a0.p_2) obj;
                int intValue18 = ((Number) obj2).intValue();
                if ((intValue18 & 3) == 2 && composer18.B()) {
                    composer18.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "موبایل ولی" : "Guardian mobile", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                }
                return unit;
            case 18:
                a0.p_2 composer19 = (a0.p_2) obj;
                int intValue19 = ((Number) obj2).intValue();
                if ((intValue19 & 3) == 2 && composer19.B()) {
                    composer19.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نام" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 131070);
                }
                return unit;
            case 19:
                a0.p_2 composer20 = (a0.p_2) obj;
                int intValue20 = ((Number) obj2).intValue();
                if ((intValue20 & 3) == 2 && composer20.B()) {
                    composer20.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نام خانوادگی" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                }
                return unit;
            case 20:
                a0.p_2 composer21 = (a0.p_2) obj;
                int intValue21 = ((Number) obj2).intValue();
                if ((intValue21 & 3) == 2 && composer21.B()) {
                    composer21.O();
                } else {
                    // This is the only text case whose wording comes from LocaleStrings itself
                    // rather than an isPersian() choice, so its translation is changed there, not
                    // here.
                    W.h3_2.b(localeStrings.subjectLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 131070);
                }
                return unit;
            case 21:
                a0.p_2 composer22 = (a0.p_2) obj;
                int intValue22 = ((Number) obj2).intValue();
                if ((intValue22 & 3) == 2 && composer22.B()) {
                    composer22.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "موبایل (اختیاری)" : "Mobile (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                }
                return unit;
            case 22:
                a0.p_2 composer23 = (a0.p_2) obj;
                int intValue23 = ((Number) obj2).intValue();
                if ((intValue23 & 3) == 2 && composer23.B()) {
                    composer23.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "ورود گروهی دانش\u200cآموز" : "Import students", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 131070);
                }
                return unit;
            case 23:
                a0.p_2 composer24 = (a0.p_2) obj;
                int intValue24 = ((Number) obj2).intValue();
                if ((intValue24 & 3) == 2 && composer24.B()) {
                    composer24.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "مشخصات ورود یک\u200cبارنمایش" : "One-time credentials", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 0, 0, 131070);
                }
                return unit;
            case 24:
                a0.p_2 composer25 = (a0.p_2) obj;
                int intValue25 = ((Number) obj2).intValue();
                if ((intValue25 & 3) == 2 && composer25.B()) {
                    composer25.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "بازنشانی گذرواژه" : "Reset password", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                }
                return unit;
            case 25:
                a0.p_2 composer26 = (a0.p_2) obj;
                int intValue26 = ((Number) obj2).intValue();
                if ((intValue26 & 3) == 2 && composer26.B()) {
                    composer26.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "جایابی دانش\u200cآموز" : "Student placement", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 131070);
                }
                return unit;
            case 26:
                a0.p_2 composer27 = (a0.p_2) obj;
                int intValue27 = ((Number) obj2).intValue();
                if ((intValue27 & 3) == 2 && composer27.B()) {
                    composer27.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "پایه" : "Grade", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 131070);
                }
                return unit;
            case 27:
                a0.p_2 composer28 = (a0.p_2) obj;
                int intValue28 = ((Number) obj2).intValue();
                if ((intValue28 & 3) == 2 && composer28.B()) {
                    composer28.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "بدون کلاس" : "None", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 131070);
                }
                return unit;
            case 28:
                a0.p_2 composer29 = (a0.p_2) obj;
                int intValue29 = ((Number) obj2).intValue();
                if ((intValue29 & 3) == 2 && composer29.B()) {
                    composer29.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "دلیل" : "Reason", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 131070);
                }
                return unit;
            // Any caseIndex outside 0 to 28, negatives included, lands here and shows the
            // first-name label instead of failing.
            default:
                a0.p_2 composer30 = (a0.p_2) obj;
                int intValue30 = ((Number) obj2).intValue();
                if ((intValue30 & 3) == 2 && composer30.B()) {
                    composer30.O();
                } else {
                    W.h3_2.b(localeStrings.isPersian() ? "نام" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 131070);
                }
                return unit;
        }
    }
}
