/*
 * Starts a network watcher as soon as the provider is created, which Android does before
 * Application.onCreate, and enqueues a data sync whenever connectivity settles on connected. The
 * watcher's state is reduced to a connected flag, and only changes that hold for 800 ms get
 * through. The watcher and the coroutine scope last as long as the provider. shutdown stops the
 * watcher before it cancels the scope. The CRUD methods do nothing and return null or zero.
 */
package com.norbenia.pttools.utils.net

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * ContentProvider：进程启动即注册网络变化监听（早于你的业务层代码）
 * - 监听到“有网”→ 去抖800ms → 触发 DataSyncWorker.enqueueNow(...)
 */
class SyncInitProvider : ContentProvider() {

    companion object {
        const val TAG = "SyncInitProvider"
    }

    private lateinit var watcher: AppNetworkWatcher
    /**
     * SupervisorJob keeps a failure in one child coroutine from cancelling the scope or its other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate(): Boolean {
        val ctx = context ?: return false
        // 创建并启动全局监听
        watcher = AppNetworkWatcher(ctx).also { it.start() }

        // 网络恢复到有网 → 去抖后触发一次同步
        scope.launch {
            // distinctUntilChanged passes only transitions, and debounce drops any value replaced
            // within 800 ms. For example, false then true then false 300 ms later emits only
            // false, so no sync runs.
            watcher.state
                .map { it.isConnected }
                .distinctUntilChanged()
                .debounce(800)
                .filter { it }
                .collect {
                    // Runs once per settled transition to connected, not once per watcher
                    // emission.
                    DataSyncWorker.enqueueNow(ctx, "network_available", "SyncInitProvider")
                }
        }
        return true
    }

    // 以下 CRUD 都不需要实现
    override fun query(
        u: Uri,
        p: Array<out String>?,
        s: String?,
        sa: Array<out String>?,
        so: String?
    ): Cursor? = null

    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, s: String?, sa: Array<out String>?): Int = 0
    override fun update(
        u: Uri,
        v: ContentValues?,
        s: String?,
        sa: Array<out String>?
    ): Int = 0

    override fun shutdown() {
        Log.d(TAG, "shutdown")
        watcher.stop()
        scope.cancel()
        super.shutdown()
    }
}
