/*
 * Initializes WorkManager at most once, and only in the main process. If getInstance succeeds,
 * setup already happened; otherwise WorkManager is initialized with an INFO logging configuration.
 * A volatile flag with double-checked locking lets later calls return without taking the lock.
 */
package com.norbenia.pttools.utils.net

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * WorkManager 初始化工具
 * - 判断主进程；
 * - 若框架已自动初始化就跳过；否则用自定义配置初始化一次。
 */
object WorkInit {

    @Volatile private var initialized = false

    private fun isMainProcess(ctx: Context): Boolean {
        val myPid = Process.myPid()
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Null when the process list is null or has no entry with this pid, so the call then
        // counts as not the main process.
        val procName = am.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName
        return procName == ctx.packageName
    }

    fun ensureInitialized(ctx: Context) {
        // Fast path without the lock; @Volatile makes another thread's true visible here.
        if (!isMainProcess(ctx) || initialized) return
        synchronized(this) {
            if (initialized) return
            val appCtx = ctx.applicationContext
            try {
                // 若已由自动初始化完成，这里会成功返回
                WorkManager.getInstance(appCtx)
                initialized = true
            } catch (_: IllegalStateException) {
                // 未初始化 → 手动初始化一次
                val cfg = Configuration.Builder()
                    .setMinimumLoggingLevel(android.util.Log.INFO) // 可按需调整
                    .build()
                WorkManager.initialize(appCtx, cfg)
                initialized = true
            }
        }
    }
}
