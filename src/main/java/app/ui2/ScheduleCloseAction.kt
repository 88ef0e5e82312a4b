package app.ui2

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound reference to a view model's no-argument member, such as closeSchedulePlan (ScreenComposable's
 * close buttons): invoking it calls the member [name] of [owner] on the bound receiver. [kind] is the
 * merged reference class's case, which the name already fixes.
 */
class ScheduleCloseAction(arity: Int, receiver: Any?, private val ownerClass: Class<*>, name: String, signature: String, flags: Int, val kind: Int) :
    FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), () -> Any? {
    override fun invoke(): Any? = ownerClass.getMethod(name).invoke(boundReceiver)
}
