/*
 * A value type for a navigation group, made of an id, a title function and a list of items, and
 * compared field by field.
 */
package app.nav;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NavGroup {
    public final String id;
    public final Function1 title;
    public final List items;

    public NavGroup(String id, Function1 title, List items) {
        this.id = id;
        this.title = title;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Identity short-circuits to true. Otherwise another NavGroup matches only when id, title
        // and items are all equal, and any other type or null gives false.
        if (this != other) {
            if (other instanceof NavGroup) {
                NavGroup group = (NavGroup) other;
                if (this.id.equals(group.id) && this.title.equals(group.title) && this.items.equals(group.items)) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Uses the standard 31-multiplier scheme, (id.hashCode() * 31 + title.hashCode()) * 31 +
        // items.hashCode(). It draws on the same three fields as equals, so equal groups hash
        // alike.
        int idHash = this.id.hashCode() * 31;
        int titleHash = (this.title.hashCode() + idHash) * 31;
        return this.items.hashCode() + titleHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NavGroup(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", items=");
        builder.append(this.items);
        builder.append(")");
        return builder.toString();
    }
}
