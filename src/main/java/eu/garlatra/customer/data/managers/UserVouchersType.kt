/*
 * Captures ArrayList<Voucher>, so Gson builds Voucher elements instead of maps.
 */
package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import eu.garlatra.customer.domain.models.Voucher

import java.util.ArrayList

class UserVouchersType : TypeToken<ArrayList<Voucher>>()
