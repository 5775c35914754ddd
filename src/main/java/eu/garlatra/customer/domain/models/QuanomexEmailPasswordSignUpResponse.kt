/*
 * Declares a response type with no fields or members at all.
 */
package eu.garlatra.customer.domain.models

class QuanomexEmailPasswordSignUpResponse
