package app.ui2

// The members of MiscUtils (src/main/java/app/ui2/MiscUtils.kt) that call Compose's internal ComposeUiNode and
// composeRuntimeError, which no code outside Compose can reach.
object MiscUtils {
    /** Sets the measure policy and composition locals of the current node and returns the key-hash setter. */
    fun applyNodeLayout(
        composer1: a0.p_2,
        layoutMp: J0.G_2,
        composer2: a0.p_2,
        updateBlock: a0.g0_2,
    ): L0.h_2 {
        a0.d_2.Y(composer1, layoutMp, L0.j_2.f)
        a0.d_2.Y(composer2, updateBlock, L0.j_2.e)
        return L0.j_2.g
    }

    /** Builds the message and hands it to the runtime error reporter, which does not return. */
    fun appendAndFail(lossDb: StringBuilder, fontSize: Int, samplesCyl: String, status: String, programVersion: String) {
        // The values are appended with no separators, and lossDb stays modified for the caller.
        lossDb.append(fontSize).append(samplesCyl).append(status).append(programVersion)
        a0.d_2.b0(lossDb.toString())
    }
}
