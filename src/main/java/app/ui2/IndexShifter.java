package app.ui2;

import java.util.ArrayList;
import kotlinx.serialization.internal.EnumDescriptor;

/**
 * The fields hold different types per constructor. Kind 0 keeps two androidx.compose.runtime.snapshots.SnapshotStateList collections in list and
 * descriptor; kind 1 keeps a String and an EnumDescriptor.
 */
public final class IndexShifter implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object descriptor;
    public final int index;
    public final Object list;

    public IndexShifter(final androidx.compose.runtime.snapshots.SnapshotStateList list, final int index, final androidx.compose.runtime.snapshots.SnapshotStateList set) {
        this.kind = 0;
        this.list = list;
        this.index = index;
        this.descriptor = set;
    }

    public IndexShifter(final int index, final String list, final EnumDescriptor descriptor) {
        this.kind = 1;
        this.index = index;
        this.list = list;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Removes the entry at index and keeps the index set in descriptor in step. For
                // example, index 2 with {0, 2, 3, 5} becomes {0, 2, 4}.
                final int index = this.index;
                ((androidx.compose.runtime.snapshots.SnapshotStateList)this.list).remove(index);
                int intValue = 0;
                final ArrayList list = new ArrayList();
                for (final Object next : (Iterable)this.descriptor) {
                    if (((Number)next).intValue() != index) {
                        list.add(next);
                    }
                }
                final ArrayList list2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                // Indices after the removed one move down by one.
                for (final Object next2 : list) {
                    if (((Number)next2).intValue() > index) {
                        intValue = 1;
                    }
                    else {
                        intValue = 0;
                    }
                    list2.add(Integer.valueOf(((Number)next2).intValue() - intValue));
                }
                ((androidx.compose.runtime.snapshots.SnapshotStateList)this.descriptor).clear();
                ((androidx.compose.runtime.snapshots.SnapshotStateList)this.descriptor).addAll(list2);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // The enum's element descriptors: one object descriptor per entry, named "Enum.ENTRY".
                final kotlinx.serialization.descriptors.SerialDescriptor[] elements = new kotlinx.serialization.descriptors.SerialDescriptor[this.index];
                for (int i = 0; i < this.index; i++) {
                    elements[i] = kotlinx.serialization.descriptors.SerialDescriptorsKt.buildSerialDescriptor((String)this.list + "." + ((EnumDescriptor)this.descriptor).getElementName(i), kotlinx.serialization.descriptors.StructureKind.OBJECT.INSTANCE, new kotlinx.serialization.descriptors.SerialDescriptor[0], builder -> kotlin.Unit.INSTANCE);
                }
                return elements;
            }
        }
    }
}
