package i.a.t1

/** A named marker object, compared by identity (s.kt's NO_THREAD_ELEMENTS). */
class q(private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
