/*
 * Two no-argument suppliers: Null returns null, and Question returns SupplierDefaults.Fallback.
 */
package app.lottie.util

internal enum class NullSupplier : () -> Any? {
    Null,
    Question;

    public override fun invoke(): Any? {
        return when (this) {
            Null -> null
            Question -> SupplierDefaults.Fallback
        }
    }
}
