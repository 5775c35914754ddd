/*
 * Pairs an optional points statement with a separate optional summary text.
 */
package eu.garlatra.customer.data.entities

class QuanomexPointsStatementBody(
        val statement: QuanomexPointsStatementEntity?,
        val quanomexEmptySummaryText: String?
)
