/*
 * Shows one Text whose string is picked by caseIndex, as the content of a Compose slot. invoke is
 * the Function2 entry point: Compose passes in the Composer and a "changed" bitmask. If skipping
 * is allowed, invoke returns without drawing. Otherwise every branch, including default, makes
 * exactly one Text call and then returns Unit. Most branches choose between a Persian and an
 * English literal through classState.isPersian(). A few take prebuilt labels from LocaleStrings,
 * and one branch also reads the tutor and institute flags.
 */
package app.ui2;

import app.localization.LocaleStrings;

/**
 * Composable label content: shows one fixed, locale-dependent text chosen by {@code caseIndex}.
 */
public final class ComposeLabelLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Values 0 to 28 each map to their own branch. Any other value, including a negative one,
     * falls through to the default poll-question hint.
     */
    public final int caseIndex;
    /**
     * Read again on every non-skipped invoke and never cached here, so the language and role flags
     * in effect at that moment decide the text.
     */
    public final LocaleStrings classState;

    /**
     * Both values are stored as given with no null check. A null classState fails on the first
     * invoke that is not skipped, because every branch reads it.
     */
    public ComposeLabelLambda(int caseIndex, LocaleStrings classState) {
        this.caseIndex = caseIndex;
        this.classState = classState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The first argument must be a Composer; anything else throws ClassCastException before
        // the skip check runs.
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) composerObj;
        // Nothing changed and recomposition may be skipped.
        if ((((Number) changedObj).intValue() & 3) == 2 && $composer.getSkipping()) {
            // Tells the composer to keep what this group drew last time, so the label stays on
            // screen instead of vanishing.
            $composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        switch (this.caseIndex) {
            case 0:
                // Cases 0 and 5 both show getYearOrGradeLabel(), so they always produce the same
                // text.
                app.material.TextKt.Text(this.classState.getYearOrGradeLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 1:
                // Cases 1 to 3 are hint texts where only the language changes the wording.
                app.material.TextKt.Text(this.classState.isPersian() ? "مثلاً: رضایت‌نامه اردوی موزه" : "e.g. Museum trip consent form", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 2:
                app.material.TextKt.Text(this.classState.isPersian() ? "فعالیت، مکان و آنچه والدین موافقت می‌کنند را بنویسید…" : "Explain the activity, place, and what parents agree to…", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 3:
                app.material.TextKt.Text(this.classState.isPersian() ? "کل مدرسه (اولیا)" : "Whole school (parents)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 4:
                // Taken from LocaleStrings rather than written inline, so its wording is decided
                // there.
                app.material.TextKt.Text(this.classState.getClassLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 5:
                app.material.TextKt.Text(this.classState.getYearOrGradeLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 6:
                app.material.TextKt.Text(this.classState.isPersian() ? "پاسخ درست" : "Correct answer", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 7:
                app.material.TextKt.Text(this.classState.isPersian() ? "کلمه یا عدد" : "Word or number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 8:
                app.material.TextKt.Text(this.classState.isPersian() ? "عنوان" : "Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 9:
                app.material.TextKt.Text(this.classState.isPersian() ? "توضیح" : "Description", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 10:
                app.material.TextKt.Text(this.classState.isPersian() ? "مدت (دقیقه)" : "Duration (minutes)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 11:
                // The publish wording comes from LocaleStrings, like the labels in cases 0, 4 and
                // 5.
                app.material.TextKt.Text(this.classState.publishLabel(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 12:
                app.material.TextKt.Text(this.classState.isPersian() ? "دانش‌آموزان بلافاصله این آزمون را می‌بینند و می‌توانند شرکت کنند." : "Students will see this exam immediately and can take it.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 13:
                app.material.TextKt.Text(this.classState.isPersian() ? "عنوان تکلیف" : "Homework title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 14:
                app.material.TextKt.Text(this.classState.isPersian() ? "دستورالعمل برای دانش‌آموزان (اگر فایل پیوست دارید اختیاری است)" : "Instructions for students (optional if you attach a file)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 15:
                app.material.TextKt.Text(this.classState.isPersian() ? "نمره نهایی" : "Final score", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 16:
                // Cases 16 and 17 produce identical text in both languages.
                app.material.TextKt.Text(this.classState.isPersian() ? "بازخورد (اختیاری)" : "Feedback (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 17:
                app.material.TextKt.Text(this.classState.isPersian() ? "بازخورد (اختیاری)" : "Feedback (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 18:
                app.material.TextKt.Text(this.classState.isPersian() ? "حذف تکلیف؟" : "Delete homework?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 19:
                app.material.TextKt.Text(this.classState.isPersian() ? "پایان کلاس" : "End class", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 20:
                // A local copy so the nested conditions below each read the same object.
                LocaleStrings classState = this.classState;
                // The tutor flag is checked before the institute flag, so a state with both set
                // gets the tutor wording. For example, tutor false, institute true and English
                // gives the "Learners" message. Tutor and the fallback both say "Students".
                app.material.TextKt.Text(classState.isTutor() ? (classState.isPersian() ? "کلاس برای همه تمام شود؟ شاگردها قطع می‌شوند و دیگر نمی‌توانند وارد شوند." : "End this class for everyone? Students will be disconnected and cannot rejoin.") : classState.isInstitute() ? (classState.isPersian() ? "کلاس برای همه تمام شود؟ زبان‌آموزان قطع می‌شوند و دیگر نمی‌توانند وارد شوند." : "End this class for everyone? Learners will be disconnected and cannot rejoin.") : (classState.isPersian() ? "کلاس برای همه تمام شود؟ دانش‌آموزان قطع می‌شوند و دیگر نمی‌توانند وارد شوند." : "End this class for everyone? Students will be disconnected and cannot rejoin."), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 21:
                app.material.TextKt.Text(this.classState.isPersian() ? "جستجوی نام" : "Search by name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 22:
                app.material.TextKt.Text(this.classState.isPersian() ? "تأیید ارسال" : "Confirm send", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 23:
                // Cases 23 and 26 produce the same "Edit group" text.
                app.material.TextKt.Text(this.classState.isPersian() ? "ویرایش گروه" : "Edit group", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 24:
                app.material.TextKt.Text(this.classState.isPersian() ? "نام گفتگو" : "Chat name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 25:
                app.material.TextKt.Text(this.classState.isPersian() ? "هدایت به" : "Forward to", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 26:
                app.material.TextKt.Text(this.classState.isPersian() ? "ویرایش گروه" : "Edit group", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 27:
                app.material.TextKt.Text(this.classState.isPersian() ? "نظرسنجی تازه" : "New poll", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            case 28:
                app.material.TextKt.Text(this.classState.isPersian() ? "مشاهده رأی‌ها" : "View votes", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
            default:
                // Reached for caseIndex values outside 0 to 28.
                app.material.TextKt.Text(this.classState.isPersian() ? "مثلاً: جلسه بعدی چه ساعتی باشد؟" : "e.g. When should the next session be?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                break;
        }
        // Function2 must return a value, so Unit is returned on both the skip path and the draw
        // path.
        return kotlin.Unit.INSTANCE;
    }
}
