/*
 * Captures ArrayList<CafeSolSticker> as a generic type, so Gson builds CafeSolSticker elements
 * instead of maps.
 */
package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import eu.garlatra.customer.data.entities.CafeSolSticker

import java.util.ArrayList

class CafeSolNotSyncedStickersType : TypeToken<ArrayList<CafeSolSticker>>()
