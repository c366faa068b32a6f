package app.flow.channel

import kotlinx.coroutines.channels.ProducerScope

/** Suspending lambda that collects this flow into the given producer scope. */
val <T> c_2<T>.collectToFun: suspend (ProducerScope<T>) -> Unit
    get() = { b(it) }
