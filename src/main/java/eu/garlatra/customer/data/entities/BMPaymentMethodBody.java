/*
 * Immutable holder pairing a required list of payment method entities with one optional payment
 * method entity; both getters return the stored references unchanged.
 */
package eu.garlatra.customer.data.entities;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BMPaymentMethodBody {
    private final List<GarlatraPaymentMethodEntity> paymentMethods;
    private final GarlatraPaymentMethodEntity paymentMethod;

    public BMPaymentMethodBody(List<GarlatraPaymentMethodEntity> paymentMethods, GarlatraPaymentMethodEntity paymentMethod) {
        // Only the list is checked, so a null list fails here while a null single payment method
        // is accepted.
        Intrinsics.checkNotNullParameter(paymentMethods, "paymentMethods");
        this.paymentMethods = paymentMethods;
        this.paymentMethod = paymentMethod;
    }

    public final GarlatraPaymentMethodEntity getPaymentMethod() {
        return this.paymentMethod;
    }

    public final List<GarlatraPaymentMethodEntity> getPaymentMethods() {
        return this.paymentMethods;
    }
}
