/*
 * Part of the shop backend stand-in (see ShopBackend): the user's orders after checkout. The
 * orders list, live orders and their tracking (status follows the clock against the delivery
 * slot), changing a live order while it is still new, re-ordering into the cart, the invoice and
 * its email (printed to stdout), ratings and tips after delivery, and the order chat tokens.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.backend.Model.Line;
import stubs.backend.Model.Order;
import stubs.backend.Model.Product;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderArea {

    private static final String[] PICKERS = {"Aoife", "Ciarán", "Niamh", "Declan", "Siobhán"};
    private static final String[][] RATE_TAGS = {{"1", "Late delivery"}, {"2", "Missing items"}, {"3", "Poor substitutions"},
            {"4", "On time"}, {"5", "Friendly driver"}, {"6", "Great substitutions"}};

    private final Shop shop;
    private final CartArea cart;

    OrderArea(Shop shop, CartArea cart) {
        this.shop = shop;
        this.cart = cart;
    }

    void register(Router r) {
        r.get("v7/consumer/GetConsumerOrders", this::orders);
        r.get("v7/orderapi/GetOrderProducts", this::orderProducts);
        r.post("v7/orderapi/ReOrder", this::reOrder);
        r.get("v7/orderapi/getorderbasket", this::orderBasket);
        r.get("v7/Consumer/GetOrderData", this::invoice);
        r.post("v7/email/SendEmail", this::emailInvoice);
        r.get("v7/Consumer/GetLiveOrders", this::liveOrders);
        r.get("v7/Consumer/GetLiveOrderDetails", this::liveOrderDetails);
        r.post("v7/Consumer/AddProductToLiveOrder", q -> liveChange(q, false));
        r.post("v7/Consumer/UpdateExistingProductQunatity", q -> liveChange(q, Boolean.TRUE.equals(q.bool("UpdateQuantity"))));
        r.post("v7/Consumer/RemovedProductFromLiveOrder", this::removeFromLiveOrder);
        r.get("v7/orderapi/GetOrderForRate", this::orderForRate);
        r.post("v7/orderapi/RateOrder", this::rate);
        r.post("v7/orderapi/SkipOrderRating", this::skipRating);
        r.get("v7/Twilio/ChatAccessToken", this::chatToken);
        r.post("v7/Twilio/CreateBundleOrderConversation", this::conversation);
    }

    /** Copies the checkout prices onto the order. */
    static void setMoney(Order o, Shop.Prices p) {
        o.subtotal = Json.round(p.subtotal);
        o.deposit = Json.round(p.deposit);
        o.deliveryFee = p.deliveryFee;
        o.supplement = p.supplement;
        o.discount = Json.round(p.discount);
        o.credit = Json.round(p.credit);
        o.tip = p.tip;
        o.tipPercent = p.tipPercent;
        o.total = p.total;
    }

    /**
     * After a change to the lines or the tip: groceries, deposit, supplement and percentage tip
     * follow. Products that have gone out of stock since are left out: the shopper can't pick them.
     */
    static void recompute(Shop shop, Order o) {
        double subtotal = 0, deposit = 0;
        for (Line l : o.lines) {
            if (!shop.inStock(l.product)) continue;
            subtotal += shop.unitPrice(l.product) * l.quantity;
            deposit += l.product.depositFee * l.quantity;
        }
        o.subtotal = Json.round(subtotal);
        o.deposit = Json.round(deposit);
        o.supplement = subtotal < o.branch.minBasket ? Shop.SUPPLEMENT_FEE : 0;
        if (o.customTip != null) o.tip = Json.round(o.customTip);
        else if (o.tipPercent != null) o.tip = Json.round(subtotal * o.tipPercent / 100.0);
        o.discount = Math.min(o.discount, o.subtotal);
        o.total = Json.round(o.subtotal + o.deposit + o.deliveryFee + o.supplement + o.tip - o.discount - o.credit);
    }

    static Line line(Order o, Product p) {
        for (Line l : o.lines) if (l.product == p) return l;
        return null;
    }

    /** Adds to, sets or removes a product of an order that is still new. */
    static JsonObject changeLiveOrder(Shop shop, CartArea cart, User u, Order o, Product p, int quantity, boolean absolute,
                                      Integer addedFrom) {
        if (shop.status(o) != Shop.PLACED) throw ApiError.bad("Order #" + o.id + " can no longer be changed");
        if (p.store != o.branch.store) throw ApiError.bad(p.name + " is not sold at " + o.branch.name);
        Line l = line(o, p);
        int now = absolute ? quantity : (l == null ? 0 : l.quantity) + quantity;
        if (now <= 0) {
            if (l != null) {
                if (o.lines.size() == 1) throw ApiError.bad("An order needs at least one product");
                o.lines.remove(l);
            }
            now = 0;
        } else {
            cart.checkBuyable(u, p, now);
            if (l == null) {
                l = new Line(p, now);
                l.originQuantity = 0;
                l.extra = true;
                l.addedFrom = addedFrom == null ? 0 : addedFrom;
                o.lines.add(l);
            }
            l.quantity = now;
        }
        recompute(shop, o);
        boolean special = p.specialPrice != null && p.specialPrice < p.price;
        return Json.obj("confirmationMessage", now == 0 ? p.name + " was removed from order #" + o.id
                        : p.name + " x " + now + " is in order #" + o.id + ", new total " + Json.euro(o.total),
                "unitPriceTotal", Json.money(p.price * Math.max(now, 1)),
                "specialPriceTotal", special ? Json.money(p.specialPrice * Math.max(now, 1)) : null,
                "message", "success", "quantity", now);
    }

    private Object liveChange(Req r, boolean absolute) {
        User u = r.user();
        Order o = shop.order(u, r.integer("OrderID"));
        Product p = shop.product(r.integer("ProductID"));
        Integer q = r.integer("Quantity");
        return changeLiveOrder(shop, cart, u, o, p, q == null ? 1 : q, absolute, r.integer("AddedFrom"));
    }

    private Object removeFromLiveOrder(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.integer("OrderID"));
        Product p = shop.product(r.integer("ProductID"));
        if (line(o, p) == null) throw ApiError.bad(p.name + " is not in order #" + o.id);
        changeLiveOrder(shop, cart, u, o, p, 0, true, null);
        return IdentityArea.ok();
    }

    private List<Order> ordersOf(User u) {
        List<Order> out = new ArrayList<>();
        for (Order o : shop.orders.values()) if (o.user == u) out.add(o);
        out.sort(Comparator.comparing((Order o) -> o.placed).reversed());
        return out;
    }

    private Object orders(Req r) {
        User u = r.user();
        Integer count = r.qInt("Count");
        Integer index = r.qInt("Index");
        int size = count == null || count <= 0 ? 25 : count;
        int from = (index == null || index < 0 ? 0 : index) * size;
        List<Order> all = ordersOf(u);
        JsonArray list = new JsonArray();
        for (Order o : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            int status = shop.status(o);
            list.add(Json.obj("OrderID", o.id, "Date", o.placed.format(Json.LIST_DATE), "Status", Shop.statusName(status),
                    "StoreBranchID", o.branch.id, "IsActive", status != Shop.COMPLETED, "StatusInt", status,
                    "StoreName", o.branch.store.name, "ShowReceipt", status == Shop.COMPLETED));
        }
        return Json.obj("orders", list);
    }

    private Object orderProducts(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.qInt("OrderID"));
        JsonArray products = new JsonArray();
        boolean anyUnavailable = false;
        for (Line l : o.lines) {
            boolean available = shop.inStock(l.product);
            anyUnavailable |= !available;
            products.add(Json.obj("ProductID", l.product.id, "ProductName", l.product.name,
                    "Price", Json.money(shop.unitPrice(l.product) * l.quantity), "ImageUrl", shop.image(l.product),
                    "Quantity", String.valueOf(l.quantity), "UnavailableText", available ? null : "Out of stock"));
        }
        return Json.obj("order", Json.obj("OrderID", o.id, "StoreBranchID", o.branch.id,
                "UnavailableTitle", anyUnavailable ? "Some products are not available right now" : null, "Products", products));
    }

    private Object reOrder(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.integer("OrderID"));
        Model.Cart c = u.cart;
        if (c.branch != null && c.branch != o.branch && !c.lines.isEmpty()) {
            throw ApiError.bad("Your cart has products from " + c.branch.name + ". Empty your cart to re-order from " + o.branch.name);
        }
        Integer productId = r.integer("ProductID");
        boolean set = Boolean.TRUE.equals(r.bool("UpdateQuantity"));
        List<String> skipped = new ArrayList<>();
        int added = 0;
        for (Line l : o.lines) {
            if (productId != null && l.product.id != productId) continue;
            Line cl = shop.cartLine(u, l.product);
            int quantity = set || cl == null ? l.quantity : cl.quantity + l.quantity;
            if (l.product.quantityLimit > 0) quantity = Math.min(quantity, l.product.quantityLimit);
            try {
                cart.checkBuyable(u, l.product, quantity);
            } catch (ApiError e) {
                skipped.add(l.product.name);
                continue;
            }
            if (cl == null) {
                cl = new Line(l.product, quantity);
                cl.instructions = l.instructions;
                c.lines.add(cl);
            }
            cl.quantity = quantity;
            added++;
        }
        if (added == 0) {
            throw ApiError.bad(productId != null && skipped.isEmpty() ? "This product was not in the order" : "None of these products are available now");
        }
        c.branch = o.branch;
        u.branchId = o.branch.id;
        String message = skipped.isEmpty() ? "success" : "Added " + added + " product(s); not available: " + String.join(", ", skipped);
        return Json.obj("message", message, "success", true, "forceUpdate", false);
    }

    private JsonObject existingProduct(Line l) {
        Product p = l.product;
        boolean special = p.specialPrice != null && p.specialPrice < p.price;
        return Json.obj("ID", p.id, "Name", p.name, "ImageUrl", shop.image(p), "Price", Json.money(p.price),
                "UnitPriceTotal", Json.money(p.price * l.quantity),
                "SpecialPriceTotal", special ? Json.money(p.specialPrice * l.quantity) : null,
                "Quantity", l.quantity, "OriginQuantity", l.originQuantity, "Instructions", l.instructions,
                "SpecialPrice", special ? Json.money(p.specialPrice) : null, "SpecialLabel", special ? p.special.label : null,
                "QuantityLimit", p.quantityLimit, "AddedFrom", l.addedFrom, "Currency", Shop.CURRENCY,
                "Images", new JsonArray(),
                "DepositTaxValue", p.depositFee > 0 ? (float) p.depositFee : null);
    }

    private Object orderBasket(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.qInt("orderid"));
        JsonArray products = new JsonArray(), extra = new JsonArray();
        for (Line l : o.lines) (l.extra ? extra : products).add(existingProduct(l));
        return Json.obj("message", "success", "orederproducts", Json.obj("OrderStatus", shop.status(o), "BranchID", o.branch.id,
                "StoreName", o.branch.store.name, "ExtraItems", extra, "Products", products));
    }

    private Object invoice(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.qInt("orderId"));
        boolean done = shop.status(o) == Shop.COMPLETED;
        JsonArray delivered = new JsonArray(), removed = new JsonArray();
        int ordered = 0, extra = 0;
        for (Line l : o.lines) {
            double unit = shop.unitPrice(l.product);
            JsonObject e = Json.obj("Name", l.product.name, "SubstitutedName", null, "ImageUrl", shop.image(l.product), "IsChanged", l.quantity != l.originQuantity,
                    "TotalPrice", Json.euro(unit * l.quantity), "PriceAndQuntity", l.quantity + " x " + Json.euro(unit),
                    "Instructions", l.instructions,
                    "OriginalPriceAndQuntity", l.quantity != l.originQuantity ? l.originQuantity + " x " + Json.euro(unit) : null,
                    "DepositFee", l.product.depositFee > 0 ? Json.euro(l.product.depositFee * l.quantity) : null);
            (shop.inStock(l.product) ? delivered : removed).add(e);
            ordered++;
            if (l.extra) extra++;
        }
        JsonArray discounts = new JsonArray();
        for (String[] d : o.discounts) discounts.add(Json.obj("Price", d[1], "Text", d[0]));
        if (o.credit > 0) discounts.add(Json.obj("Price", "-" + Json.euro(o.credit), "Text", "Credit"));
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        String address = o.address.line1 + (o.address.line2 != null ? ", " + o.address.line2 : "")
                + (o.address.line3 != null ? ", " + o.address.line3 : "") + (o.address.eircode != null ? ", " + o.address.eircode : "");
        return Json.obj("data", Json.obj("IsFinalInvoice", done, "StoreName", o.branch.store.name,
                "TitleLine1", "Order #" + o.id, "TitleLine2", Shop.dayText(o.slotStart) + " " + o.slotStart.format(hm) + " - " + o.slotEnd.format(hm),
                "TitleLine3", o.branch.name, "DeliveredProducts", delivered,
                "SubstitutionPreference", o.substitution, "DeliveryPreference", o.deliveryPreference,
                "OrderedProductsQuantity", String.valueOf(ordered), "ExtraProductsQuantity", String.valueOf(extra),
                "SubsututedProducts", new JsonArray(), "RemovedProducts", removed, "HasUnavailableProducts", removed.size() > 0,
                "ShowStorePrice", false, "TotalStorePrice", Json.euro(o.subtotal), "DeliveryFee", Json.euro(o.deliveryFee), "ReschedulingFee", null,
                "DeliveryFeeText", o.deliveryFee == 0 ? "Free delivery" : "Delivery fee",
                "TipFee", o.tip > 0 ? Json.euro(o.tip) : null, "TipPercent", o.tipPercent != null ? o.tipPercent + "%" : "",
                "SubtotalText", "Groceries", "SubTotalPrice", Json.euro(o.subtotal), "OutstandingPayment", null,
                "TotalOrderCost", Json.euro(o.total), "CreditedToCustomer", null,
                "SupplementPrice", o.supplement > 0 ? Json.euro(o.supplement) : null, "VatPercentText", "Prices include VAT",
                "ProcessingFee", null, "AuthorizedAmountText", done ? null : Json.euro(o.total) + " is reserved on your card until delivery",
                "Discounts", discounts, "ConsumerName", (u.firstName == null ? "" : u.firstName) + (u.lastName == null ? "" : " " + u.lastName),
                "Address", address, "CardLast4Digits", o.card.last4, "ProcessType", 1,
                "TotalDepositFee", o.deposit > 0 ? Json.euro(o.deposit) : null));
    }

    private Object emailInvoice(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.integer("OrderID"));
        o.emails.add(u.email);
        shop.log("invoice of order " + o.id + " (" + Json.euro(o.total) + ") emailed to " + u.email);
        return IdentityArea.ok();
    }

    private Object liveOrders(Req r) {
        User u = r.user();
        List<Integer> ids = new ArrayList<>();
        boolean chat = false;
        List<Order> live = ordersOf(u);
        live.sort(Comparator.comparing((Order o) -> o.slotStart));
        for (Order o : live) {
            int status = shop.status(o);
            if (status == Shop.COMPLETED) continue;
            ids.add(o.id);
            chat |= status >= Shop.ACCEPTED;
        }
        return Json.obj("message", "success", "orderIds", ids, "onlyWoodies", false, "showConversation", chat);
    }

    private String picker(Order o) {
        return PICKERS[o.id % PICKERS.length];
    }

    private Object liveOrderDetails(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.qInt("orderId"));
        int status = shop.status(o);
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        return Json.obj("orderdetails", Json.obj("OrderID", o.id, "Date", Shop.dayText(o.slotStart),
                "EstimatedTime", o.slotStart.format(hm) + " - " + o.slotEnd.format(hm),
                "CompletedDateTime", status == Shop.COMPLETED ? (o.completed != null ? o.completed : o.slotEnd).format(hm) : null,
                "Status", status, "BranchId", o.branch.id, "ProcessType", 1, "BundleOrderID", (long) o.id,
                "ShowConversation", status >= Shop.ACCEPTED && status != Shop.COMPLETED,
                "PickerName", status >= Shop.ACCEPTED ? picker(o) : null));
    }

    private static JsonArray rateOptions() {
        String[] titles = {"Poor", "Fair", "Good", "Very good", "Excellent"};
        JsonArray options = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonArray tags = new JsonArray();
            for (String[] t : RATE_TAGS) {
                int id = Integer.parseInt(t[0]);
                if ((i <= 3 && id <= 3) || (i >= 4 && id >= 4)) tags.add(Json.obj("ID", id, "Tag", t[1]));
            }
            options.add(Json.obj("RateID", i, "Description", i <= 3 ? "What went wrong?" : "What went well?",
                    "Title", titles[i - 1], "Tags", tags));
        }
        return options;
    }

    private Object orderForRate(Req r) {
        User u = r.user();
        Order found = null;
        for (Order o : ordersOf(u)) {
            if (found == null && shop.status(o) == Shop.COMPLETED && !o.rated && !o.ratingSkipped) found = o;
        }
        JsonObject order = null;
        if (found != null) {
            Integer optionId = null;
            for (com.google.gson.JsonElement t : CartArea.tipOptions()) {
                JsonObject opt = t.getAsJsonObject();
                if (found.tipPercent != null && opt.get("Percent").getAsInt() == found.tipPercent) optionId = opt.get("ID").getAsInt();
            }
            // The order is completed (closed to a tip) once its rating is in or skipped
            order = Json.obj("DeliveryDate", Json.iso(found.slotStart), "Note", found.rateNote, "OrderId", found.id,
                    "PickerName", picker(found), "Rate", found.rate, "AllowToChangeTip", true, "Currency", Shop.CURRENCY,
                    "TipOptionID", optionId, "TipPercent", found.tipPercent,
                    "CustomTip", found.customTip == null ? null : (int) Math.round(found.customTip), "IsOrderCompleted", found.rated || found.ratingSkipped);
        }
        return Json.obj("Order", order, "tipOptions", CartArea.tipOptions(), "rateOptions", rateOptions());
    }

    private Object rate(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.integer("OrderId"));
        if (shop.status(o) != Shop.COMPLETED) throw ApiError.bad("Order #" + o.id + " can be rated once it is delivered");
        Integer rate = r.integer("Rate");
        if (rate == null || rate < 1 || rate > 5) throw ApiError.bad("Please choose a rating from 1 to 5");
        List<Integer> tags = r.ints("RateTagIDs");
        for (Integer t : tags) if (t < 1 || t > RATE_TAGS.length) throw ApiError.bad("Unknown rating tag " + t);
        Integer custom = r.integer("customtip");
        Integer percent = r.integer("tipPercent");
        if ((custom != null && custom < 0) || (percent != null && percent < 0)) throw ApiError.bad("The tip can't be negative");
        if (custom != null) {
            o.customTip = custom.doubleValue();
            o.tipPercent = null;
        } else if (percent != null) {
            o.tipPercent = percent;
            o.customTip = null;
        }
        recompute(shop, o);
        o.rate = rate;
        o.rateNote = r.str("Note");
        o.rateTags.clear();
        o.rateTags.addAll(tags);
        o.rated = true;
        shop.log("order " + o.id + " rated " + rate + "/5, tip " + Json.euro(o.tip) + ", total now " + Json.euro(o.total));
        return IdentityArea.ok();
    }

    private Object skipRating(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.integer("OrderId"));
        o.ratingSkipped = true;
        return IdentityArea.ok();
    }

    private Object chatToken(Req r) {
        User u = r.user();
        return new JsonPrimitive("chat." + u.id + "." + shop.tokens.randomHex(16));
    }

    private Object conversation(Req r) {
        User u = r.user();
        Order o = shop.order(u, r.integer("BundleOrderId"));
        if (shop.status(o) == Shop.COMPLETED) throw ApiError.bad("Order #" + o.id + " is complete");
        if (o.chatId == null) o.chatId = "CH" + shop.tokens.randomHex(16);
        return Json.obj("accesstoken", "chat." + u.id + "." + shop.tokens.randomHex(16), "ChatID", o.chatId);
    }
}
