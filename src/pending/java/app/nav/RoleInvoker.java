/*
 * Captures the arguments of one account-selector call and replays them. invoke casts the first
 * argument to a Composer and passes the stored role, user, name, nav state, level, strings, API
 * client, entries and callback to ComposablesKt.accountSelector.
 */
package app.nav;

import a0.d_2;

import androidx.compose.runtime.Composer;

import app.localization.LocaleStrings;

import app.question.ui.ComposablesKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import ltd.adamcodes.zclass.data.SchoolApiClient;

import ltd.adamcodes.zclass.data.User;

import ltd.adamcodes.zclass.data.UserRole;

public final class RoleInvoker implements Function2 {
    public final UserRole role;
    public final User category;
    public final String name;
    public final NavState navState;
    public final int level;
    public final LocaleStrings options;
    public final SchoolApiClient settings;
    public final List entries;
    public final Function1 callback;

    public RoleInvoker(UserRole role, User category, String name, NavState navState, int level, LocaleStrings options, SchoolApiClient settings, List entries, Function1 callback, int i) {
        this.role = role;
        this.category = category;
        this.name = name;
        this.navState = navState;
        this.level = level;
        this.options = options;
        this.settings = settings;
        this.entries = entries;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arguments arrive as Object because Function2 is used raw. A first argument that is
        // not a Composer, or a second that is not an Integer, throws ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The final argument comes from d_2.c0(1) and not from a captured field, so every replay
        // passes the same value.
        ComposablesKt.accountSelector(this.role, this.category, this.name, this.navState, this.level, this.options, this.settings, this.entries, this.callback, composer, d_2.c0(1));
        return Unit.INSTANCE;
    }
}
