// Stand-in for kotlinx-coroutines' internal ThreadState, which the app's ThreadContext copy (src/main/java/i/a/t1/s.kt) names v.
package i.a.t1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The state that s.kt's c keeps for a context with n thread context elements: the context (a),
 * each element's previous value (b), the elements (c), and the next free index (d).
 */
class v(@JvmField val a: CoroutineContext, n: Int) {
    @JvmField
    val b: Array<Any?> = arrayOfNulls(n)

    @JvmField
    val c: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)

    @JvmField
    var d: Int = 0
}
