/*
 * Carries two nullable update flags and optional text, all read-only.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class ForceUpdateEntity(
        val forceUpdate: Boolean?,
        val text: String?,
        val suggestUpdate: Boolean?
)
