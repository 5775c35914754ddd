package app.events.store

import app.dispatch2.MultiHandler
import crash.CrashShield
import eu.garlatra.customer.data.entities.ProductDetailsEntity
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.ProductImage
import scaling.ScaleType
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java16RecordComponentsLoader

object MultiInstanceTracker {
    const val ZERO = 0
    @JvmField
    var cache: Java16RecordComponentsLoader.Cache? = null

    @JvmStatic
    fun computeScale(src_w: Int, src_h: Int, dst_w: Int, dst_h: Int, scaleType: ScaleType): Double {
        // These are Double divisions, so a zero source size gives Infinity or NaN rather than an
        // exception. Example: source 200x100 and destination 100x100 give ratios 0.5 and 1.0.
        // Ordinal 0 returns 1.0 and ordinal 1 returns 0.5.
        val widthRatio = dst_w.toDouble() / src_w.toDouble()
        val heightRatio = dst_h.toDouble() / src_h.toDouble()
        // The first scale type keeps the larger ratio, the second the smaller one
        return when (scaleType.ordinal) {
            0 -> Math.max(widthRatio, heightRatio)
            1 -> Math.min(widthRatio, heightRatio)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    @Synchronized
    fun persistEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: SessionEvents) {
        // While shielded, the store file is left untouched.
        if (CrashShield.isShielded(MultiInstanceTracker::class.java)) {
            return
        }
        try {
            // The read clears the file, so stored events stay only in memory until the save below.
            // Both persist methods lock this object, so they do not interleave with each other.
            val result = AppUtil.readAndClearStore()
            result.addEvents(accessTokenAppIdPair, appEvents.getEventsToPersist())
            AppUtil.saveEventsToDisk(result)
        } catch (throwable: Throwable) {
            // Failures are reported to CrashShield and never reach the caller.
            CrashShield.reportCrash(MultiInstanceTracker::class.java, throwable)
        }
    }

    @JvmStatic
    @Synchronized
    fun persistEvents(eventsToPersist: MultiHandler) {
        if (CrashShield.isShielded(MultiInstanceTracker::class.java)) {
            return
        }
        try {
            val result = AppUtil.readAndClearStore()
            for (key in eventsToPersist.getStateKeys()) {
                // A key without state ends the loop before anything is saved. The throw is caught
                // and reported below.
                val sessionEventsState = eventsToPersist.getAccessToken(key) ?: throw IllegalStateException("Required value was null.")
                result.addEvents(key, sessionEventsState.getEventsToPersist())
            }
            AppUtil.saveEventsToDisk(result)
        } catch (throwable: Throwable) {
            CrashShield.reportCrash(MultiInstanceTracker::class.java, throwable)
        }
    }

    @JvmStatic
    fun plusOne(i: Int): Int {
        // 0..13 map to i + 1 and everything else gives 0, so 13 gives 14, 14 gives 0 and -1 gives
        // 0.
        return when (i) {
            in 0..13 -> i + 1
            else -> 0
        }
    }

    @JvmStatic
    fun toProductDetails(productDetailsEntity: ProductDetailsEntity): ProductDetails {
        return ProductDetails(
            productID = productDetailsEntity.id,
            productName = productDetailsEntity.name,
            imageDetailUrl = productDetailsEntity.imageDetailUrl,
            description = productDetailsEntity.description,
            price = productDetailsEntity.price,
            quantity = productDetailsEntity.quantity,
            instructions = productDetailsEntity.instructions,
            isPermanent = productDetailsEntity.isPermanent,
            specialPrice = productDetailsEntity.specialPrice,
            specialLabel = productDetailsEntity.specialLabel,
            specialCategoryID = productDetailsEntity.specialCategoryID,
            unAvailableMessage = productDetailsEntity.unAvailableMessage,
            lastAvailableDate = productDetailsEntity.lastAvailableDate,
            quantityLimit = productDetailsEntity.quantityLimit,
            ageLimit = productDetailsEntity.ageLimit,
            ingredients = productDetailsEntity.ingredients,
            allergy = productDetailsEntity.allergy,
            nutrition = productDetailsEntity.nutrition,
            images = productDetailsEntity.images?.map {
                ProductImage(
                    thumbnail = it.thumbnail,
                    original = it.original
                )
            },
            estPriceUnitText = productDetailsEntity.estPriceUnitText,
            priceIncludeVAT = productDetailsEntity.priceIncludeVM,
            currency = productDetailsEntity.currency,
            favorite = productDetailsEntity.favorite,
            storeID = productDetailsEntity.storeID,
            baseUnitPriceText = productDetailsEntity.baseUnitPriceText ?: "",
            processType = productDetailsEntity.processType,
            nutritionProfiles = productDetailsEntity.nutritionProfiles,
            depositTaxValue = productDetailsEntity.depositTaxValue)
    }
}
