/*
 * Gives Gson the CafeSolSticker type through a TypeToken subclass.
 */
package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import eu.garlatra.customer.data.entities.CafeSolSticker

class LastScannedCafeSolStickerType : TypeToken<CafeSolSticker>()
