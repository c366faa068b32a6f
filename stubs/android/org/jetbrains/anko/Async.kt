/*
 * Stand-in for the async helpers of Anko (org.jetbrains.anko, not served here), written from the
 * app's caller: doAsyncResult runs a task on a background executor and returns its Future; inside
 * the task, uiThread posts a block to the main looper with the receiver, which the context holds
 * only weakly, and returns false when the receiver is gone.
 */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
        Thread(runnable, "anko-async").apply { isDaemon = true }
    }
}

private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun <T, R> T.doAsyncResult(task: AnkoAsyncContext<T>.() -> R): Future<R> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<R> { context.task() }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    mainHandler.post { f(receiver) }
    return true
}
