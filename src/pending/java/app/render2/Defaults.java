/*
 * Abstract holder for one shared v_2, built once at class load.
 */
package app.render2;

import x.v_2;

public abstract class Defaults {
    public static final v_2 DEFAULT_COLOR;

    static {
        DEFAULT_COLOR = new v_2(0.1f, 0.1f, 0f, 1f);
    }
}
