/*
 * Captures ArrayList<GiftCard>, so Gson builds GiftCard elements instead of maps.
 */
package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import eu.garlatra.customer.domain.models.GiftCard

import java.util.ArrayList

class UserGiftCardsType : TypeToken<ArrayList<GiftCard>>()
