/*
 * Switches the thread-local state of a coroutine context's thread context elements and later
 * restores it. c updates every element and returns the old state, which must later be passed to a
 * together with the same context. A lone element's old value is returned bare. With several
 * elements, d records each one into a v, and a undoes them from last to first.
 */
@file:JvmName("s")

package i.a.t1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val a_4 = q("NO_THREAD_ELEMENTS")

/** Counts the thread context elements; a single element is returned as itself. */
@JvmField
val b_4: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        val count = countOrElement as? Int ?: 1
        // With two elements, the fold turns 0 into the first element itself. For the second
        // element the non-Int accumulator reads as 1, so the result becomes 2.
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}

/** Finds the first thread context element. */
@JvmField
val c_4: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found, element ->
    found ?: element as? ThreadContextElement<*>
}

/** Updates each thread context element and records its previous value. */
@JvmField
val d: (v, CoroutineContext.Element) -> v = { state, element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        val contextElement = element as ThreadContextElement<Any?>
        val value = contextElement.updateThreadContext(state.a)
        val index = state.d
        // state.d is the next free slot, and the old value and its element share that index so
        // that a can pair them.
        state.b[index] = value
        state.d = index + 1
        state.c[index] = contextElement
    }
    state
}

fun a(context: CoroutineContext, oldState: Any?) {
    if (oldState === a_4) return
    if (oldState is v) {
        // Restore in reverse order of the updates
        for (i in oldState.c.size - 1 downTo 0) {
            oldState.c[i]!!.restoreThreadContext(context, oldState.b[i])
        }
    } else {
        @Suppress("UNCHECKED_CAST")
        val element = context.fold(null, c_4) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

fun b(context: CoroutineContext): Any {
    return context.fold(0, b_4)!!
}

fun c(context: CoroutineContext, countOrElement: Any?): Any? {
    val count = countOrElement ?: b(context)
    @Suppress("UNCHECKED_CAST")
    return when {
        // With no elements, the marker is returned so that a skips restoring.
        count === 0 -> a_4
        count is Int -> context.fold(v(context, count), d)
        else -> (count as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
