/*
 * Runs data print jobs one at a time, and jobs that arrive during a run wait in a queue. print
 * starts a run or enqueues the job. execute picks a printer holder and connects; then, in a
 * coroutine on the IO dispatcher, it sends the data, reports the result to the job's listener on
 * the main thread and calls executeNextJob. That method polls the queue and ends the run through
 * reset once the queue is empty. The queue, the isPrinting flag and the current holder are the
 * shared state.
 */
package vn.com.cyretro.ms_print_library.executor

import android.content.Context

import java.util.LinkedList
import java.util.Queue

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.objects.MSPrintJob
import vn.com.cyretro.ms_print_library.objects.PrintDataJob

class PrintDataExecutorDefault(private val context: Context) : PrintDataExecutor, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Touched only in print and executeNextJob, both synchronized on this instance.
     */
    private val queue: Queue<PrintDataJob> = LinkedList()
    /**
     * While true, print queues new jobs instead of starting them; only reset clears it.
     */
    private var isPrinting = false
    /**
     * Kept across consecutive jobs for the same printerInfo, so one holder serves them all.
     */
    private var printerHolder: PrinterHolder? = null

    /**
     * Compares printerInfo by equals; a job for a different printer disconnects the old holder
     * before a new one is made.
     */
    private fun createPrintHolderIfNeed(printJob: PrintDataJob): PrinterHolder? {
        if (printerHolder == null) {
            printerHolder = PrinterHolder(
                context = context,
                printerInfo = printJob.printerInfo
            )
        } else if (printerHolder?.printerInfo != printJob.printerInfo) {
            printerHolder?.disconnect()
            printerHolder = PrinterHolder(
                context = context,
                printerInfo = printJob.printerInfo
            )
        }
        return printerHolder
    }

    private fun execute(printJob: PrintDataJob) {
        try {
            if (!isActive) {
                reset()
                return
            }
            val printerHolder = createPrintHolderIfNeed(printJob)
            if (printerHolder == null) {
                callback(
                    printJob = printJob,
                    result = MSPrintResult.Error()
                )
                executeNextJob()
                return
            }

            // The connect result arrives through a callback, so sending, reporting and advancing
            // the queue all happen in a coroutine launched on this scope.
            printerHolder.connectIfNeed { connectResult ->
                this@PrintDataExecutorDefault.launch {
                    val result = try {
                        when (connectResult) {
                            is MSPrintResult.Success -> {
                                printerHolder.sendData(printJob.printData)
                            }

                            is MSPrintResult.Error -> {
                                MSPrintResult.Error(connectResult.code, printJob.jobName)
                            }
                        }
                    } catch (e: Exception) {
                        MSPrintResult.Error()
                    }
                    callback(
                        printJob = printJob,
                        result = result
                    )
                    // The listener runs asynchronously on the main thread, so the next job may
                    // start before it is called.
                    executeNextJob()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reset()
            callback(
                printJob = printJob,
                result = MSPrintResult.Error()
            )
            executeNextJob()
        }
    }

    /**
     * An empty queue ends the printing run and releases the printer. Synchronized with print, so a
     * job queued while this runs is either polled here or starts a new run.
     */
    @Synchronized
    private fun executeNextJob() {
        try {
            val job = queue.poll()
            if (job != null) {
                execute(job)
            } else {
                reset()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reset() {
        try {
            isPrinting = false
            printerHolder?.disconnect()
            printerHolder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first job of a run executes on the caller's thread while this instance's lock is held.
     */
    @Synchronized
    override fun print(printJob: PrintDataJob) {
        try {
            if (isPrinting) {
                queue.add(printJob)
                return
            }
            isPrinting = true
            execute(printJob)
        } catch (e: Exception) {
            e.printStackTrace()
            reset()
            callback(
                printJob = printJob,
                result = MSPrintResult.Error(payload = printJob.jobName)
            )
        }
    }

    /**
     * A null listener is skipped and exceptions from the listener are printed, so neither stops
     * the queue.
     */
    private fun callback(printJob: MSPrintJob, result: MSPrintResult) {
        this@PrintDataExecutorDefault.launch(Dispatchers.Main) {
            try {
                printJob.listener?.invoke(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
