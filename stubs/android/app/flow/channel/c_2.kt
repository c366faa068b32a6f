// Stand-in for kotlinx-coroutines' internal ChannelFlow (its collectTo as b), the receiver of src/main/java/app/flow/channel/CollectToFun.kt.
package app.flow.channel

import kotlinx.coroutines.channels.ProducerScope

/** A flow that collects its values into a producer scope (the receiver of CollectToFun's collectToFun). */
abstract class c_2<T> {
    abstract suspend fun b(scope: ProducerScope<T>)
}
