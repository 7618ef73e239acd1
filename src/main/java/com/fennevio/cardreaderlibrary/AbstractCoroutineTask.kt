/*
 * Runs a task in the style of a background job with main-thread callbacks, built on coroutines.
 * execute launches on a main-dispatcher scope, calls onPreExecute, runs doInBackground on the
 * given dispatcher and passes its result to onPostExecute on the main thread. cancel sets the
 * flag, cancels the shared UI scope and the job, then posts onCancelled to the main thread.
 */
package com.fennevio.cardreaderlibrary

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class AbstractCoroutineTask<Params, Progress, Result> (doInBackgroundDispatcher: CoroutineDispatcher) {
    // Dispatchers
    var doInBackgroundDispatcher = doInBackgroundDispatcher

    private val mUiScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    // Job
    private var mJob: Job? = null

    // Cancelled
    var cancelled = false


    open fun execute(vararg params: Params): AbstractCoroutineTask<Params, Progress, Result> {
        // mJob keeps the launched coroutine so cancel can stop it, and each call replaces the
        // previous reference.
        mJob = mUiScope.launch {
            onPreExecute()
            // await suspends the main coroutine until doInBackground finishes, so onPostExecute is
            // skipped if cancellation arrives first.
            onPostExecute(async(doInBackgroundDispatcher) { doInBackground(*params) }.await())
        }
        return this
    }


    protected open fun onPreExecute() {
        // Nothing on here
    }

    protected abstract suspend fun doInBackground(vararg params: Params): Result

    protected open fun onPostExecute(result: Result) {
        // Nothing on here
    }


    /**
     * Runs on the main thread after [cancel] is invoked.
     */
    protected open fun onCancelled() {
        // Nothing on here
    }


    open fun onProgressUpdate(vararg values: Progress) {
        // Nothing on here
    }
    

    fun cancel() {
        // Set cancelled
        cancelled = true

        // Cancel
        cancelUiTasks()
        // Cancelling mUiScope already cancels its child job, and takeIf skips a null or finished
        // job.
        mJob?.takeIf { it.isActive }?.cancel()
    }


    private fun cancelUiTasks() {
        if (mUiScope.isActive) mUiScope.cancel()

        // GlobalScope is used because mUiScope was just cancelled and can no longer launch
        // onCancelled.
        GlobalScope.launch(Dispatchers.Main) {
            onCancelled()
        }
    }

    /**
     * delay is cancellable, so this throws CancellationException once the task is cancelled.
     */
    protected suspend fun sleepSafely(ms: Long) {
        delay(ms)
    }
}
