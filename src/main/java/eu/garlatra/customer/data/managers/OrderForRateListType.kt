/*
 * Captures ArrayList<Int>, so Gson parses elements as Int instead of Double.
 */
package eu.garlatra.customer.data.managers

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class OrderForRateListType : TypeToken<ArrayList<Int>>()
