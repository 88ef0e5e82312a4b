/*
 * Fills a lazy list scope by running header first. f0 then receives items.size, values built from
 * keySelector and from items, and the PagerPageEffect row content wrapped in i0.a_2. e0 is called
 * with ListFooterSingletons.footer only when showFooter is true.
 */
package app.ui

class LazyListContent(
    val header: (Any?) -> Any?,
    val items: List<Any?>,
    val showFooter: Boolean,
    val keySelector: (Any?) -> Any?,
    val itemContent: i0.a_2,
    val isQuizMode: Boolean,
    val onItemAction: () -> Any?
) : Function1<Any?, Any> {
    override fun invoke(
        scope: Any?
    ): Any {
        // A scope other than E.j_2 throws ClassCastException before header runs.
        val lazyRowScope = scope as E.j_2
        this.header(lazyRowScope)

        val size = this.items.size
        val rowContent = PagerPageEffect(
            this.items,
            this.itemContent,
            this.isQuizMode,
            this.showFooter,
            this.items,
            this.onItemAction
        )
        lazyRowScope.f0(
            size,
            A.b_2(F4.E_2(2, this.keySelector), 29, this.items),
            N4.c_2(this.items, 6),
            i0.a_2(-1091073711, rowContent, true)
        )

        if (this.showFooter) {
            E.j_2.e0(lazyRowScope, null, ListFooterSingletons.footer, 3)
        }
        return Unit
    }
}
