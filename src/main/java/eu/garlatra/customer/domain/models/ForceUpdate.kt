/*
 * Three nullable values: whether to force or suggest an update, plus text.
 */
package eu.garlatra.customer.domain.models

class ForceUpdate(
        val forceUpdate: Boolean?, val text: String?, val suggestUpdate: Boolean?
)
