// Stand-in for kotlinx-coroutines' internal Symbol, which the app's ThreadContext copy (src/main/java/i/a/t1/s.kt) names q.
package i.a.t1

/** A named marker object, compared by identity (s.kt's NO_THREAD_ELEMENTS). */
class q(private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
