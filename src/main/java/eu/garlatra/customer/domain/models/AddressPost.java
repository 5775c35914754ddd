/*
 * Immutable address payload of two address lines, a code, a zip name, delivery instructions,
 * optional coordinates, a primary flag, a country id and a locality. Nothing is checked for null,
 * so every field may be absent, and getters return the stored values unchanged.
 */
package eu.garlatra.customer.domain.models;

public final class AddressPost {
    private final String AddressLine1;
    private final String AddressLine2;
    /**
     * Boxed so an omitted country stays null instead of becoming 0.
     */
    private final Integer CountryID;
    private final String DeliveryInstructions;
    private final String Dependentlocality;
    private final String EirCode;
    /**
     * Tri-state: true, false, or null when not supplied.
     */
    private final Boolean IsPrimary;
    /**
     * Boxed together with Longitude so the coordinates can be omitted as null rather than
     * defaulting to 0.0.
     */
    private final Double Latitude;
    private final Double Longitude;
    private final String ZipName;

    /**
     * Argument order differs from field declaration order: EirCode and ZipName come before
     * DeliveryInstructions, and the coordinates come before IsPrimary and CountryID. Positional
     * callers must follow this order.
     */
    public AddressPost(String addressLine1, String addressLine2, String eirCode, String zipName, String deliveryInstructions, Double latitude, Double longitude, Boolean isPrimary, Integer countryId, String dependentLocality) {
        this.AddressLine1 = addressLine1;
        this.AddressLine2 = addressLine2;
        this.EirCode = eirCode;
        this.ZipName = zipName;
        this.DeliveryInstructions = deliveryInstructions;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.IsPrimary = isPrimary;
        this.CountryID = countryId;
        this.Dependentlocality = dependentLocality;
    }

    public final String getAddressLine1() {
        return this.AddressLine1;
    }

    public final String getAddressLine2() {
        return this.AddressLine2;
    }

    public final Integer getCountryID() {
        return this.CountryID;
    }

    public final String getDeliveryInstructions() {
        return this.DeliveryInstructions;
    }

    /**
     * Keeps the field's lowercase l, while the constructor parameter spells it dependentLocality.
     */
    public final String getDependentlocality() {
        return this.Dependentlocality;
    }

    public final String getEirCode() {
        return this.EirCode;
    }

    public final Boolean getIsPrimary() {
        return this.IsPrimary;
    }

    public final Double getLatitude() {
        return this.Latitude;
    }

    public final Double getLongitude() {
        return this.Longitude;
    }

    public final String getZipName() {
        return this.ZipName;
    }
}
