package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import eu.garlatra.customer.domain.models.QuanomexPromotion

import java.util.ArrayList

/**
 * Without this subclass Gson would not know the QuanomexPromotion element type and would build maps.
 */
class UserAvailablePromotionsType : TypeToken<ArrayList<QuanomexPromotion>>()
