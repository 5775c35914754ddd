/*
 * Holds mutable email and password strings, without data-class equality.
 */
package eu.garlatra.customer.domain.requestBody

class QuanomexSignUpEmailPasswordRequestBody(
    var Email : String,
    var Password : String
)
