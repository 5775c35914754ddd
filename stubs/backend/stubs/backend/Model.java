/*
 * Part of the shop backend stand-in (see ShopBackend): the plain classes of the state it holds in
 * memory. Shop seeds them; the area classes read and change them.
 */
package stubs.backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {

    private Model() {
    }

    static final class Country {
        int id;
        String name, iso, postcodeLabel, dialCode;
        boolean delivers;
        final List<City> cities = new ArrayList<>();
    }

    static final class City {
        int id;
        String name;
        Country country;
        final List<String> areas = new ArrayList<>();
        /** Street addresses the address search looks through. */
        final List<String[]> streets = new ArrayList<>();
        double lat, lon;
    }

    static final class Store {
        int id;
        String name, slug;
        final List<Branch> branches = new ArrayList<>();
        final List<Category> categories = new ArrayList<>();
        final List<Special> specials = new ArrayList<>();
        final List<Product> products = new ArrayList<>();
    }

    static final class Branch {
        int id;
        Store store;
        String name, phone, street;
        City city;
        double lat, lon;
        int openHour, closeHour;
        /** minOrder: the smallest basket it takes; minBasket: under it the small-basket supplement applies. */
        double deliveryFee, freeDeliveryFrom, minOrder, minBasket;
        /** Cities this branch delivers to. */
        final Set<City> delivers = new LinkedHashSet<>();
    }

    static final class Category {
        int id, parentId;
        String name;
    }

    static final class Special {
        int id;
        String name, label;
    }

    static final class Product {
        int id;
        Store store;
        Category category;
        Special special;
        String name, brand, description, ingredients, allergy, nutrition, unitText;
        double price;
        Double specialPrice;
        int ageLimit, quantityLimit;
        double depositFee;
        boolean featured, restricted, outOfStock;
        final List<String> keywords = new ArrayList<>();
    }

    static final class Line {
        Product product;
        int quantity;
        String instructions;
        int addedFrom;
        /** On order lines: the quantity first ordered, and whether the line was added after ordering. */
        int originQuantity;
        boolean extra;

        Line(Product p, int quantity) {
            this.product = p;
            this.quantity = quantity;
            this.originQuantity = quantity;
        }
    }

    static final class Cart {
        Branch branch;
        final List<Line> lines = new ArrayList<>();
        String specialRequest;
        final List<Integer> couponIds = new ArrayList<>();
        Integer tipPercent;
        Double customTip;
    }

    static final class Address {
        int id;
        String line1, line2, line3, eircode, zipName, county, town, dependentLocality, instructions, label;
        Double lat, lon;
        int countryId;
        boolean primary, confirmed;
    }

    static final class Card {
        String id, token, last4, label, expiry;
        int type;
        boolean primary, deleted;
    }

    static final class Order {
        int id;
        User user;
        Branch branch;
        Address address;
        Card card;
        LocalDateTime placed, slotStart, slotEnd, completed;
        int status;
        final List<Line> lines = new ArrayList<>();
        String instructions, specialRequest;
        String substitution, deliveryPreference;
        Integer substitutionId, deliveryPreferenceId;
        double subtotal, deliveryFee, supplement, discount, credit, tip, deposit, total;
        Integer tipPercent;
        Double customTip;
        final List<String[]> discounts = new ArrayList<>();
        Integer rate;
        String rateNote;
        final List<Integer> rateTags = new ArrayList<>();
        boolean rated, ratingSkipped;
        boolean includeBag, marketingOptIn, allowEarlyDelivery;
        String chatId;
        final List<String> emails = new ArrayList<>();
    }

    static final class Coupon {
        int id;
        String code, label, description;
        int percents;
        double fixedAmount, minPayment;
        boolean freeDelivery, showInCheckout, forMembership;
        int voucherType;
        LocalDateTime expires;
    }

    static final class GiftCard {
        String number, pin, label;
        double value;
        int currency;
        User owner;
    }

    static final class GiftBasketItem {
        int id;
        double amount;
        int quantity, currency, cardTypeId, deliveryTypeId;
        String message, recipientName, recipientContact, senderName;
        boolean forMyself;
        Boolean addToApplication;
    }

    static final class GiftPurchase {
        long orderId;
        User buyer;
        final List<Long> itemIds = new ArrayList<>();
        final Map<Long, GiftBasketItem> items = new LinkedHashMap<>();
        final Map<Long, List<GiftCard>> cards = new LinkedHashMap<>();
        final Set<Long> provisioned = new LinkedHashSet<>();
    }

    static final class Voucher {
        String number, promoBanner, promoText, recordType;
        int type;
        LocalDateTime eligible, expiry, redeemed;
        double value, spend;
        boolean reward, returned;
    }

    static final class Plan {
        int id, months, trialDays, countryId;
        double amount;
        String name, description, billed;
        boolean allowTrial;
    }

    static final class Membership {
        int id;
        Plan plan;
        LocalDateTime start, end;
        int status;
        String cardId;
        final List<String[]> billing = new ArrayList<>();
    }

    static final class ClubCard {
        String number, title, firstName, lastName, email, mobile, dob, landline, digitalId;
        Address address;
        Boolean digitalVouchers;
        boolean marketingEmail, marketingPost, marketingSms, coeliac, terms;
        int points, pointsRedeemed;
        LocalDateTime refreshed;
    }

    static final class User {
        int id;
        String email, password, firstName, lastName, mobile, dob, googleId, facebookId;
        boolean guest, emailConfirmed, phoneVerified, receiveSms, marketingOptIn;
        int socialSourceId;
        String referralCode, referredBy;
        final List<Address> addresses = new ArrayList<>();
        Integer deliveryAddressId;
        Integer branchId;
        final Cart cart = new Cart();
        final Set<Integer> favourites = new LinkedHashSet<>();
        /** Notes kept for a product on later orders too ("permanent" instructions). */
        final Map<Integer, String> keptInstructions = new LinkedHashMap<>();
        final List<Card> cards = new ArrayList<>();
        final List<String[]> devices = new ArrayList<>();
        final List<GiftCard> giftCards = new ArrayList<>();
        final List<GiftBasketItem> giftBasket = new ArrayList<>();
        int giftBasketId;
        final List<Voucher> vouchers = new ArrayList<>();
        ClubCard club;
        Membership membership;
        int stamps;
        double credit;
        final List<Integer> referredUsers = new ArrayList<>();
        final List<Integer> usedCoupons = new ArrayList<>();
    }
}
