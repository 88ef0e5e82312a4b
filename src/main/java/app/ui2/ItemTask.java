package app.ui2;

import app.school.MainViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.adamcodes.zclass.data.SchoolClass;

/**
 * Opens the captured class (its members) through the view model. Every kind, unknown ones included, does the same
 * and returns Unit.
 */
public final class ItemTask implements Function0 {

    public final int kind;

    public final MainViewModel repository;

    public final SchoolClass item;

    public ItemTask(MainViewModel repository, SchoolClass item, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.repository.openClass(this.item);
                return Unit.INSTANCE;
            case 1:
                this.repository.openClass(this.item);
                return Unit.INSTANCE;
            default:
                this.repository.openClass(this.item);
                return Unit.INSTANCE;
        }
    }
}
