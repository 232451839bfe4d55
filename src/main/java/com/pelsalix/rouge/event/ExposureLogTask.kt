/*
 * Buffers exposure log items in a synchronized pending list and uploads them in batches. A
 * main-thread Handler runs FlushRunnable every 3 seconds. When items are waiting, triggerFlush
 * moves them all into a copy and hands it to a one-thread executor. There BatchUploadTask sends
 * the copy through a ReportViewModel kept in this object's own ViewModelStore. The flushing flag
 * lets one batch through at a time: triggerFlush claims it, BatchUploadTask releases it, and a
 * failed batch goes back at the head of the list.
 */
package com.pelsalix.rouge.event

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.core.common.user.UserSession
import app.core.common.viewmodel.ReportViewModel
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 曝光日志任务管理器
 * 负责收集、批量上报曝光日志数据
 */
object ExposureLogTask : ViewModelStoreOwner {

    // 日志项数据类
    @Keep
    data class ExposureLogItem(
        val metric_name: String? = null,
        val period: Int? = null,
        val period_type: Int? = null
    ) {
        // 创建时间戳（毫秒）
        val created_time: Long = System.currentTimeMillis()

        // 设备标识
        val device: String = "android"

        // 用户ID
        val uid: String = UserSession.uid()

        /**
         * 自定义toString方法
         */
        override fun toString(): String {
            // Properties declared in the body are left out of the generated data-class members, so
            // equals and copy ignore created_time, device and uid; this toString writes them out
            // by hand.
            return "ExposureLogItem(metric_name=$metric_name, period=$period, " +
                    "period_type=$period_type, created_time=$created_time, " +
                    "device='$device', uid='$uid')"
        }
    }

    // ViewModelStore实例
    private var viewModelStore: ViewModelStore? = null

    /**
     * The store is created on the first call and then reused, so every ViewModelProvider built on
     * this object gets the same ReportViewModel instance.
     */
    override fun getViewModelStore(): ViewModelStore {
        if (viewModelStore == null) {
            viewModelStore = ViewModelStore()
        }
        return viewModelStore!!
    }

    // 自定义线程工厂
    private class ExposureThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(1)
        private val threadNamePrefix = "ExposureLogTask-"
        /**
         * This handler runs only when something thrown on a worker escapes the task's own catch,
         * such as an Error rather than an Exception.
         */
        private val uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            Log.e("ExposureLogTask", "线程 ${t.name} 发生未捕获异常: ${e.message}", e)
            // 线程异常后，重启定时任务
            restartReportingTask()
        }

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(
                ThreadGroup("ExposureLogGroup"),
                r,
                threadNamePrefix + threadCounter.getAndIncrement(),
                0
            )
            // 设置为非守护线程
            thread.isDaemon = false
            // 设置线程优先级
            thread.priority = Thread.NORM_PRIORITY
            // 设置未捕获异常处理器
            thread.uncaughtExceptionHandler = uncaughtExceptionHandler
            return thread
        }
    }

    // 重启上报任务
    private fun restartReportingTask() {
        // Resets flushing so a later tick can start a batch, then lets scheduleDelayedFlush
        // replace any tick already queued.
        Log.i("ExposureLogTask", "重启上报任务")
        // 标记当前不在刷新状态
        flushing.set(false)
        // 重新启动定时任务
        scheduleDelayedFlush()
    }

    // 单线程池，直接使用原生ThreadPoolExecutor以应用自定义线程工厂
    private val executor = ThreadPoolExecutor(
        1, // corePoolSize
        1, // maximumPoolSize
        60L, // keepAliveTime
        TimeUnit.SECONDS, // 时间单位
        LinkedBlockingQueue(), // 工作队列
        ExposureThreadFactory() // 使用自定义线程工厂
    )

    // 待上报的曝光日志队列
    private val pendingLogs = Collections.synchronizedList(mutableListOf<ExposureLogItem>())

    // 刷新中状态标志
    private val flushing = AtomicBoolean(false)

    // 任务关闭标志
    private val closed = AtomicBoolean(false)

    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 调度任务
    private val flushRunnable = FlushRunnable()

    // 延迟刷新任务
    private class FlushRunnable : Runnable {
        override fun run() {
            try {
                // 检查是否应该停止此任务
                if (closed.get()) {
                    return
                }

                // 执行上报任务
                if (pendingLogs.isNotEmpty()) {
                    triggerFlush()
                }
            } catch (e: Exception) {
                Log.e("ExposureLogTask", "执行上报任务时发生异常: ${e.message}", e)
            } finally {
                // 如果不是关闭状态，重新调度此任务
                if (!closed.get()) {
                    // Rescheduling in finally keeps the 3-second loop alive after an exception. A
                    // tick that finds a batch still in flight sends nothing, and its items wait
                    // for a later tick.
                    scheduleDelayedFlush()
                }
            }
        }
    }

    // 初始化：启动定时器和应用退出监听
    init {
        // Kotlin runs object initializers in source order, so this block must stay after
        // mainHandler, flushRunnable, flushing and closed. If it came earlier,
        // scheduleDelayedFlush would see them uninitialized.
        scheduleDelayedFlush()

        // 添加应用退出监听
        Runtime.getRuntime().addShutdownHook(Thread(ShutdownFlushTask))
    }

    /**
     * 添加曝光日志
     */
    fun addExposure(data: ExposureLogItem) {
        if (closed.get()) {
            Log.w("ExposureLogTask", "任务已关闭，无法添加新数据")
            return
        }

        // Holds the same monitor that synchronizedList uses internally and that triggerFlush holds
        // while copying, so an add can never fall between the copy and the clear.
        synchronized(pendingLogs) {
            pendingLogs.add(data)
        }
        Log.d("ExposureLogTask", "添加曝光数据: $data, 当前队列大小: ${pendingLogs.size}")
    }

    /**
     * 立即上报数据
     * 用于应用退出时确保数据发送
     */
    fun flushNow() {
        // Goes through triggerFlush like the timer does. It sends nothing while another batch
        // holds flushing, and it returns once the batch is queued, not once it is uploaded.
        if (pendingLogs.isNotEmpty() && !closed.get()) {
            try {
                triggerFlush()
            } catch (e: Exception) {
                Log.e("ExposureLogTask", "立即上报失败: ${e.message}", e)
            }
        }
    }

    // 应用退出时上报数据的任务
    private object ShutdownFlushTask : Runnable {
        override fun run() {
            try {
                if (!closed.get()) {
                    flushNow()
                }
            } catch (e: Exception) {
                Log.e("ExposureLogTask", "应用退出时上报数据失败: ${e.message}", e)
            }
        }
    }

    /**
     * 触发数据刷新
     */
    private fun triggerFlush() {
        // getAndSet checks and claims the flag in one step, so if the timer and flushNow race,
        // only the one that reads false goes on.
        if (flushing.getAndSet(true)) return

        if (pendingLogs.isNotEmpty() && !closed.get()) {
            // 复制当前队列数据
            val list = synchronized(pendingLogs) {
                val copy = mutableListOf<ExposureLogItem>()
                copy.addAll(pendingLogs)
                pendingLogs.clear()
                copy
            }

            // 提交上报任务
            executor.execute(BatchUploadTask(list))
        }
    }

    // 批量上报任务
    private class BatchUploadTask(private val list: MutableList<ExposureLogItem>) : Runnable {
        override fun run() {
            try {
                Log.i("ExposureLogTask", "开始批量上报曝光数据，数量: ${list.size}")
                val viewModelProvider = ViewModelProvider(ExposureLogTask)
                val reportViewModel = viewModelProvider[ReportViewModel::class.java]
                reportViewModel.upload(list)
                Log.i("ExposureLogTask", "批量上报完成")
            } catch (e: Exception) {
                Log.e("ExposureLogTask", "上报失败: ${e.message}", e)
                // 失败重试：重新加入队列
                synchronized(pendingLogs) {
                    // Puts the failed batch back in front to keep order: if [a, b] fails while c
                    // was added, the list becomes [a, b, c].
                    pendingLogs.addAll(0, list)
                }
            } finally {
                // Released on success and on failure alike, so the next tick can send again.
                flushing.set(false)
            }
        }
    }

    /**
     * 重新计划延迟刷新任务
     */
    private fun scheduleDelayedFlush() {
        // 取消可能已经存在的任务
        mainHandler.removeCallbacks(flushRunnable)

        // 重新启动任务，间隔3秒
        if (!closed.get()) {
            // Removing first keeps at most one tick queued, so a restart during a pending tick
            // does not double the rate.
            mainHandler.postDelayed(flushRunnable, 3000)
        }
    }
}
