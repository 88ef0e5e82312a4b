/*
 * Pairs an AtomicReference that starts at null with a new d_2 made for each holder.
 */
package app.render2;

import java.util.concurrent.atomic.AtomicReference;

import J4.d_2;

public final class ListenerHolder {
    public final AtomicReference current;
    public final d_2 queue;

    public ListenerHolder() {
        this.current = new AtomicReference(null);
        this.queue = new d_2();
    }
}
