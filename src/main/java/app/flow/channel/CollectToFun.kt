package app.flow.channel

import i.a.r1.m_2

/** Suspending lambda that collects this flow into the given producer scope. */
val <T> c_2<T>.collectToFun: suspend (m_2<T>) -> Unit
    get() = { b(it) }
