/*
 * Holds four untyped slots and an int of flags and calls one of eight composables chosen by kind,
 * casting each slot to the type that composable needs. Three typed constructors fix both the kind
 * and the slot layout: 1 for StudentDetailsCard, 4 for IconSet.renderIconList and 7 for
 * GestureMetrics.renderForm. The general constructor takes the kind directly and stores first,
 * second, third and fourth in school, label, updates and text. A slot of the wrong type for its
 * kind fails with ClassCastException only when invoke runs.
 */
package app.ui2;

import android.support.v4.media.session.b_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.classroom.ClassroomScreens;
import app.consents.IconSet;
import app.detail.GestureMetrics;
import app.localization.LocaleStrings;
import app.school.MainViewModel;
import app.screens.ScreenComponentsKt;
import app.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ltd.adamcodes.zclass.data.LibraryBook;
import ltd.adamcodes.zclass.data.SchoolApiClient;
import ltd.adamcodes.zclass.data.User;
import m0.q_2;

import java.util.List;

public final class MixedLambda implements Function2 {
    /**
     * The four slots change role by kind; school, for example, is a MainViewModel in kinds 0, 1, 3
     * and 7, a String in 2, 5 and 6, and ThemeColors in 4.
     */
    public final Object updates;
    public final Object school;
    public final Object label;
    public final Object text;
    /**
     * Holds the changed value given to each constructor; every branch ORs 1 into it before
     * updateChangedFlags.
     */
    public final int filter;
    public final int kind;

    /**
     * strings goes to updates and user to label, the slots case 1 casts to LocaleStrings and User.
     */
    public MixedLambda(MainViewModel viewModel, LocaleStrings strings, User user, Function0 onClick, int changed) {
        this.kind = 1;
        this.school = viewModel;
        this.updates = strings;
        this.label = user;
        this.text = onClick;
        this.filter = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                // No typed constructor sets kind 0, so this branch is reached only through the
                // general constructor, which must receive a MainViewModel, a LibraryBook,
                // LocaleStrings and a Function0 in that order.
                b_2.a((MainViewModel) school, (LibraryBook) label, (LocaleStrings) updates, (Function0) text, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                User user = (User) this.label;
                Function0 onClick = (Function0) this.text;
                ScreenComponentsKt.StudentDetailsCard((MainViewModel) school, (LocaleStrings) this.updates, user, onClick, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                // Through the general constructor, kind 2 needs a String first, a List second, a
                // String third and a Function1 fourth.
                ScreenComponentsKt.SelectableSection((String) school, (List) label, (String) updates, (Function1) text, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                // renderIconAction takes the flags first and the composer before the label and
                // callback, unlike the other branches.
                IconSet.renderIconAction(updatedChangedFlags, (MainViewModel) school, (LocaleStrings) updates, composer, (String) label, (Function0) text);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                IconSet.renderIconList((LocaleStrings) updates, (ThemeColors) school, (String) label, (Function1) text, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                // Kinds 5 and 6 share a slot layout of a String, a SchoolApiClient and
                // LocaleStrings, but InviteSection needs a q_2 in text where InviteDialog needs a
                // Function0.
                ClassroomScreens.InviteSection((String) school, (SchoolApiClient) label, (LocaleStrings) updates, (q_2) text, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                ClassroomScreens.InviteDialog((String) school, (SchoolApiClient) label, (LocaleStrings) updates, (Function0) text, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
            // Catches kind 7 from the renderForm constructor and also any unlisted kind from the
            // general constructor, which then needs the renderForm slot types.
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(filter | 1);
                GestureMetrics.renderForm((MainViewModel) school, (String) label, (String) text, (LocaleStrings) updates, composer, updatedChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * id goes to label and pack to text, the slots renderForm reads as its second and third
     * arguments.
     */
    public MixedLambda(MainViewModel viewModel, String id, String pack, LocaleStrings strings, int changed) {
        this.kind = 7;
        this.school = viewModel;
        this.label = id;
        this.text = pack;
        this.updates = strings;
        this.filter = changed;
    }

    /**
     * The ThemeColors go to school and the callback to text, where case 4 casts them.
     */
    public MixedLambda(LocaleStrings strings, ThemeColors themeColors, String value, Function1 onChange, int changed) {
        this.kind = 4;
        this.updates = strings;
        this.school = themeColors;
        this.label = value;
        this.text = onChange;
        this.filter = changed;
    }

    /**
     * The kind is stored as given, so the caller must supply the slot types that kind's branch
     * casts to.
     */
    public MixedLambda(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.school = first;
        this.label = second;
        this.updates = third;
        this.text = fourth;
        this.filter = changed;
    }
}
