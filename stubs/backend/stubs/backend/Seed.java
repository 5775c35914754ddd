/*
 * Part of the shop backend stand-in (see ShopBackend): the data it starts with. Three users
 * (anna@example.com / Password1! with addresses, a card, a club card and a delivered order;
 * ben@example.com / Password2! with an address, a card and a delivered order; eve@example.com / Password3! with
 * nothing else), three stores with branches, categories,
 * specials and products, countries and cities, coupons, membership plans, gift cards and
 * unlinked club cards.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.Branch;
import stubs.backend.Model.Card;
import stubs.backend.Model.Category;
import stubs.backend.Model.City;
import stubs.backend.Model.ClubCard;
import stubs.backend.Model.Country;
import stubs.backend.Model.Coupon;
import stubs.backend.Model.GiftCard;
import stubs.backend.Model.Line;
import stubs.backend.Model.Order;
import stubs.backend.Model.Plan;
import stubs.backend.Model.Product;
import stubs.backend.Model.Special;
import stubs.backend.Model.Store;
import stubs.backend.Model.User;
import stubs.backend.Model.Voucher;

import java.time.LocalDate;
import java.time.LocalDateTime;

final class Seed {

    private final Shop shop;
    private int productId = 100;

    private Seed(Shop shop) {
        this.shop = shop;
    }

    static void fill(Shop shop) {
        new Seed(shop).run();
    }

    private void run() {
        Country ie = country(1, "Ireland", "IE", "Eircode", "+353", true);
        Country uk = country(2, "United Kingdom", "GB", "Postcode", "+44", false);
        City dublin = city(1, "Dublin", ie, 53.3498, -6.2603, "Dublin 1", "Dublin 2", "Dublin 4", "Dublin 8", "Rathmines", "Drumcondra");
        street(dublin, "12 Capel Street", "Dublin 1", "D01 K2X4");
        street(dublin, "5 Baggot Street Lower", "Dublin 2", "D02 F295");
        street(dublin, "40 Pembroke Road", "Dublin 4", "D04 V2W7");
        street(dublin, "18 Thomas Street", "Dublin 8", "D08 W1P3");
        City cork = city(2, "Cork", ie, 51.8985, -8.4756, "Cork City", "Douglas", "Ballincollig");
        street(cork, "22 Oliver Plunkett Street", "Cork City", "T12 X8N2");
        street(cork, "3 Douglas Road", "Douglas", "T12 DR34");
        City galway = city(3, "Galway", ie, 53.2707, -9.0568, "Salthill", "Galway City");
        street(galway, "9 Shop Street", "Galway City", "H91 E2K6");
        City belfast = city(4, "Belfast", uk, 54.5973, -5.9301, "Belfast City");
        street(belfast, "7 Donegall Place", "Belfast City", "BT1 5AD");

        Store fresh = store(1, "Fresh Market", "fresh-market");
        Branch freshDublin = branch(11, fresh, "Fresh Market Capel Street", dublin, "30 Capel Street", "+353 1 555 0111", 8, 22, 4.99, 60, 5, 25);
        freshDublin.delivers.add(dublin);
        Branch freshCork = branch(12, fresh, "Fresh Market Cork", cork, "14 Patrick Street", "+353 21 555 0112", 8, 21, 4.49, 60, 5, 25);
        freshCork.delivers.add(cork);
        Store deli = store(2, "Corner Deli", "corner-deli");
        Branch deliDublin = branch(21, deli, "Corner Deli Rathmines", dublin, "101 Rathmines Road", "+353 1 555 0121", 7, 20, 2.99, 35, 5, 15);
        deliDublin.delivers.add(dublin);
        Store wine = store(3, "Wine Cellar", "wine-cellar");
        Branch wineGalway = branch(31, wine, "Wine Cellar Galway", galway, "2 Quay Street", "+353 91 555 0131", 11, 22, 5.99, 80, 10, 30);
        wineGalway.delivers.add(galway);
        wineGalway.delivers.add(dublin);

        Category fruitVeg = category(fresh, 1, 0, "Fruit & Veg");
        Category fruit = category(fresh, 2, 1, "Fruit");
        Category veg = category(fresh, 3, 1, "Vegetables");
        Category dairy = category(fresh, 4, 0, "Dairy & Eggs");
        Category bakery = category(fresh, 5, 0, "Bakery");
        Category drinks = category(fresh, 6, 0, "Drinks");
        Category soft = category(fresh, 7, 6, "Soft Drinks");
        Category beer = category(fresh, 8, 6, "Beer & Wine");
        Category household = category(fresh, 9, 0, "Household");
        Special weekly = special(fresh, 1, "Weekly Specials", "Special");
        Special half = special(fresh, 2, "Half Price", "Half price");

        product(fresh, fruit, "Bananas (5 pack)", "Fresh Market", 1.49, null, null, "banana fruit");
        product(fresh, fruit, "Royal Gala Apples (6 pack)", "Fresh Market", 2.29, 1.79, weekly, "apple fruit");
        product(fresh, fruit, "Strawberries 400g", "Fresh Market", 3.49, 1.75, half, "strawberry berries fruit");
        product(fresh, veg, "Carrots 1kg", "Fresh Market", 0.99, null, null, "carrot vegetable");
        product(fresh, veg, "Broccoli", "Fresh Market", 0.89, null, null, "broccoli vegetable");
        product(fresh, veg, "Rooster Potatoes 2.5kg", "Fresh Market", 2.99, 2.49, weekly, "potato vegetable");
        product(fresh, dairy, "Whole Milk 2L", "Glenfield", 2.19, null, null, "milk dairy");
        product(fresh, dairy, "Free Range Eggs (12)", "Hillside Farm", 3.99, null, null, "eggs");
        product(fresh, dairy, "Irish Butter 454g", "Glenfield", 3.79, 3.29, weekly, "butter dairy");
        product(fresh, dairy, "Mature Cheddar 200g", "Glenfield", 2.89, null, null, "cheese cheddar dairy");
        product(fresh, bakery, "Sourdough Loaf", "Fresh Market Bakery", 3.20, null, null, "bread sourdough");
        product(fresh, bakery, "Brown Soda Bread", "Fresh Market Bakery", 2.10, null, null, "bread soda");
        Product croissants = product(fresh, bakery, "Butter Croissants (4)", "Fresh Market Bakery", 2.99, 1.50, half, "croissant pastry");
        croissants.outOfStock = true;
        Product cola = product(fresh, soft, "Cola 1.5L", "Fizz", 1.99, null, null, "cola soda soft drink");
        cola.depositFee = 0.15;
        Product water = product(fresh, soft, "Sparkling Water 6 x 500ml", "Clearspring", 3.49, 2.99, weekly, "water sparkling");
        water.depositFee = 0.90;
        Product lager = product(fresh, beer, "Irish Lager 4 x 500ml", "Liffey Brewing", 8.99, null, null, "beer lager alcohol");
        lager.ageLimit = 18;
        lager.depositFee = 0.60;
        Product redWine = product(fresh, beer, "Rioja Reserva 75cl", "Bodega Sol", 12.99, 9.99, weekly, "wine red rioja alcohol");
        redWine.ageLimit = 18;
        product(fresh, household, "Washing-up Liquid 500ml", "Sparkle", 1.89, null, null, "dish soap cleaning");
        Product tissue = product(fresh, household, "Toilet Tissue (9 rolls)", "Softy", 5.49, null, null, "toilet paper tissue");
        tissue.restricted = true;
        tissue.quantityLimit = 4;

        Category deliCounter = category(deli, 20, 0, "Deli Counter");
        Category deliBakery = category(deli, 21, 0, "Bakery");
        Category coffee = category(deli, 22, 0, "Coffee");
        Special deliDeals = special(deli, 3, "Deli Deals", "Deal");
        product(deli, deliCounter, "Chicken Caesar Wrap", "Corner Deli", 5.50, 4.50, deliDeals, "wrap chicken lunch");
        product(deli, deliCounter, "Ham & Cheese Toastie", "Corner Deli", 4.95, null, null, "toastie sandwich lunch");
        product(deli, deliCounter, "Soup of the Day", "Corner Deli", 3.95, null, null, "soup lunch");
        product(deli, deliBakery, "Blueberry Muffin", "Corner Deli", 2.40, null, null, "muffin cake");
        product(deli, deliBakery, "Cinnamon Roll", "Corner Deli", 2.80, 2.00, deliDeals, "cinnamon pastry");
        product(deli, coffee, "Ground Coffee 227g", "Roastery 9", 6.50, null, null, "coffee ground");

        Category reds = category(wine, 30, 0, "Red Wine");
        Category whites = category(wine, 31, 0, "White Wine");
        Category craft = category(wine, 32, 0, "Craft Beer");
        Special wineWeek = special(wine, 4, "Wine of the Week", "Wine of the week");
        for (Product p : new Product[]{
                product(wine, reds, "Malbec 75cl", "Andes Ridge", 14.99, 11.99, wineWeek, "wine red malbec"),
                product(wine, reds, "Pinot Noir 75cl", "Côte Verte", 16.50, null, null, "wine red pinot"),
                product(wine, whites, "Sauvignon Blanc 75cl", "Kiwi Bay", 12.99, null, null, "wine white sauvignon"),
                product(wine, whites, "Albariño 75cl", "Rías Baixas", 15.99, 13.49, wineWeek, "wine white albarino"),
                product(wine, craft, "Pale Ale 6 x 330ml", "Galway Hooker", 13.99, null, null, "beer pale ale craft")}) {
            p.ageLimit = 18;
            p.depositFee = p.category == craft ? 0.90 : 0;
        }

        coupon(1, "WELCOME10", "10% off", "10% off your order over €20", 10, 0, 20, false, true, false);
        coupon(2, "FREEDEL", "Free delivery", "Free delivery on orders over €30", 0, 0, 30, true, true, false);
        coupon(3, "SAVE5", "€5 off", "€5 off when you spend €40", 0, 5, 40, false, false, false);
        coupon(4, "PLUSHALF", "Half price first month", "50% off your first membership payment", 50, 0, 0, false, false, true);
        Coupon gift = new Coupon();
        gift.id = 50;
        gift.code = "GIFT5";
        gift.percents = 5;
        gift.minPayment = 20;
        gift.label = "5% off gift cards";
        shop.giftCardCoupons.add(gift);

        plan(1, "Plus Monthly", 1, 7.99, 14, "Free delivery on orders over €30, billed monthly", "Billed €7.99 every month");
        plan(2, "Plus Annual", 12, 69.99, 0, "Free delivery on orders over €30 for a year", "Billed €69.99 every year");

        giftCard("6280000000000011", "1234", 50.0, "Fresh Market Gift Card");
        giftCard("6280000000000029", "5678", 25.0, "Fresh Market Gift Card");
        shop.giftCardTypes.add(1);
        shop.giftCardTypes.add(2);
        shop.giftCardTypes.add(3);

        ClubCard physical = new ClubCard();
        physical.number = "9353000000000017";
        physical.firstName = "Ben";
        physical.lastName = "Byrne";
        physical.dob = "02/14/1990";
        physical.landline = "015550199";
        physical.points = 320;
        physical.refreshed = LocalDateTime.now().minusDays(1).withNano(0);
        Address postal = new Address();
        postal.line1 = "5 Baggot Street Lower";
        postal.town = "Dublin";
        postal.eircode = "D02 F295";
        postal.countryId = 1;
        physical.address = postal;
        shop.clubCards.put(physical.number, physical);

        for (String[] s : new String[][]{{"1", "Facebook"}, {"2", "Instagram"}, {"3", "A friend"}, {"4", "Radio"}, {"5", "Other"}}) {
            shop.socialSources.add(s);
        }
        LocalDate today = LocalDate.now();
        shop.leaflets.add(Json.obj("ID", "leaflet-" + today.getYear() + "-w", "Title", "This week's offers",
                "Description", "Specials across all Fresh Market stores",
                "DateStart", Json.iso(today.minusDays(2).atStartOfDay()), "DateEnd", Json.iso(today.plusDays(5).atStartOfDay()), "Active", true));
        JsonObject banner = Json.obj("ID", 1, "StoreID", 1, "CountryID", 1,
                "StartDate", Json.iso(today.minusDays(2).atStartOfDay()), "EndDate", Json.iso(today.plusDays(5).atStartOfDay()),
                "Name", "Weekly Specials", "RedirectUrl", null);
        shop.banners.add(banner);

        User anna = user(1, "anna@example.com", "Password1!", "Anna", "Murphy", "+353871234567", "06/21/1988");
        anna.phoneVerified = true;
        anna.referralCode = "ANNA5";
        Address home = address(anna, 1, "12 Capel Street", "Apartment 3", "Dublin 1", "D01 K2X4", "Dublin", 1, true);
        home.label = "Home";
        home.instructions = "Ring the top bell";
        address(anna, 2, "40 Pembroke Road", null, "Dublin 4", "D04 V2W7", "Dublin", 1, false).label = "Work";
        anna.deliveryAddressId = 1;
        anna.branchId = 11;
        Card card = new Card();
        card.id = "1";
        card.token = "pm_seed_visa_4242";
        card.last4 = "4242";
        card.label = "Visa •••• 4242";
        card.expiry = "12/30";
        card.type = 1;
        card.primary = true;
        anna.cards.add(card);
        anna.favourites.add(110);
        anna.favourites.add(113);
        ClubCard annaClub = new ClubCard();
        annaClub.number = "9353000000000025";
        annaClub.title = "Ms";
        annaClub.firstName = "Anna";
        annaClub.lastName = "Murphy";
        annaClub.email = anna.email;
        annaClub.mobile = anna.mobile;
        annaClub.dob = anna.dob;
        annaClub.address = home;
        annaClub.digitalVouchers = true;
        annaClub.marketingEmail = true;
        annaClub.terms = true;
        annaClub.points = 1240;
        annaClub.refreshed = LocalDateTime.now().minusHours(6).withNano(0);
        anna.club = annaClub;
        anna.vouchers.add(voucher("V-100201", 1, 5, 30, -3, 20, null, false));
        anna.vouchers.add(voucher("V-100202", 2, 10, 50, -1, 30, null, true));
        anna.vouchers.add(voucher("V-099870", 1, 5, 30, -40, -10, LocalDateTime.now().minusDays(15), false));
        GiftCard annaGift = shop.giftCards.get("6280000000000029");
        annaGift.owner = anna;
        anna.giftCards.add(annaGift);
        anna.stamps = 3;

        Order past = new Order();
        past.id = 1001;
        past.user = anna;
        past.branch = freshDublin;
        past.address = home;
        past.card = card;
        past.slotStart = LocalDate.now().minusDays(2).atTime(18, 0);
        past.slotEnd = past.slotStart.plusHours(1);
        past.placed = past.slotStart.minusDays(1).withHour(20);
        past.completed = past.slotEnd.minusMinutes(15);
        past.lines.add(new Line(shop.products.get(101), 2));
        past.lines.add(new Line(shop.products.get(107), 1));
        past.lines.add(new Line(shop.products.get(111), 1));
        past.substitution = "Substitute with similar";
        past.deliveryPreference = "Leave at the door";
        Shop.Prices prices = shop.prices(anna, past.lines, freshDublin, new Shop.Choice());
        OrderArea.setMoney(past, prices);
        shop.orders.put(past.id, past);

        // Anna's order for tomorrow evening, still open to changes (the live order screens change it)
        Order live = new Order();
        live.id = 1002;
        live.user = anna;
        live.branch = freshDublin;
        live.address = home;
        live.card = card;
        live.slotStart = LocalDate.now().plusDays(1).atTime(18, 0);
        live.slotEnd = live.slotStart.plusHours(1);
        live.placed = LocalDateTime.now().minusHours(1).withNano(0);
        live.lines.add(new Line(shop.products.get(101), 1));
        live.lines.add(new Line(shop.products.get(107), 2));
        OrderArea.setMoney(live, shop.prices(anna, live.lines, freshDublin, new Shop.Choice()));
        shop.orders.put(live.id, live);

        User ben = user(2, "ben@example.com", "Password2!", "Ben", "Byrne", null, null);
        ben.referredBy = "ANNA5";
        anna.referredUsers.add(ben.id);

        // Ben's first order, delivered yesterday and not rated yet; its croissants have sold out since
        Address benHome = address(ben, 3, "5 Baggot Street Lower", null, "Dublin 2", "D02 F295", "Dublin", 1, true);
        ben.deliveryAddressId = benHome.id;
        ben.branchId = anna.branchId;
        Card benCard = new Card();
        benCard.id = "2";
        benCard.token = "pm_seed_mastercard_4444";
        benCard.last4 = "4444";
        benCard.label = "Mastercard •••• 4444";
        benCard.expiry = "08/29";
        benCard.type = 1;
        benCard.primary = true;
        ben.cards.add(benCard);
        Order delivered = new Order();
        delivered.id = 1003;
        delivered.user = ben;
        delivered.branch = freshDublin;
        delivered.address = benHome;
        delivered.card = benCard;
        delivered.slotStart = LocalDate.now().minusDays(1).atTime(12, 0);
        delivered.slotEnd = delivered.slotStart.plusHours(1);
        delivered.placed = delivered.slotStart.minusHours(20);
        delivered.completed = delivered.slotEnd.minusMinutes(10);
        delivered.lines.add(new Line(shop.products.get(108), 1));
        delivered.lines.add(new Line(croissants, 1));
        OrderArea.setMoney(delivered, shop.prices(ben, delivered.lines, freshDublin, new Shop.Choice()));
        shop.orders.put(delivered.id, delivered);
        // Ben's second order, on its way: its delivery slot started half an hour ago
        Order onItsWay = new Order();
        onItsWay.id = 1004;
        onItsWay.user = ben;
        onItsWay.branch = freshDublin;
        onItsWay.address = benHome;
        onItsWay.card = benCard;
        onItsWay.slotStart = LocalDateTime.now().minusMinutes(30).withSecond(0).withNano(0);
        onItsWay.slotEnd = onItsWay.slotStart.plusHours(1);
        onItsWay.placed = onItsWay.slotStart.minusHours(20);
        onItsWay.lines.add(new Line(shop.products.get(101), 1));
        OrderArea.setMoney(onItsWay, shop.prices(ben, onItsWay.lines, freshDublin, new Shop.Choice()));
        shop.orders.put(onItsWay.id, onItsWay);

        // Eve: an account with nothing else yet (no address, card or club card)
        user(3, "eve@example.com", "Password3!", "Eve", "Walsh", null, null);
    }

    private Country country(int id, String name, String iso, String postcodeLabel, String dial, boolean delivers) {
        Country c = new Country();
        c.id = id;
        c.name = name;
        c.iso = iso;
        c.postcodeLabel = postcodeLabel;
        c.dialCode = dial;
        c.delivers = delivers;
        shop.countries.put(id, c);
        return c;
    }

    private City city(int id, String name, Country country, double lat, double lon, String... areas) {
        City c = new City();
        c.id = id;
        c.name = name;
        c.country = country;
        c.lat = lat;
        c.lon = lon;
        for (String a : areas) c.areas.add(a);
        country.cities.add(c);
        shop.cities.put(id, c);
        return c;
    }

    private void street(City c, String line, String area, String postcode) {
        c.streets.add(new String[]{line, area, postcode});
    }

    private Store store(int id, String name, String slug) {
        Store s = new Store();
        s.id = id;
        s.name = name;
        s.slug = slug;
        shop.stores.put(id, s);
        return s;
    }

    private Branch branch(int id, Store s, String name, City city, String street, String phone, int open, int close,
                          double fee, double freeFrom, double minOrder, double minBasket) {
        Branch b = new Branch();
        b.id = id;
        b.store = s;
        b.name = name;
        b.city = city;
        b.street = street;
        b.phone = phone;
        b.lat = city.lat + 0.002 * s.id;
        b.lon = city.lon - 0.002 * s.id;
        b.openHour = open;
        b.closeHour = close;
        b.deliveryFee = fee;
        b.freeDeliveryFrom = freeFrom;
        b.minOrder = minOrder;
        b.minBasket = minBasket;
        s.branches.add(b);
        shop.branches.put(id, b);
        return b;
    }

    private Category category(Store s, int id, int parent, String name) {
        Category c = new Category();
        c.id = id;
        c.parentId = parent;
        c.name = name;
        s.categories.add(c);
        return c;
    }

    private Special special(Store s, int id, String name, String label) {
        Special sp = new Special();
        sp.id = id;
        sp.name = name;
        sp.label = label;
        s.specials.add(sp);
        return sp;
    }

    private Product product(Store s, Category c, String name, String brand, double price, Double specialPrice,
                            Special special, String keywords) {
        Product p = new Product();
        p.id = ++productId;
        p.store = s;
        p.category = c;
        p.name = name;
        p.brand = brand;
        p.price = price;
        p.specialPrice = specialPrice;
        p.special = specialPrice != null ? special : null;
        p.description = name + " from " + brand + ".";
        p.ingredients = c.name.contains("Fruit") || c.name.contains("Veg") ? null : "See pack for ingredients.";
        p.allergy = name.contains("Cheddar") || name.contains("Milk") || name.contains("Butter") ? "Contains milk." : null;
        p.nutrition = null;
        p.unitText = "each";
        p.quantityLimit = 20;
        for (String k : keywords.split(" ")) p.keywords.add(k);
        s.products.add(p);
        shop.products.put(p.id, p);
        return p;
    }

    private void coupon(int id, String code, String label, String description, int percents, double fixed, double min,
                        boolean freeDelivery, boolean show, boolean membership) {
        Coupon c = new Coupon();
        c.id = id;
        c.code = code;
        c.label = label;
        c.description = description;
        c.percents = percents;
        c.fixedAmount = fixed;
        c.minPayment = min;
        c.freeDelivery = freeDelivery;
        c.showInCheckout = show;
        c.forMembership = membership;
        c.voucherType = fixed > 0 ? 1 : 0;
        c.expires = LocalDate.now().plusMonths(3).atStartOfDay();
        shop.coupons.put(id, c);
    }

    private void plan(int id, String name, int months, double amount, int trialDays, String description, String billed) {
        Plan p = new Plan();
        p.id = id;
        p.name = name;
        p.months = months;
        p.amount = amount;
        p.trialDays = trialDays;
        p.allowTrial = trialDays > 0;
        p.description = description;
        p.billed = billed;
        p.countryId = 1;
        shop.plans.put(id, p);
    }

    private void giftCard(String number, String pin, double value, String label) {
        GiftCard g = new GiftCard();
        g.number = number;
        g.pin = pin;
        g.value = value;
        g.label = label;
        g.currency = 0;
        shop.giftCards.put(number, g);
    }

    private User user(int id, String email, String password, String first, String last, String mobile, String dob) {
        User u = new User();
        u.id = id;
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.mobile = mobile;
        u.dob = dob;
        u.emailConfirmed = true;
        u.referralCode = (first + id).toUpperCase();
        shop.users.put(id, u);
        return u;
    }

    private Address address(User u, int id, String line1, String line2, String line3, String eircode, String town,
                            int countryId, boolean primary) {
        Address a = new Address();
        a.id = id;
        a.line1 = line1;
        a.line2 = line2;
        a.line3 = line3;
        a.eircode = eircode;
        a.town = town;
        a.zipName = line3;
        a.county = "Co. " + town;
        a.countryId = countryId;
        a.primary = primary;
        a.confirmed = true;
        shop.locate(a);
        u.addresses.add(a);
        return a;
    }

    private Voucher voucher(String number, int type, double value, double spend, int eligibleDays, int expiryDays,
                            LocalDateTime redeemed, boolean reward) {
        Voucher v = new Voucher();
        v.number = number;
        v.type = type;
        v.value = value;
        v.spend = spend;
        v.eligible = LocalDate.now().plusDays(eligibleDays).atStartOfDay();
        v.expiry = LocalDate.now().plusDays(expiryDays).atStartOfDay();
        v.redeemed = redeemed;
        v.reward = reward;
        v.recordType = reward ? "Reward" : "Points";
        v.promoText = "€" + (int) value + " off when you spend €" + (int) spend;
        return v;
    }
}
