package app.ui

class RoundedBorderDraw(
    val shape: L.d_2,
    val borderWidth: Float,
    val borderColor: Long
) : Function1<Any?, Any> {
    override fun invoke(
        scope: Any?
    ): Any {
        val drawScope = scope as L0.I_2
        drawScope.b()
        val size = drawScope.f.d()
        val layoutDirection = drawScope.layoutDirection
        // The outline is rebuilt on every draw from the current size and layout direction, so
        // resizing and right-to-left layouts reshape the dashed border.
        val outline = this.shape.h(size, layoutDirection, drawScope)

        // Dashed outline: 6 on, 5 off
        t0.P_2.o(
            drawScope,
            outline,
            this.borderColor,
            v0.h_2(
                drawScope.X(this.borderWidth),
                0.0f,
                0,
                0,
                t0.O_2.a(
                    floatArrayOf(
                        drawScope.X(6f),
                        drawScope.X(5f)
                    )
                ),
                14
            ),
            52
        )
        return Unit
    }
}
