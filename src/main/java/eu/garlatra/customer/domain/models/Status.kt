/*
 * Two-valued outcome flag, SUCCESS or ERROR, carrying no extra data.
 */
package eu.garlatra.customer.domain.models

enum class Status {
    SUCCESS,
    ERROR
}
