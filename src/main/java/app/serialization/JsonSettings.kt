/*
 * Makes Json skip unknown keys, accept relaxed syntax and write default values.
 */
package app.serialization

import kotlinx.serialization.json.JsonBuilder

object JsonSettings : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true

        json.encodeDefaults = true
    }
}
