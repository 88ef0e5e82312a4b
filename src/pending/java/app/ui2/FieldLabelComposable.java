/*
 * Supplies label content for form fields and dialogs as a two-argument callback, whose first
 * argument is cast to p_2 and whose second is read as a Number of change flags. The kind fixed at
 * construction picks one of 29 explicit texts (0 to 28) or a default one. Most texts choose
 * between a Persian and an English literal through strings.isPersian(), while a few ask
 * LocaleStrings for the text directly. Each branch either passes its text as the first argument to
 * h3_2.b or calls O() on the composer instead, and then returns Unit.
 */
package app.ui2;

import W.h3_2;
import a0.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.localization.LocaleStrings;
import theme.AppColorPalette;

// Renders one form label text; kind selects which label.
public final class FieldLabelComposable implements Function2 {
    /**
     * Values 0 to 28 have their own branches; anything else, including negative values, falls to
     * the default placeholder text.
     */
    public final int kind;
    /**
     * Queried on each invoke rather than once at construction, so the text follows whatever
     * isPersian() and isTutor() report at that call.
     */
    public final LocaleStrings strings;

    public FieldLabelComposable(int kind, LocaleStrings localeStrings) {
        this.kind = kind;
        this.strings = localeStrings;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                // A first argument of another type, or a second argument that is not a Number,
                // throws ClassCastException before h3_2.b is reached.
                p_2 composer = (p_2) composerObj;
                // The text is passed on unless the low two bits of the flags equal 2 and B() is
                // true: flags 6 (binary 110) give 2 and may take the O() path, while flags 7 give
                // 3 and always pass the text.
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.B()) {
                    h3_2.b(this.strings.isPersian() ? "جلسه\u200cها" : "Meetings", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.O();
                }
                return Unit.INSTANCE;
            // Kinds 1 and 2 mark their fields as optional only in the label text; nothing in this
            // class enforces that.
            case 1:
                p_2 composer2 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer2.B()) {
                    h3_2.b(this.strings.isPersian() ? "عنوان (اختیاری)" : "Title (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.O();
                }
                return Unit.INSTANCE;
            case 2:
                p_2 composer3 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer3.B()) {
                    h3_2.b(this.strings.isPersian() ? "توضیح (اختیاری)" : "Caption (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.O();
                }
                return Unit.INSTANCE;
            case 3:
                p_2 composer4 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer4.B()) {
                    // Kinds 3 and 4 differ only in their wording and share the same argument list.
                    h3_2.b(this.strings.isPersian() ? "ساعات کاری" : "Working hours", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.O();
                }
                return Unit.INSTANCE;
            case 4:
                p_2 composer5 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer5.B()) {
                    h3_2.b(this.strings.isPersian() ? "روزهای کاری" : "Working days", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.O();
                }
                return Unit.INSTANCE;
            case 5:
                p_2 composer6 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer6.B()) {
                    // Kind 5 takes its text wholly from myPlaceLabel(), so the language choice for
                    // this label is made inside LocaleStrings rather than in this branch.
                    h3_2.b(this.strings.myPlaceLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                } else {
                    composer6.O();
                }
                return Unit.INSTANCE;
            case 6:
                p_2 composer7 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer7.B()) {
                    h3_2.b(this.strings.isPersian() ? "تلفن" : "Phone", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.O();
                }
                return Unit.INSTANCE;
            case 7:
                p_2 composer8 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer8.B()) {
                    h3_2.b(this.strings.isPersian() ? "ایمیل" : "Email", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                } else {
                    composer8.O();
                }
                return Unit.INSTANCE;
            case 8:
                p_2 composer9 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer9.B()) {
                    h3_2.b(this.strings.isPersian() ? "آدرس" : "Address", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                } else {
                    composer9.O();
                }
                return Unit.INSTANCE;
            case 9:
                p_2 composer10 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer10.B()) {
                    // Kind 9 and kind 10 share the same Persian key word, so a wording change in
                    // one may need the same change in the other.
                    h3_2.b(this.strings.isPersian() ? "تأیید با کد پیامک" : "Confirm with the SMS code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                } else {
                    composer10.O();
                }
                return Unit.INSTANCE;
            case 10:
                p_2 composer11 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer11.B()) {
                    h3_2.b(this.strings.isPersian() ? "کد پیامک" : "SMS code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                } else {
                    composer11.O();
                }
                return Unit.INSTANCE;
            case 11:
                p_2 composer12 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer12.B()) {
                    h3_2.b(this.strings.isPersian() ? "نام کلاس" : "Class name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                } else {
                    composer12.O();
                }
                return Unit.INSTANCE;
            case 12:
                p_2 composer13 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer13.B()) {
                    // Kind 12 branches on role rather than language: tutors get subjectLabel(),
                    // everyone else gets yearOrGradeLabel(), which kind 17 also shows,
                    // unconditionally.
                    h3_2.b(this.strings.isTutor() ? this.strings.subjectLabel() : this.strings.yearOrGradeLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                } else {
                    composer13.O();
                }
                return Unit.INSTANCE;
            case 13:
                p_2 composer14 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer14.B()) {
                    h3_2.b(this.strings.isPersian() ? "سال تحصیلی" : "Academic year", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                } else {
                    composer14.O();
                }
                return Unit.INSTANCE;
            case 14:
                p_2 composer15 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer15.B()) {
                    // The English literal here begins in lower case, unlike the other labels, and
                    // is passed to h3_2.b as it stands.
                    h3_2.b(this.strings.isPersian() ? "امتیاز" : "points", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 131070);
                } else {
                    composer15.O();
                }
                return Unit.INSTANCE;
            case 15:
                p_2 composer16 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer16.B()) {
                    // Kind 15 produces exactly the same text as kind 20, so either index gives
                    // this title label.
                    h3_2.b(this.strings.isPersian() ? "عنوان" : "Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                } else {
                    composer16.O();
                }
                return Unit.INSTANCE;
            case 16:
                p_2 composer17 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer17.B()) {
                    h3_2.b(this.strings.isPersian() ? "نویسنده" : "Author", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                } else {
                    composer17.O();
                }
                return Unit.INSTANCE;
            case 17:
                p_2 composer18 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer18.B()) {
                    // Kind 17 uses yearOrGradeLabel() whatever the role, unlike kind 12.
                    h3_2.b(this.strings.yearOrGradeLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                } else {
                    composer18.O();
                }
                return Unit.INSTANCE;
            case 18:
                p_2 composer19 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer19.B()) {
                    // Kind 18 shares its Persian word with kind 26 but uses a different English
                    // word, so the two kinds differ only in English.
                    h3_2.b(this.strings.isPersian() ? "درس" : "Subject", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 131070);
                } else {
                    composer19.O();
                }
                return Unit.INSTANCE;
            case 19:
                p_2 composer20 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer20.B()) {
                    // Kind 19's Persian wording includes the unit, while the English literal is
                    // the bare word Minutes.
                    h3_2.b(this.strings.isPersian() ? "مدت (دقیقه)" : "Minutes", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                } else {
                    composer20.O();
                }
                return Unit.INSTANCE;
            case 20:
                p_2 composer21 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer21.B()) {
                    h3_2.b(this.strings.isPersian() ? "عنوان" : "Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 131070);
                } else {
                    composer21.O();
                }
                return Unit.INSTANCE;
            case 21:
                p_2 composer22 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer22.B()) {
                    // Kinds 21 and 2 share the same Persian root, but only kind 2 adds the
                    // optional marker.
                    h3_2.b(this.strings.isPersian() ? "توضیح" : "Description", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                } else {
                    composer22.O();
                }
                return Unit.INSTANCE;
            case 22:
                p_2 composer23 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer23.B()) {
                    // Only kind 22 passes AppColorPalette.textColor in the third position, and its
                    // two trailing integer arguments also differ from those of every other branch.
                    h3_2.b(this.strings.deleteLabel(), null, AppColorPalette.textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 384, 0, 131066);
                } else {
                    composer23.O();
                }
                return Unit.INSTANCE;
            case 23:
                p_2 composer24 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer24.B()) {
                    // Kind 23, like kind 22, takes its text from a LocaleStrings method instead of
                    // an inline Persian/English pair.
                    h3_2.b(this.strings.publishLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 0, 0, 131070);
                } else {
                    composer24.O();
                }
                return Unit.INSTANCE;
            case 24:
                p_2 composer25 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer25.B()) {
                    // Kind 24 is a question label, and both literals keep their question mark.
                    h3_2.b(this.strings.isPersian() ? "حذف آزمون؟" : "Delete exam?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                } else {
                    composer25.O();
                }
                return Unit.INSTANCE;
            case 25:
                p_2 composer26 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer26.B()) {
                    h3_2.b(this.strings.isPersian() ? "پاسخ شما" : "Your answer", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 131070);
                } else {
                    composer26.O();
                }
                return Unit.INSTANCE;
            case 26:
                p_2 composer27 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer27.B()) {
                    // This branch reuses kind 18's Persian word, pairing it with the English word
                    // Lesson instead of Subject.
                    h3_2.b(this.strings.isPersian() ? "درس" : "Lesson", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 131070);
                } else {
                    composer27.O();
                }
                return Unit.INSTANCE;
            case 27:
                p_2 composer28 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer28.B()) {
                    // The nested choice uses the role first and the language second; only the
                    // Persian wording depends on isTutor(), and the English text is the same in
                    // both cases.
                    h3_2.b(this.strings.isTutor() ? this.strings.isPersian() ? "جستجوی نام شاگرد" : "Search by student name" : this.strings.isPersian() ? "جستجوی نام دانش\u200cآموز" : "Search by student name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 131070);
                } else {
                    composer28.O();
                }
                return Unit.INSTANCE;
            case 28:
                p_2 composer29 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer29.B()) {
                    // Kind 28 is the last explicit index; any higher value goes to the default
                    // branch below.
                    h3_2.b(this.strings.isPersian() ? "عنوان اطلاعیه" : "Announcement title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 131070);
                } else {
                    composer29.O();
                }
                return Unit.INSTANCE;
            default:
                p_2 composer30 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer30.B()) {
                    // Reached for kind 29 and above or any negative kind; both literals end with a
                    // single ellipsis character.
                    h3_2.b(this.strings.isPersian() ? "متن بنویسید، یا فایل/عکس اطلاعیه را پیوست کنید…" : "Write a message, or attach a printed notice / photo…", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 131070);
                } else {
                    composer30.O();
                }
                return Unit.INSTANCE;
        }
    }
}
