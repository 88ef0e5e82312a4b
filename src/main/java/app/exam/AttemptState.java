/*
 * Mutable flags and two collections for one exam attempt, shared by reference among the actions
 * and coroutines that check and set them.
 */
package app.exam;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class AttemptState {
    public final LinkedHashSet selectedIds = new LinkedHashSet();
    public final ArrayList items = new ArrayList();
    public boolean finished = false;
    public boolean loaded = false;
    public boolean dirty = false;
    public boolean started = false;
    public boolean paused = false;
}
