/*
 * Declares an empty response type with no fields, so it carries no data.
 */
package eu.garlatra.customer.data.entities

class QuanomexSignUpEmailPasswordResponseBody(

)
