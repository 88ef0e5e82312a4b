/*
 * Implements several flow collectors in one class, where kind selects the behaviour and collector
 * and state hold per-kind objects that are cast on every emit. Kinds 1 and 2 test values with a
 * predicate and end collection by throwing AbortFlowException. Kind 3 pairs values with a running
 * index. Kind 4 turns subscriber counts into a single START command. Kinds 0, 5, 7, 8 and 9 fold
 * UI interactions into focus state, flag bits, ripples or a thumb's pressed state. Kind 6 moves an
 * offset animation, and any other kind passes events to a handler.
 */
package app.flow

import app.animation.Animatable
import app.collection.MutableObjectList
import app.color.Color
import app.coroutines.CoroutineScope
import app.coroutines.flow.FlowCollector
import app.coroutines.flow.SharingCommand
import app.coroutines.flow.internal.AbortFlowException
import app.coroutines.launch
import app.events.Event
import app.events.EventHandler
import app.geometry.Offset
import app.graphics.isSpecified
import app.interaction.InteractionFlagsHolder
import app.material.ThumbNode
import app.node.invalidateDraw
import app.node.invalidateMeasurement
import app.ripple.RippleAlpha
import app.ripple.RippleContainers
import app.ripple.RippleHostView
import app.ripple.RippleIndication
import app.ripple.RippleNode
import app.runtime.MutableState
import app.statelayer.StateLayer
import app.targets.EventTarget
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class SwitchingCollector(
    @JvmField val collector: Any?,
    @JvmField val kind: Int,
    @JvmField val state: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds a kind-1 collector that forwards matching values to the downstream collector.
     */
    constructor(predicate: suspend (Any?) -> Boolean, downstream: FlowCollector<Any?>) : this(predicate, 1, downstream)

    /**
     * Builds a kind-2 collector that stores the first matching value in the result reference.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(predicate, 2, result)

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val interaction = value as Interaction
            // The list keeps Focus interactions that have not yet been matched by an Unfocus;
            // state is true while it holds any.
            val current = collector as ArrayList<Interaction>
            if (interaction is Focus) {
                current.add(interaction)
            } else if (interaction is Unfocus) {
                // Unfocus removes the Focus object it refers to, not itself.
                current.remove(interaction.focus)
            }
            val focused = !current.isEmpty()
            (state as MutableState<Boolean>).value = focused
        } else if (kind == 1) {
            // Values are forwarded while the predicate holds, and the first failing value throws
            // AbortFlowException carrying this collector, which ends collection.
            if ((collector as suspend (Any?) -> Boolean).invoke(value)) {
                (state as FlowCollector<Any?>).emit(value)
            } else {
                throw AbortFlowException(this)
            }
        } else if (kind == 2) {
            // Values that fail the predicate are skipped; the first match is stored and collection
            // stops.
            if ((collector as suspend (Any?) -> Boolean).invoke(value)) {
                (state as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
        } else if (kind == 3) {
            val index = state as Ref.IntRef
            val r = index.element
            // The counter is advanced before the check. After passing Int.MAX_VALUE it wraps
            // negative, so the next emit throws instead of sending a negative index. Indices run
            // 0, 1, 2 and so on.
            index.element = r + 1
            if (r < 0) {
                throw ArithmeticException("Index overflow has happened")
            }
            (collector as FlowCollector<Any?>).emit(IndexedValue(r, value))
        } else if (kind == 4) {
            onSubscriptionCount((value as Number).toInt())
        } else if (kind == 5) {
            val interaction = value as Interaction
            val current = collector as MutableObjectList<Interaction>
            // Start interactions are added, and each end interaction removes the start it refers
            // to, so the list holds only active ones.
            if (interaction is HoverEnter || interaction is Focus || interaction is PressStart) {
                current.add(interaction)
            } else if (interaction is HoverExit) {
                current.remove(interaction.enter)
            } else if (interaction is Unfocus) {
                current.remove(interaction.focus)
            } else if (interaction is PressRelease) {
                current.remove(interaction.press)
            } else if (interaction is PressCancel) {
                current.remove(interaction.press)
            }
            val content = current.content
            val size = current.size
            // Flags are rebuilt from the whole list on every emit. For example, an active
            // HoverEnter and PressStart give 2 or 4, which is 6.
            val holder = state as InteractionFlagsHolder
            // Bits: 1 focused, 2 hovered, 4 pressed
            var flags = 0
            for (i in 0 until size) {
                val item = content[i] as Interaction
                if (item is HoverEnter) {
                    flags = flags or 2
                } else if (item is Focus) {
                    flags = flags or 1
                } else if (item is PressStart) {
                    flags = flags or 4
                }
            }
            holder.flags.intValue = flags
        } else if (kind == 6) {
            val target = (value as Offset).packedValue
            val animatable = collector as Animatable<Offset, *>
            // Animation runs only when both offsets are specified and their y values differ.
            // Otherwise the value snaps, including when only x changes.
            if (isSpecified(animatable.value.packedValue) && isSpecified(target) &&
                Offset.getY(animatable.value.packedValue) != Offset.getY(target)
            ) {
                (state as CoroutineScope).launch {
                    animatable.animateTo(Offset(target))
                }
            } else {
                animatable.snapTo(Offset(target))
            }
        } else if (kind == 7) {
            val interaction = value as Interaction
            val ripple = collector as RippleIndication
            if (interaction is PressStart) {
                var container = ripple.container
                // The ripple container is created and attached once, then reused from the field.
                if (container == null) {
                    container = RippleContainers.createAndAttach(ripple.view)
                    ripple.container = container
                }
                val hostView = container.getHostView(ripple)
                val size = ripple.rippleSize
                val radius = ripple.rippleRadius
                // Color and pressed alpha are read at press time, so later state changes do not
                // affect a ripple already shown.
                val color = (ripple.colorState.value as Color).packed
                val alpha = (ripple.alphaState.value as RippleAlpha).pressedAlpha
                val onInvalidate = ripple.onInvalidateRipple
                hostView.addRipple(interaction, ripple.bounded, size, radius, color, alpha, onInvalidate)
                // The host view is stored so that a later release or cancel removes the ripple
                // from the same host.
                ripple.hostViewState.value = hostView
            } else if (interaction is PressRelease) {
                (ripple.hostViewState.value as RippleHostView?)?.removeRipple()
            } else if (interaction is PressCancel) {
                (ripple.hostViewState.value as RippleHostView?)?.removeRipple()
            } else {
                // Non-press interactions are handled by the state layer in the given scope.
                ripple.stateLayer.handleInteraction(interaction, state as CoroutineScope)
            }
        } else if (kind == 8) {
            val interaction = value as Interaction
            val node = collector as RippleNode
            if (interaction is PressInteraction) {
                // Presses are queued in pendingInteractions until the node has a valid size.
                if (node.hasValidSize) {
                    node.handlePressInteraction(interaction)
                } else {
                    node.pendingInteractions.add(interaction)
                }
            } else {
                var stateLayer = node.stateLayer
                // The state layer is created on first use, and the node is invalidated so it draws
                // the new layer.
                if (stateLayer == null) {
                    stateLayer = StateLayer(node.bounded, node.rippleAlpha)
                    invalidateDraw(node)
                    node.stateLayer = stateLayer
                }
                stateLayer.handleInteraction(interaction, state as CoroutineScope)
            }
        } else if (kind == 9) {
            val interaction = value as Interaction
            val pressCount = collector as Ref.IntRef
            // Counts active presses; two starts and one release leave 1, so the thumb is still
            // pressed.
            if (interaction is PressStart) {
                pressCount.element++
            } else if (interaction is PressRelease) {
                pressCount.element--
            } else if (interaction is PressCancel) {
                pressCount.element--
            }
            val pressed = pressCount.element > 0
            val thumb = state as ThumbNode
            // Measurement is invalidated only when the pressed state actually changes.
            if (thumb.isPressed != pressed) {
                thumb.isPressed = pressed
                invalidateMeasurement(thumb)
            }
        } else {
            val event = value as Event
            // Every other kind hands the event and its target to the EventHandler.
            val target = state as EventTarget
            (collector as EventHandler).handle(target, event)
        }
    }

    // Emits START once, on the first positive subscriber count.
    suspend fun onSubscriptionCount(count: Int) {
        // Counts of zero or less do nothing and never reset the flag, so a later positive count
        // sends nothing more.
        if (count > 0) {
            val started = collector as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (state as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
