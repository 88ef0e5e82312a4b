package app.ui2

// Waits a short moment, then runs the action.
public class DelayedRefreshAction(private val action: J.c_2) : suspend (B4.A_2) -> Unit {

    public override suspend fun invoke(scope: B4.A_2) {
        // action.a(null) runs only after B4.D_2.h(280L) returns.
        B4.D_2.h(280L)
        action.a(null)
    }
}
