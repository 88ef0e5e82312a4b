/*
 * Continuation for RoomEventCollector.handleEvent: resuming stores the result, flags label and
 * calls handleEvent on owner again with this object, whose fields it can read.
 */
package app.classroom;

public final class StateMachineContinuation extends i4.c_2 {
    public RoomEventCollector collector;
    public RoomEvent event;
    public Object result;
    public int label;
    public final RoomEventCollector owner;

    public StateMachineContinuation(RoomEventCollector roomEventCollector, g4.d_2 continuation) {
        super(continuation);
        this.owner = roomEventCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // The event argument is null on resume; the call receives this continuation as its second
        // argument.
        return this.owner.handleEvent(null, this);
    }
}
