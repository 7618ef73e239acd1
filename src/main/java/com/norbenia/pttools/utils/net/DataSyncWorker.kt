/*
 * Runs a data sync in the background through WorkManager, either once or on a repeating schedule.
 * Each enqueue function initializes WorkManager through WorkInit, builds a request that needs a
 * connected network, stores a trigger label as input data and enqueues the request under a unique
 * name. When WorkManager runs the job, doWork reads that input and passes it to
 * DataSyncOrchestrator.runOnce.
 */
package com.norbenia.pttools.utils.net

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

/* ---------------------------------------------------------------------------------------------
 * Worker
 * ---------------------------------------------------------------------------------------------*/

class DataSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val orchestrator = DataSyncOrchestrator.get(applicationContext)
            // A request with no trigger is reported as "unknown"; from may stay null, and the
            // one-time sync only sets it when the caller passes a value.
            val trigger = inputData.getString("trigger") ?: "unknown"
            val from = inputData.getString("from")
            orchestrator.runOnce(trigger, from)
            Result.success()
        } catch (e: Exception) {
            // Any exception from the orchestrator asks WorkManager to run the job again later with
            // backoff, so a sync that keeps failing keeps being rescheduled.
            Result.retry()
        }
    }
    companion object {
        const val TAG = "DataSyncWorker"
        private const val UNIQUE_NOW = "data-sync-on-connect"
        private const val UNIQUE_PERIODIC = "data-sync-periodic"

        /**
         * Enqueue a one-time sync (e.g. after coming online).
         * Uses KEEP to avoid piling up.
         */

        fun enqueueNow(ctx: Context, trigger: String = "network_available", from: String? = null) {
            val appCtx = ctx.applicationContext
            WorkInit.ensureInitialized(appCtx)
            // The unique name includes the trigger, so KEEP only drops duplicates for the same
            // trigger. A second "network_available" request is ignored while the first is still
            // pending or running, but a request with a different trigger is queued on its own.
            val tag = "$UNIQUE_NOW:$trigger"

            val req = OneTimeWorkRequestBuilder<DataSyncWorker>()
                .setInputData(workDataOf("trigger" to trigger, "from" to from))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(tag)
                .build()

            WorkManager.getInstance(appCtx)
                .enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, req)
        }

        /**
         * Schedule a periodic sync.
         */
        fun enqueuePeriodic(ctx: Context, seconds: Long) {
            val appCtx = ctx.applicationContext
            WorkInit.ensureInitialized(appCtx)

            // Intervals below 15 minutes are raised to 900 seconds. For example, 60 becomes 900,
            // while 3600 stays 3600.
            val req = PeriodicWorkRequestBuilder<DataSyncWorker>(
                seconds.coerceAtLeast(15 * 60L), TimeUnit.SECONDS // WorkManager minimum ~15m
            )
                .setInputData(workDataOf("trigger" to "periodic"))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(UNIQUE_PERIODIC)
                .build()

            // UPDATE changes the existing periodic schedule in place, so calling this again with a
            // new interval does not add a second schedule.
            WorkManager.getInstance(appCtx)
                .enqueueUniquePeriodicWork(UNIQUE_PERIODIC, ExistingPeriodicWorkPolicy.UPDATE, req)
        }
    }
}
