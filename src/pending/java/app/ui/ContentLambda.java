/*
 * Holds the arguments of one of two composables and calls it again when invoked: variant 0 calls
 * ParentComponentsKt.drawSearchField and variant 1 calls ClassroomScreens.TableVideos. The untyped
 * fields first through fourth change type with the variant, so each must be cast back to the type
 * its constructor stored.
 */
package app.ui;

import app.classroom.ClassroomScreens;

import app.localization.LocaleStrings;

import io.livekit.android.room.Room;

import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ltd.adamcodes.zclass.data.VirtualTable;

public final class ContentLambda implements Function2 {
    public final int variant;
    public final String firstText;
    public final Object first;
    public final String secondText;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;

    /**
     * Variant 0: first is the Function1, second the LocaleStrings, third the m0.n_2 value and
     * fourth the L.d_2 value.
     */
    public ContentLambda(String firstText, Function1 onChange, String secondText, LocaleStrings localeStrings, m0.n_2 modifierCompanion, L.d_2 style, int changed) {
        this.variant = 0;
        this.firstText = firstText;
        this.first = onChange;
        this.secondText = secondText;
        this.second = localeStrings;
        this.third = modifierCompanion;
        this.fourth = style;
        this.changed = changed;
    }

    /**
     * Variant 1: first is the VirtualTable, second the Room, third the Map and fourth the m0.q_2
     * value.
     */
    public ContentLambda(VirtualTable virtualTable, String firstText, String secondText, Room room, Map map, m0.q_2 modifier, int changed) {
        this.variant = 1;
        this.first = virtualTable;
        this.firstText = firstText;
        this.secondText = secondText;
        this.second = room;
        this.third = map;
        this.fourth = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        a0.p_2 composer = (a0.p_2) composerArg;
        switch (this.variant) {
            case 0:
                // The stored changed value with bit 0 set goes through a0.d_2.c0, and the result
                // is passed right after the composer argument.
                int changedFlags = a0.d_2.c0(this.changed | 1);
                String str = this.secondText;
                m0.n_2 modifierCompanion = (m0.n_2) this.third;
                L.d_2 style = (L.d_2) this.fourth;
                ParentComponentsKt.drawSearchField(this.firstText, (Function1) this.first, str, (LocaleStrings) this.second, modifierCompanion, style, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = a0.d_2.c0(this.changed | 1);
                VirtualTable virtualTable = (VirtualTable) this.first;
                Map map = (Map) this.third;
                ClassroomScreens.TableVideos(virtualTable, this.firstText, this.secondText, (Room) this.second, map, (m0.q_2) this.fourth, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
