/*
 * FloatProvider that returns 0 on every call, ignoring all three arguments.
 */
package app.chat;

import app.foundation.FloatProvider;

public final class ZeroFloatProvider implements FloatProvider {
    @Override // app.foundation.FloatProvider
    public final float get(float f, float f2, float f3) {
        return 0.0f;
    }
}
