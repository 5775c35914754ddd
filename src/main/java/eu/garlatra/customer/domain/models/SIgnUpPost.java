/*
 * Immutable sign-up payload of credentials, personal details, a social source id, a code, a
 * marketing opt-in, a guest email, a client id and an optional nested AddressPost. Only the client
 * id is required; every other value, including the address, may be null and is returned as stored.
 */
package eu.garlatra.customer.domain.models;

import kotlin.jvm.internal.Intrinsics;

public final class SIgnUpPost {
    /**
     * Nested address payload; may be null.
     */
    private final AddressPost UserAddress;
    private final String Code;
    /**
     * Kept as plain text; no date parsing or format check happens here.
     */
    private final String DateOfBirth;
    private final String Email;
    private final String FirstName;
    /**
     * Stored separately from Email; the two are not compared or linked here.
     */
    private final String GuestUserEmail;
    private final String LastName;
    /**
     * Boxed so an unanswered opt-in stays null rather than false.
     */
    private final Boolean MarketingOptIn;
    private final String MobileNumber;
    private final String Password;
    /**
     * Boxed so it can be omitted as null instead of 0.
     */
    private final Integer SocialSourceID;
    private final String client_id;

    /**
     * Positional order places client id and address last, unlike the field declaration order;
     * callers must follow this list.
     */
    public SIgnUpPost(String email, String password, String firstName, String lastName, String mobileNumber, String dateOfBirth, Integer socialSourceId, String code, Boolean marketingOptIn, String guestUserEmail, String clientId, AddressPost userAddress) {
        // The only null check, so a null client id fails before any field is set.
        Intrinsics.checkNotNullParameter(clientId, "client_id");
        this.Email = email;
        this.Password = password;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.MobileNumber = mobileNumber;
        this.DateOfBirth = dateOfBirth;
        this.SocialSourceID = socialSourceId;
        this.Code = code;
        this.MarketingOptIn = marketingOptIn;
        this.GuestUserEmail = guestUserEmail;
        this.client_id = clientId;
        this.UserAddress = userAddress;
    }

    public final String getClient_id() {
        return this.client_id;
    }

    public final String getCode() {
        return this.Code;
    }

    public final String getDateOfBirth() {
        return this.DateOfBirth;
    }

    public final String getEmail() {
        return this.Email;
    }

    public final String getFirstName() {
        return this.FirstName;
    }

    public final String getGuestUserEmail() {
        return this.GuestUserEmail;
    }

    public final String getLastName() {
        return this.LastName;
    }

    public final Boolean getMarketingOptIn() {
        return this.MarketingOptIn;
    }

    public final String getMobileNumber() {
        return this.MobileNumber;
    }

    public final String getPassword() {
        return this.Password;
    }

    public final Integer getSocialSourceID() {
        return this.SocialSourceID;
    }

    public final AddressPost getUserAddress() {
        return this.UserAddress;
    }
}
