/*
 * Picks one fixed label string and passes it on for display, based on an integer case id and a
 * LocaleStrings instance that are both stored when the object is built. Each later invoke(obj,
 * obj2) switches on the stored id, casts obj to p_2 and tests the low two bits of obj2. When those
 * bits equal 2 and B() on the p_2 returns true, only O() is called. Otherwise the case chooses its
 * Persian or English literal from isPersian() and hands it, with the p_2, to h3_2.b, or to u0_2.a
 * in case 17. Every path returns F_2.a, and case 3 is the only one that also reads the university,
 * tutor and institute flags.
 */
package app.ui2;

import W.h3_2;
import W.u0_2;
import a0.p_2;
import android.support.v4.media.session.b_2;
import app.localization.LocaleStrings;
import kotlin.Unit;
import f2.r_2;
import m0.n_2;
import kotlin.jvm.functions.Function2;
import z0.f_2;

/**
 * One class serves thirty label lambdas. $r8$classId picks the case that invoke runs, and f$0
 * supplies the language and institution flags that every case reads.
 */
public final /* synthetic */ class FormLabels implements e_2 {
    /**
     * This value is set once in the constructor and is read only by the switch in invoke. Because
     * both fields are final, a given instance takes the same case on every call.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * Every draw path calls a method on this reference, so it must be non-null by then. A null
     * would throw NullPointerException at the first isPersian() or isUniversity() call, but only
     * on the draw path, because the skip path never reads it.
     */
    public final /* synthetic */ LocaleStrings f$0;

    /**
     * classId is not checked. Values 0 to 28 select their own case, and any other value, including
     * a negative one, falls to the default case.
     */
    public /* synthetic */ FormLabels(int classId, LocaleStrings localeStrings) {
        this.$r8$classId = classId;
        // No flag is read here. isPersian() and the other flags are called again inside each
        // invoke, on the draw path only.
        this.f$0 = localeStrings;
    }

    /**
     * Every case casts obj to p_2 and obj2 to Number, so any other type throws ClassCastException.
     * A null obj2 throws NullPointerException at intValue().
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only case 3 assigns this variable, and each of its four branches sets it before the
        // h3_2.b call. The other cases pass their text inline.
        String str;
        // Each case draws one localized label; when the changed flags allow it, the composer skips the group.
        switch (this.$r8$classId) {
            // Case 0 and case 6 draw identical text, as do cases 1 and 7. They are separate
            // literals, so editing one case leaves its twin as it was.
            case 0:
                p_2 composer = (p_2) obj;
                // Only the two low bits of obj2 are tested. For example, 2 and 6 both give 2,
                // while 3 and 7 give 3 and always draw. When the bits give 2 but B() is false, the
                // label is still drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    // On this path the LocaleStrings flags are never read, so a skipped case costs
                    // the bit test and one B() call.
                    composer.O();
                } else {
                    LocaleStrings localeStrings = this.f$0;
                    boolean persian = localeStrings.isPersian();
                    // isPersian picks between the escaped string and the English one. In the shown
                    // calls nothing else depends on the language.
                    h3_2.b(persian ? "\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                // F_2.a is returned on both the skip path and the draw path, so callers cannot
                // tell which one ran.
                return F_2.a;
            // Case 1 has the same shape as case 0. For obj2 = 1 the masked value is 1, so && stops
            // at the false left side, B() is never called and the label is drawn.
            case 1:
                p_2 composer2 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                } else {
                    LocaleStrings localeStrings2 = this.f$0;
                    boolean persian2 = localeStrings2.isPersian();
                    h3_2.b(persian2 ? "\u0627\u06cc\u0645\u06cc\u0644" : "Email", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return F_2.a;
            case 2:
                p_2 composer3 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                } else {
                    LocaleStrings localeStrings3 = this.f$0;
                    // The four appends give the first word, a space, an opening parenthesis, the
                    // second word and a closing parenthesis. isPersian() is called twice, so the
                    // two words come from the same language only if both calls return the same
                    // answer.
                    StringBuilder sb = new StringBuilder();
                    // Each half is chosen by its own isPersian call, and the parentheses are added
                    // in either language. In English this gives "Phone (Optional)".
                    sb.append(localeStrings3.isPersian() ? "\u062a\u0644\u0641\u0646" : "Phone");
                    sb.append(" (");
                    sb.append(localeStrings3.isPersian() ? "\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc" : "Optional");
                    sb.append(')');
                    // This is the only case that builds its label at run time. Every other case
                    // passes a literal, or one of several literals, to the call.
                    h3_2.b(sb.toString(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return F_2.a;
            case 3:
                p_2 composer4 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.O();
                } else {
                    LocaleStrings localeStrings4 = this.f$0;
                    // The order of the checks matters. A profile flagged both university and tutor
                    // takes the university text. The English text is "Change student status" in
                    // every branch except the institute one, so only the escaped strings tell the
                    // first, second and fourth branches apart.
                    if (localeStrings4.isUniversity()) {
                        str = localeStrings4.isPersian() ? "\u062a\u063a\u06cc\u06cc\u0631 \u0648\u0636\u0639\u06cc\u062a \u062f\u0627\u0646\u0634\u062c\u0648" : "Change student status";
                    } else if (localeStrings4.isTutor()) {
                        // This branch runs only when isUniversity() is false and isTutor() is
                        // true. In that case isInstitute() is never called.
                        str = localeStrings4.isPersian() ? "\u062a\u063a\u06cc\u06cc\u0631 \u0648\u0636\u0639\u06cc\u062a \u0634\u0627\u06af\u0631\u062f" : "Change student status";
                    } else if (localeStrings4.isInstitute()) {
                        // This branch runs only when both earlier flags are false. isInstitute()
                        // is called on this path alone.
                        str = localeStrings4.isPersian() ? "\u062a\u063a\u06cc\u06cc\u0631 \u0648\u0636\u0639\u06cc\u062a \u0632\u0628\u0627\u0646\u200c\u0622\u0645\u0648\u0632" : "Change learner status";
                    } else {
                        // This fallback covers a profile with none of the three flags set. For
                        // example, all three false lands here in either language.
                        str = localeStrings4.isPersian() ? "\u062a\u063a\u06cc\u06cc\u0631 \u0648\u0636\u0639\u06cc\u062a \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632" : "Change student status";
                    }
                    // Each branch of the chain above sets str, so it always holds a value when
                    // this call runs.
                    h3_2.b(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                }
                return F_2.a;
            // As in every single-literal case, one isPersian() call chooses between the escaped
            // string and its English counterpart. Edit the two literals together so that both
            // languages keep the same meaning.
            case 4:
                p_2 composer5 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.O();
                } else {
                    LocaleStrings localeStrings5 = this.f$0;
                    boolean persian3 = localeStrings5.isPersian();
                    h3_2.b(persian3 ? "\u062f\u0644\u06cc\u0644 \u0635\u0631\u06cc\u062d" : "Explicit reason", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                }
                return F_2.a;
            case 5:
                p_2 composer6 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.O();
                } else {
                    LocaleStrings localeStrings6 = this.f$0;
                    boolean persian4 = localeStrings6.isPersian();
                    h3_2.b(persian4 ? "\u0646\u0627\u0645" : "First name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                return F_2.a;
            // This case copies case 0 exactly, including every argument, so ids 0 and 6 produce
            // identical calls.
            case 6:
                p_2 composer7 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.O();
                } else {
                    LocaleStrings localeStrings7 = this.f$0;
                    boolean persian5 = localeStrings7.isPersian();
                    h3_2.b(persian5 ? "\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc" : "Last name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                }
                return F_2.a;
            // This case copies case 1 exactly, so ids 1 and 7 produce identical calls.
            case 7:
                p_2 composer8 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.B()) {
                    composer8.O();
                } else {
                    LocaleStrings localeStrings8 = this.f$0;
                    boolean persian6 = localeStrings8.isPersian();
                    h3_2.b(persian6 ? "\u0627\u06cc\u0645\u06cc\u0644" : "Email", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                }
                return F_2.a;
            // Both literals have a slash with a space on each side, so the label keeps the same
            // two-part layout in either language.
            case 8:
                p_2 composer9 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.B()) {
                    composer9.O();
                } else {
                    LocaleStrings localeStrings9 = this.f$0;
                    boolean persian7 = localeStrings9.isPersian();
                    h3_2.b(persian7 ? "\u06a9\u062f \u0645\u0644\u06cc / \u0634\u0646\u0627\u0633\u0647 \u0645\u0639\u0644\u0645" : "National / staff ID", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                }
                return F_2.a;
            case 9:
                p_2 composer10 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.B()) {
                    composer10.O();
                } else {
                    LocaleStrings localeStrings10 = this.f$0;
                    boolean persian8 = localeStrings10.isPersian();
                    // Unlike case 2, this case leaves out the optional suffix and uses a single
                    // string.
                    h3_2.b(persian8 ? "\u062a\u0644\u0641\u0646" : "Phone", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                }
                return F_2.a;
            // This is a single-literal case. If the two low bits of obj2 are 0, 1 or 3, B() is
            // never called and the label is drawn.
            case 10:
                p_2 composer11 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.B()) {
                    composer11.O();
                } else {
                    LocaleStrings localeStrings11 = this.f$0;
                    boolean persian9 = localeStrings11.isPersian();
                    h3_2.b(persian9 ? "\u0622\u062f\u0631\u0633" : "Address", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                }
                return F_2.a;
            // Only the two literals differ from case 10. The call arguments follow the same plain
            // pattern.
            case 11:
                p_2 composer12 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.B()) {
                    composer12.O();
                } else {
                    LocaleStrings localeStrings12 = this.f$0;
                    boolean persian10 = localeStrings12.isPersian();
                    h3_2.b(persian10 ? "\u062a\u062e\u0635\u0635 \u0633\u0641\u0627\u0631\u0634\u06cc" : "Custom expertise", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                }
                return F_2.a;
            // Cases 12 and 13 hold related password texts. Case 12 has the short label and case 13
            // the longer confirmation question, and both use the plain argument pattern.
            case 12:
                p_2 composer13 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.B()) {
                    composer13.O();
                } else {
                    LocaleStrings localeStrings13 = this.f$0;
                    boolean persian11 = localeStrings13.isPersian();
                    h3_2.b(persian11 ? "\u062a\u0648\u0644\u06cc\u062f \u0631\u0645\u0632 \u062a\u0627\u0632\u0647" : "Regenerate password", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                }
                return F_2.a;
            case 13:
                p_2 composer14 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.B()) {
                    composer14.O();
                } else {
                    LocaleStrings localeStrings14 = this.f$0;
                    boolean persian12 = localeStrings14.isPersian();
                    h3_2.b(persian12 ? "\u0631\u0645\u0632 \u0642\u0628\u0644\u06cc \u0641\u0648\u0631\u0627\u064b \u0628\u06cc\u200c\u0627\u0639\u062a\u0628\u0627\u0631 \u0645\u06cc\u200c\u0634\u0648\u062f. \u0631\u0645\u0632 \u062a\u0627\u0632\u0647 \u062a\u0648\u0644\u06cc\u062f \u0634\u0648\u062f\u061f" : "The old password will stop working immediately. Generate a new one?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                }
                return F_2.a;
            case 14:
                p_2 composer15 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.B()) {
                    composer15.O();
                } else {
                    LocaleStrings localeStrings15 = this.f$0;
                    boolean persian13 = localeStrings15.isPersian();
                    // Cases that pass r_2.S(...) as the fourth argument also pass 3072 and 131062,
                    // instead of 0 and 131070. 131070 minus 131062 is 8, a single bit. Change all
                    // three together, or the call no longer matches the plain cases' pattern.
                    h3_2.b(persian13 ? "\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0645\u062a\u0646 \u0633\u0624\u0627\u0644\u2026" : "Search question text…", null, 0L, r_2.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 3072, 0, 131062);
                }
                return F_2.a;
            // This case returns to the plain pattern: 0L in the fourth position, 0 after the p_2,
            // and 131070 as the last argument.
            case 15:
                p_2 composer16 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.B()) {
                    composer16.O();
                } else {
                    LocaleStrings localeStrings16 = this.f$0;
                    boolean persian14 = localeStrings16.isPersian();
                    h3_2.b(persian14 ? "\u0639\u0646\u0648\u0627\u0646 \u0627\u0645\u062a\u062d\u0627\u0646" : "Exam title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                }
                return F_2.a;
            // The parenthesized unit is part of a single literal. Case 2, by contrast, assembles
            // its parentheses with StringBuilder.
            case 16:
                p_2 composer17 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.B()) {
                    composer17.O();
                } else {
                    LocaleStrings localeStrings17 = this.f$0;
                    boolean persian15 = localeStrings17.isPersian();
                    h3_2.b(persian15 ? "\u0645\u062f\u062a (\u062f\u0642\u06cc\u0642\u0647)" : "Duration (minutes)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                }
                return F_2.a;
            case 17:
                p_2 composer18 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.B()) {
                    composer18.O();
                } else {
                    // This case draws through u0_2.a instead of h3_2.b. The localized string is
                    // the second argument, between b_2.s() and m(n_2.a, 16), and the color comes
                    // from QuizTypes.hardColor. 3456 is the integer after the composer, where the
                    // text cases pass 0 or 3072.
                    f_2 icon = b_2.s();
                    // b_2.s() is called before any flag is read, so on the draw path it runs
                    // first. The skip path calls neither b_2.s() nor isPersian().
                    LocaleStrings localeStrings18 = this.f$0;
                    String description = localeStrings18.isPersian() ? "\u062d\u0630\u0641 \u0633\u0624\u0627\u0644" : "Delete question";
                    // The color comes from QuizTypes, not from LocaleStrings, so it is the same in
                    // both languages.
                    long color = QuizTypes.hardColor;
                    // This call takes seven arguments and ends with 0. The text cases end with
                    // 131070 or 131062 instead.
                    u0_2.a(icon, description, androidx.compose.foundation.layout.d_2.m(n_2.a, 16), color, composer18, 3456, 0);
                }
                return F_2.a;
            // This is one of five cases that pass r_2.S(14) together with 3072 and 131062. Cases
            // 14, 19, 21 and 25 are the others, and case 20 pairs the same integers with
            // r_2.S(13).
            case 18:
                p_2 composer19 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.B()) {
                    composer19.O();
                } else {
                    LocaleStrings localeStrings19 = this.f$0;
                    boolean persian16 = localeStrings19.isPersian();
                    h3_2.b(persian16 ? "\u0633\u0624\u0627\u0644 \u0631\u0627 \u0647\u0645\u0627\u0646\u200c\u0637\u0648\u0631 \u06a9\u0647 \u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632 \u0645\u06cc\u200c\u0628\u06cc\u0646\u062f \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f\u2026" : "Write the question exactly as students will see it…", null, 0L, r_2.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 3072, 0, 131062);
                }
                return F_2.a;
            // The argument pattern matches case 18; only the two literals differ.
            case 19:
                p_2 composer20 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer20.B()) {
                    composer20.O();
                } else {
                    LocaleStrings localeStrings20 = this.f$0;
                    boolean persian17 = localeStrings20.isPersian();
                    h3_2.b(persian17 ? "\u0645\u062b\u0644\u0627\u064b: \u06a9\u0633\u0631\u0647\u0627" : "e.g. Fractions", null, 0L, r_2.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 3072, 0, 131062);
                }
                return F_2.a;
            case 20:
                p_2 composer21 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer21.B()) {
                    composer21.O();
                } else {
                    LocaleStrings localeStrings21 = this.f$0;
                    boolean persian18 = localeStrings21.isPersian();
                    // This case passes r_2.S(13) where the other such cases pass 14. The
                    // accompanying 3072 and 131062 stay the same.
                    h3_2.b(persian18 ? "\u0686\u0631\u0627 \u0627\u06cc\u0646 \u067e\u0627\u0633\u062e \u062f\u0631\u0633\u062a \u0627\u0633\u062a\u061f (\u062f\u0627\u0646\u0634\u200c\u0622\u0645\u0648\u0632 \u0646\u0645\u06cc\u200c\u0628\u06cc\u0646\u062f)" : "Why is this the answer? (students never see it)", null, 0L, r_2.S(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 3072, 0, 131062);
                }
                return F_2.a;
            case 21:
                p_2 composer22 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer22.B()) {
                    composer22.O();
                } else {
                    LocaleStrings localeStrings22 = this.f$0;
                    boolean persian19 = localeStrings22.isPersian();
                    h3_2.b(persian19 ? "\u0645\u062b\u0644\u0627\u064b: \u0631\u06cc\u0627\u0636\u06cc \u0647\u0641\u062a\u0645 \u2014 \u0641\u0635\u0644 \u06f2 \u06a9\u0633\u0631\u0647\u0627" : "e.g. Grade 7 Math — Chapter 2 Fractions", null, 0L, r_2.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 3072, 0, 131062);
                }
                return F_2.a;
            // The optional marker is part of this literal. Unlike case 2, the label is one string
            // and needs only one isPersian() call.
            case 22:
                p_2 composer23 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer23.B()) {
                    composer23.O();
                } else {
                    LocaleStrings localeStrings23 = this.f$0;
                    boolean persian20 = localeStrings23.isPersian();
                    h3_2.b(persian20 ? "\u062a\u0648\u0636\u06cc\u062d (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc)" : "Description (optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 131070);
                }
                return F_2.a;
            // The English text differs from case 16, and so do the escaped literals. The two ids
            // are not interchangeable, even though both labels end with the same unit in
            // parentheses.
            case 23:
                p_2 composer24 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer24.B()) {
                    composer24.O();
                } else {
                    LocaleStrings localeStrings24 = this.f$0;
                    boolean persian21 = localeStrings24.isPersian();
                    h3_2.b(persian21 ? "\u0645\u062f\u062a \u0622\u0632\u0645\u0648\u0646 (\u062f\u0642\u06cc\u0642\u0647)" : "Time limit (minutes)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 0, 0, 131070);
                }
                return F_2.a;
            // A full question is passed through the same plain call as the one-word labels, with
            // no change to any other argument.
            case 24:
                p_2 composer25 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer25.B()) {
                    composer25.O();
                } else {
                    LocaleStrings localeStrings25 = this.f$0;
                    boolean persian22 = localeStrings25.isPersian();
                    h3_2.b(persian22 ? "\u0627\u06cc\u0646 \u0633\u0624\u0627\u0644 \u0627\u0632 \u0628\u0627\u0646\u06a9 \u0645\u062f\u0631\u0633\u0647 \u062d\u0630\u0641 \u0634\u0648\u062f\u061f" : "Remove this question from your school bank?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                }
                return F_2.a;
            case 25:
                p_2 composer26 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer26.B()) {
                    composer26.O();
                } else {
                    LocaleStrings localeStrings26 = this.f$0;
                    boolean persian23 = localeStrings26.isPersian();
                    h3_2.b(persian23 ? "\u062c\u0633\u062a\u062c\u0648\u06cc \u0628\u0633\u062a\u0647\u2026" : "Search packs…", null, 0L, r_2.S(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 3072, 0, 131062);
                }
                return F_2.a;
            // Cases 26 and 27 give a title and a description label. In English, case 27's text
            // matches case 22's without the optional suffix.
            case 26:
                p_2 composer27 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer27.B()) {
                    composer27.O();
                } else {
                    LocaleStrings localeStrings27 = this.f$0;
                    boolean persian24 = localeStrings27.isPersian();
                    h3_2.b(persian24 ? "\u0639\u0646\u0648\u0627\u0646" : "Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 131070);
                }
                return F_2.a;
            case 27:
                p_2 composer28 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer28.B()) {
                    composer28.O();
                } else {
                    LocaleStrings localeStrings28 = this.f$0;
                    boolean persian25 = localeStrings28.isPersian();
                    h3_2.b(persian25 ? "\u062a\u0648\u0636\u06cc\u062d" : "Description", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 131070);
                }
                return F_2.a;
            // This is the last numbered case. Id 29, and every other id that no case matches,
            // reaches the default below.
            case 28:
                p_2 composer29 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer29.B()) {
                    composer29.O();
                } else {
                    LocaleStrings localeStrings29 = this.f$0;
                    boolean persian26 = localeStrings29.isPersian();
                    h3_2.b(persian26 ? "\u0645\u06a9\u0627\u0646" : "Location", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 131070);
                }
                return F_2.a;
            // Reached for classId 29 and for any value that no case above matches, so a mistyped
            // id silently shows this label.
            default:
                p_2 composer30 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer30.B()) {
                    composer30.O();
                } else {
                    LocaleStrings localeStrings30 = this.f$0;
                    boolean persian27 = localeStrings30.isPersian();
                    // Giving a new case the number 29 would take id 29 away from this label.
                    // Out-of-range ids such as 30 or -1 would still land here.
                    h3_2.b(persian27 ? "\u062a\u062e\u0644\u0641\u200c\u0647\u0627" : "Incidents", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 131070);
                }
                // Every branch of the switch ends in a return, so no statement follows the switch.
                return F_2.a;
        }
    }
}
