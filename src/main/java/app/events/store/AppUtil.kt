/*
 * Collects standalone static helpers whose only shared state is the events file name.
 * saveEventsToDisk serializes a PersistedEvents object into a private app file. readAndClearStore
 * later reads it back once and deletes the file, so each saved batch is returned at most one time.
 * The other methods find the Application behind a Context for an entry point lookup, map an order
 * body to the domain Order, check a URL scheme against an allow list, compare or step integers,
 * and read or write whole text files. The file helpers log failures instead of throwing.
 */
package app.events.store

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import eventutils.JsonSetUtils
import ioutils.AttributeHelper
import logging.SdkLogger
import entrypoints.CoroutineLauncher
import com.facebook.FacebookSdk
import eu.garlatra.customer.data.entities.OrderProductsBody
import eu.garlatra.customer.domain.models.Order
import eu.garlatra.customer.domain.models.OrderProduct
import apiconfig.ApiManager
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter

object AppUtil {
    // Reads the persisted events and always deletes the file afterwards
    @JvmStatic
    @Synchronized
    fun readAndClearStore(): PersistedEvents {
        val c = FacebookSdk.getApplicationContext()
        var ois: ObjectInputStream? = null
        var ret: PersistedEvents? = null

        // A missing file is the normal empty case and is ignored. Any other failure is logged,
        // including a ClassCastException when the stored object is not a PersistedEvents. In both
        // cases ret stays null.
        try {
            val fis = c.openFileInput("AppEventsLogger.persistedevents")
            ois = EventInputStream(BufferedInputStream(fis))
            ret = ois.readObject() as PersistedEvents
        } catch (fnfe: FileNotFoundException) {
            // Do nothing
        } catch (e: Exception) {
            Log.w("v6.g", "Got unexpected exception while reading events: ", e)
        } finally {
            JsonSetUtils.closeQuietly(ois)
            try {
                c.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (e: Exception) {
                Log.w("v6.g", "Got unexpected exception when removing events file: ", e)
            }
        }
        // A null result after any failure becomes a fresh empty PersistedEvents, so callers never
        // receive null.
        return ret ?: PersistedEvents()
    }

    @JvmStatic
    fun saveEventsToDisk(e: PersistedEvents) {
        val c = FacebookSdk.getApplicationContext()

        var oos: ObjectOutputStream? = null
        try {
            // MODE_PRIVATE replaces earlier file contents rather than appending, so only the
            // latest object is stored.
            oos = ObjectOutputStream(
                BufferedOutputStream(
                    c.openFileOutput(
                        "AppEventsLogger.persistedevents",
                        Context.MODE_PRIVATE
                    )
                )
            )
            oos.writeObject(e)
        } catch (e: Throwable) {
                Log.w("v6.g", "Got unexpected exception while persisting events: ", e)
            // Removing the file after a failed write means a later readAndClearStore finds no file
            // instead of a partly written stream.
            try {
                c.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (ex: Exception) {
                // Swallow
            }
        } finally {
            JsonSetUtils.closeQuietly(oos)
        }
    }

    @JvmStatic
     fun getEntryPoint(context: Context, entryPoint: Class<*>): Any {
        val appContext = context.applicationContext
        val hiltAppContext: Application = if (appContext is Application) {
            appContext
        } else {
            // Unwrap context wrappers until the application is reached
            var baseContext: Context? = appContext
            // Each pass steps one wrapper inward. Reaching a context that is not a ContextWrapper,
            // including a null base, throws before an Application is found.
            do {
                if (baseContext !is ContextWrapper) {
                    throw IllegalStateException("Could not find an Application in the given context: $appContext")
                }
                baseContext = baseContext.baseContext
            } while (baseContext !is Application)
            baseContext as Application
        }
         return CoroutineLauncher.getEntryPoint(entryPoint, hiltAppContext)
    }

    @JvmStatic
    fun toOrder(orderProductsBody: OrderProductsBody): Order {
        // Copies each field one to one. Products keep their order, and an empty product list maps
        // to an empty list.
        return Order(
            orderID = orderProductsBody.order.orderID,
            storeBranchID = orderProductsBody.order.storeBranchID,
            unavailableTitle = orderProductsBody.order.unavailableTitle,
            products = orderProductsBody.order.products.map {
                OrderProduct(
                    productID = it.productID,
                    productName = it.productName,
                    price = it.price,
                    imageUrl = it.imageUrl,
                    quantity = it.quantity,
                    unavailableText = it.unavailableText
                )
            }
        )
    }

    @JvmStatic
    fun isAllowedProtocol(urlString: String): Boolean {
        val protocol = urlString.split("://")[0]

        // "https" always passes, and other schemes pass only when they appear in allowedProtocols.
        // The comparison is case-sensitive, so "HTTPS" needs its own entry.
        if (protocol == "https" || ApiManager.sharedInstance.config.allowedProtocols.any { it == protocol }) {
            return true
        }

        SdkLogger.debug("IterableUtilImpl", "$protocol is not in the allowed protocols")
        return false
    }


    @JvmStatic
    fun intsEqual(expected: Int, actual: Int) = expected == actual

    @JvmStatic
    fun plusOne(i: Int): Int {
        // Values 0 to 14 step up by one (14 gives 15) and 16 gives 17. Every other value,
        // including 15, negatives and anything above 16, yields 0.
        return when (i) {
            in 0..14 -> i + 1
            16 -> 17
            else -> 0
        }
    }

    @JvmStatic
     fun readFileText(file: File): String? {
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        val sb = StringBuilder()

        try {
            fis = FileInputStream(file)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)

            // Lines are appended without their line breaks, so a file holding "ab" and "cd" on two
            // lines returns "abcd". An empty file returns an empty string.
            var text: String? = br.readLine()
            while (text != null) {
                sb.append(text)
                text = br.readLine()
            }
        } catch (e: Exception) {
            SdkLogger.error("IterableUtilImpl", "Error while reading file: ${file}", e)
            // Returning null marks a failed read as distinct from an empty file; the finally block
            // still closes the streams.
            return null
        } finally {
            AttributeHelper.closeQuietly(fis)
            AttributeHelper.closeQuietly(isr)
            AttributeHelper.closeQuietly(br)
        }

        return sb.toString()
    }

    @JvmStatic
     fun writeFileText(file: File, fileText: String): Boolean {
        var isSuccess = false

        var fos: FileOutputStream? = null
        var osw: OutputStreamWriter? = null

        try {
            // FileOutputStream truncates an existing file, so the new text replaces the old
            // contents.
            fos = FileOutputStream(file)

            osw = OutputStreamWriter(fos)
            osw.write(fileText)
            osw.close()

            // This is set only after both the write and the close finish. Any exception is logged
            // and leaves the result false.
            isSuccess = true
        } catch (e: Exception) {
            SdkLogger.error("IterableUtilImpl", "Error while writing to file: ${file}", e)
        }
        return isSuccess
    }
}
