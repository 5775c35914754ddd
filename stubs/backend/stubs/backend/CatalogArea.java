/*
 * Part of the shop backend stand-in (see ShopBackend): stores, branches, the category tree,
 * category and special product pages, product details and recommendations, search and its
 * suggestions, favourites, leaflets, area look-ups, and the two content files (store list and
 * offers) the app fetches by full URL.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Model.Address;
import stubs.backend.Model.Branch;
import stubs.backend.Model.Category;
import stubs.backend.Model.City;
import stubs.backend.Model.Line;
import stubs.backend.Model.Order;
import stubs.backend.Model.Product;
import stubs.backend.Model.Special;
import stubs.backend.Model.Store;
import stubs.backend.Model.User;
import stubs.backend.Router.ApiError;
import stubs.backend.Router.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class CatalogArea {

    private final Shop shop;

    CatalogArea(Shop shop) {
        this.shop = shop;
    }

    void register(Router r) {
        r.get("v7/store/GetAll", this::allStores);
        r.get("v7/store/GetBranch", this::branch);
        r.get("v7/store/GetUserStoreAditionalInfo", this::additionalInfo);
        r.get("v7/store/GetCategoryTreeForStore/*", this::categoryTree);
        r.get("v7/store/GetCategoryProductsAndSubCategoriesCached", this::categoryPage);
        r.get("v7/Store/GetPreviouslyBoughtProducts", this::previouslyBought);
        r.get("v7/store/GetCategoryForIterable", this::categoryByName);
        r.get("v7/store/ConsumerSearch", this::search);
        r.get("v7/Store/GetSearchKeywords", this::keywords);
        r.get("v7/Store/GetActiveLeaflets", q -> Json.arr(shop.leaflets, l -> {
            JsonObject e = shop.withImage(l, "ThumbnailUrl", "leaflets");
            e.addProperty("PdfLinkUrl", shop.base + "leaflets/" + l.get("ID").getAsString() + ".pdf");
            return e;
        }));
        r.get("v7/Store/GetAreaBy", this::area);
        r.get("v7/store/GetAmplitudeDetailsBy", this::branchDetails);
        r.get("v7/product/GetProductDetails", this::productDetails);
        r.post("v7/Product/GetProductRecommendations", this::recommendations);
        r.get("v7/Favorite/GetFavorites", this::favourites);
        r.post("v7/Favorite/Add", q -> favourite(q, true));
        r.post("v7/Favorite/Delete", q -> favourite(q, false));
        r.get("json/storeData.json", this::storeList);
        r.get("json/groceryOffers.json", this::offers);
    }

    private JsonObject storeEntity(Branch b) {
        return Json.obj("ID", b.id, "StoreID", b.store.id, "Name", b.store.name, "LogoUrl", shop.image("stores", b.store.id));
    }

    private Object allStores(Req r) {
        User u = r.userOrNull();
        Address a = shop.deliveryAddress(u);
        JsonArray stores = new JsonArray();
        for (Branch b : shop.branchesFor(a)) stores.add(storeEntity(b));
        return Json.obj("stores", stores,
                "primaryAddress", a == null ? null : a.line1 + (a.line3 != null ? ", " + a.line3 : ""),
                "promotionBanners", shop.banners.isEmpty() ? null : shop.withImage(shop.banners.get(0), "ImageUrl", "banners"), "message", "success");
    }

    /** The branch of a store that serves the user's delivery address, else its first branch. */
    private Branch branchOf(Store s, User u) {
        Address a = shop.deliveryAddress(u);
        for (Branch b : s.branches) if (a != null && shop.delivers(b, a)) return b;
        return s.branches.get(0);
    }

    private Object branch(Req r) {
        Store s = shop.store(r.q("storeId"));
        if (s == null) throw ApiError.notFound("Store not found");
        return Json.obj("store", storeEntity(branchOf(s, r.userOrNull())));
    }

    private Object additionalInfo(Req r) {
        User u = r.userOrNull();
        Branch b = shop.branch(r.qInt("BranchID"));
        JsonArray banners = new JsonArray();
        for (JsonObject banner : shop.banners) if (banner.get("StoreID").getAsInt() == b.store.id) banners.add(shop.withImage(banner, "ImageUrl", "banners"));
        JsonArray quantities = new JsonArray();
        if (u != null && u.cart.branch == b) {
            for (Line l : u.cart.lines) quantities.add(Json.obj("ProductID", l.product.id, "Quantity", l.quantity));
        }
        int soon = 0;
        for (Shop.Slot s : shop.slots(b, null)) if (s.start.toLocalDate().isBefore(java.time.LocalDate.now().plusDays(2))) soon++;
        return Json.obj("storeLogoUrl", shop.image("stores", b.store.id), "promotionBanners", banners,
                "hasPreviousOrder", u != null && !ordersAt(u, b.store).isEmpty(),
                "cartItemsCount", u == null ? 0 : u.cart.lines.size(), "productsQuantity", quantities,
                "highDemandMessage", soon < 5 ? "High demand: only a few delivery slots are left in the next two days" : null);
    }

    private List<Order> ordersAt(User u, Store s) {
        List<Order> out = new ArrayList<>();
        for (Order o : shop.orders.values()) if (o.user == u && o.branch.store == s) out.add(o);
        return out;
    }

    private Object categoryTree(Req r) {
        Branch b = shop.branch(Json.toInt(r.pathParam));
        JsonArray tree = new JsonArray();
        for (Special sp : b.store.specials) {
            tree.add(Json.obj("ID", 1000 + sp.id, "Name", sp.name, "ParentID", 0, "ImageUrl", shop.image("specials", sp.id), "SpecialID", sp.id));
        }
        for (Category c : b.store.categories) {
            tree.add(Json.obj("ID", c.id, "Name", c.name, "ParentID", c.parentId, "ImageUrl", shop.image("categories", c.id), "SpecialID", 0));
        }
        return Json.obj("StoreCategoryTree", tree);
    }

    private static List<Product> specialProducts(Store s, Special sp) {
        List<Product> out = new ArrayList<>();
        for (Product p : s.products) if (p.special == sp) out.add(p);
        return out;
    }

    private Object categoryPage(Req r) {
        User u = r.userOrNull();
        Branch b = shop.branch(r.qInt("BranchID"));
        Store s = b.store;
        Integer categoryId = r.qInt("CategoryID");
        Integer specialId = r.qInt("SpecialID");
        JsonArray list = new JsonArray();
        boolean last = true;
        if (specialId != null && specialId != 0) {
            Special sp = s.specials.stream().filter(x -> x.id == specialId).findFirst()
                    .orElseThrow(() -> ApiError.notFound("Special not found"));
            list.add(shop.categoryJson(u, sp.id, sp.name, sp.id, specialProducts(s, sp)));
        } else if (categoryId != null) {
            Category c = s.categories.stream().filter(x -> x.id == categoryId).findFirst()
                    .orElseThrow(() -> ApiError.notFound("Category not found"));
            List<Category> children = new ArrayList<>();
            for (Category x : s.categories) if (x.parentId == c.id) children.add(x);
            if (children.isEmpty()) {
                list.add(shop.categoryJson(u, c.id, c.name, null, shop.productsOf(s, c)));
            } else {
                last = false;
                for (Category x : children) list.add(shop.categoryJson(u, x.id, x.name, null, shop.productsOf(s, x)));
            }
        } else {
            last = false;
            for (Special sp : s.specials) list.add(shop.categoryJson(u, sp.id, sp.name, sp.id, specialProducts(s, sp)));
            for (Category c : s.categories) {
                if (c.parentId == 0) list.add(shop.categoryJson(u, c.id, c.name, null, shop.productsOf(s, c)));
            }
        }
        return Json.obj("store", Json.obj("ID", b.id, "StoreID", s.id, "StoreName", s.name, "IsLastCategory", last,
                "CategoryProductsAndSubCategories", list, "PreviouslyBoughtProducts", new JsonArray()));
    }

    /** Products grouped under their category, in catalogue order. */
    private JsonArray grouped(User u, Iterable<Product> items, Order o) {
        Map<Category, List<Product>> groups = new LinkedHashMap<>();
        for (Product p : items) groups.computeIfAbsent(p.category, k -> new ArrayList<>()).add(p);
        JsonArray list = new JsonArray();
        for (Map.Entry<Category, List<Product>> e : groups.entrySet()) {
            if (o == null) {
                list.add(shop.categoryJson(u, e.getKey().id, e.getKey().name, null, e.getValue()));
                continue;
            }
            JsonArray products = new JsonArray();
            int inOrder = 0;
            for (Product p : e.getValue()) {
                Line l = orderLine(o, p);
                if (l.quantity > 0) inOrder++;
                products.add(shop.productJson(u, p, l));
            }
            list.add(Json.obj("ID", e.getKey().id, "Name", e.getKey().name, "ImageUrl", shop.image("categories", e.getKey().id), "ItemsInCartCount", inOrder,
                    "SpecialID", null, "IsSpecial", false, "Products", products));
        }
        return list;
    }

    private static Line orderLine(Order o, Product p) {
        for (Line l : o.lines) if (l.product == p) return l;
        return new Line(p, 0);
    }

    private Object previouslyBought(Req r) {
        User u = r.user();
        Branch b = shop.branch(r.qInt("branchID"));
        Set<Product> bought = new LinkedHashSet<>();
        List<Order> past = ordersAt(u, b.store);
        past.sort(Comparator.comparing((Order o) -> o.placed).reversed());
        for (Order o : past) for (Line l : o.lines) bought.add(l.product);
        return Json.obj("store", Json.obj("ID", b.id, "StoreID", b.store.id, "StoreName", b.store.name, "IsLastCategory", true,
                "CategoryProductsAndSubCategories", new JsonArray(), "PreviouslyBoughtProducts", grouped(u, bought, null)));
    }

    private Object categoryByName(Req r) {
        User u = r.userOrNull();
        Store s = shop.store(r.q("storeId"));
        String name = r.q("categoryName");
        if (s == null || name == null) throw ApiError.notFound("Category not found");
        Branch b = branchOf(s, u);
        Integer categoryId = null, specialId = null;
        String found = null;
        for (Category c : s.categories) if (c.name.equalsIgnoreCase(name.trim())) { categoryId = c.id; found = c.name; }
        for (Special sp : s.specials) if (found == null && sp.name.equalsIgnoreCase(name.trim())) { specialId = sp.id; found = sp.name; }
        if (found == null) throw ApiError.notFound("Category not found");
        return Json.obj("data", Json.obj("StoreId", s.id, "CategoryId", categoryId, "BranchId", b.id, "StoreName", s.name,
                "CityId", b.city.id, "CategoryName", found, "CityName", b.city.name, "SpecialID", specialId));
    }

    private static boolean matches(Product p, String query) {
        String hay = (p.name + " " + p.brand + " " + p.category.name + " " + String.join(" ", p.keywords)).toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty() && !hay.contains(w)) return false;
        return !query.isBlank();
    }

    private Object search(Req r) {
        User u = r.userOrNull();
        Branch b = shop.branch(r.qInt("branchID"));
        String query = Json.decodeText(r.q("encodedSearchString"));
        if (query == null) throw ApiError.bad("encodedSearchString is required");
        Integer orderId = r.qInt("orderId");
        Order o = orderId == null || u == null ? null : shop.order(u, orderId);
        List<Product> found = new ArrayList<>();
        for (Product p : b.store.products) if (matches(p, query)) found.add(p);
        return Json.obj("CategoryProducts", Json.obj("CategoryProductsAndSubCategories", grouped(u, found, o)));
    }

    private Object keywords(Req r) {
        Branch b = shop.branch(r.qInt("branchID"));
        String text = r.q("text");
        if (text == null || text.isBlank()) return Json.obj("message", "success", "extraLimitMessage", null, "seacrTerms", new JsonArray());
        String t = text.trim().toLowerCase(Locale.ROOT);
        TreeSet<String> terms = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Product p : b.store.products) {
            if (p.name.toLowerCase(Locale.ROOT).contains(t)) terms.add(p.name);
            for (String k : p.keywords) if (k.toLowerCase(Locale.ROOT).startsWith(t)) terms.add(k);
        }
        boolean more = Boolean.TRUE.equals(Shop.boolOrNull(r, "ViewMore"));
        List<String> list = new ArrayList<>(terms);
        int limit = more ? 30 : 5;
        String extra = !more && list.size() > limit ? "See all " + list.size() + " results for \"" + text.trim() + "\"" : null;
        return Json.obj("message", "success", "extraLimitMessage", extra,
                "seacrTerms", Json.arr(list.subList(0, Math.min(limit, list.size())), x -> x));
    }

    private Object area(Req r) {
        User u = r.user();
        Address a = shop.address(u, r.qInt("addressID"));
        City c = shop.cityOf(a);
        if (c == null) return Json.obj("data", null);
        String area = c.name;
        int index = 0;
        for (int i = 0; i < c.areas.size(); i++) {
            String ar = c.areas.get(i);
            if (ar.equalsIgnoreCase(a.zipName) || ar.equalsIgnoreCase(a.line3) || ar.equalsIgnoreCase(a.dependentLocality)) {
                area = ar;
                index = i + 1;
            }
        }
        return Json.obj("data", Json.obj("AreaName", area, "AreaID", c.id + "-" + index));
    }

    private Object branchDetails(Req r) {
        Branch b = shop.branch(r.qInt("branchID"));
        return Json.obj("data", Json.obj("StoreID", b.store.id, "StoreName", b.store.name, "CityID", b.city.id, "CityName", b.city.name));
    }

    private Object productDetails(Req r) {
        User u = r.userOrNull();
        Product p = shop.product(r.qInt("ProductID", "productId", "ID"));
        Integer orderId = r.qInt("OrderID", "orderId");
        Order o = orderId == null || u == null ? null : shop.order(u, orderId);
        Line l = o != null ? orderLine(o, p) : null;
        JsonObject e = shop.productJson(u, p, l);
        return Json.obj("ProductDetails", Json.obj("ID", p.id, "Name", p.name, "ImageDetailUrl", shop.image(p),
                "Description", p.description, "Price", e.get("Price"),
                "Quantity", (double) e.get("Quantity").getAsInt(), "Instructions", e.get("Instructions"),
                "IsPermanent", e.get("IsPermanent"), "SpecialPrice", e.get("SpecialPrice"), "SpecialLabel", e.get("SpecialLabel"),
                "SpecialCategoryID", e.get("SpecialCategoryID"), "LastAvailableDate", null,
                "UnAvailableMessage", e.get("UnAvailableMessage"), "QuantityLimit", p.quantityLimit, "AgeLimit", p.ageLimit,
                "Ingredients", p.ingredients, "Allergy", p.allergy, "Nutrition", p.nutrition, "Images", e.get("Images"),
                "EstPriceUnitText", null, "PriceIncludeVM", null, "Currency", Shop.CURRENCY,
                "Favorite", u != null && u.favourites.contains(p.id), "StoreID", p.store.id,
                "BaseUnitPriceText", Shop.CURRENCY + Json.money(shop.unitPrice(p)) + " " + p.unitText,
                "ProcessType", 1, "NutritionProfiles", null, "DepositTaxValue", e.get("DepositTaxValue")),
                "message", "success");
    }

    private Object recommendations(Req r) {
        User u = r.userOrNull();
        Integer productId = r.integer("ProductID");
        Integer branchId = r.integer("BranchID");
        Integer orderId = r.integer("OrderId");
        // Products to add to a live order come from the order's store
        if (branchId == null && productId == null && orderId != null && u != null) branchId = shop.order(u, orderId).branch.id;
        // The cart's suggestions (only a ShoppingCartLocation) come from the store of the user's cart
        if (branchId == null && productId == null && orderId == null && u != null) branchId = u.cart.branch != null ? u.cart.branch.id : u.branchId;
        Store s = branchId != null ? shop.branch(branchId).store : productId != null ? shop.product(productId).store : null;
        if (s == null) throw ApiError.bad("BranchID is required");
        List<Product> out = new ArrayList<>();
        if (productId != null) {
            Product p = shop.product(productId);
            for (Product x : s.products) if (x != p && x.category == p.category && shop.inStock(x)) out.add(x);
            for (Product x : s.products) {
                if (x != p && !out.contains(x) && x.category.parentId != 0 && x.category.parentId == p.category.parentId && shop.inStock(x)) out.add(x);
            }
        } else {
            Map<Product, Integer> counts = new LinkedHashMap<>();
            for (Order o : shop.orders.values()) {
                for (Line l : o.lines) if (l.product.store == s) counts.merge(l.product, l.quantity, Integer::sum);
            }
            counts.entrySet().stream().sorted(Map.Entry.<Product, Integer>comparingByValue().reversed())
                    .forEach(e -> out.add(e.getKey()));
            for (Product x : s.products) if (!out.contains(x) && (x.special != null || x.featured)) out.add(x);
            out.removeIf(x -> !shop.inStock(x) || (u != null && shop.cartQuantity(u, x) > 0));
        }
        // An order's suggestions carry the quantity each has in the order (none for one not in it)
        Order o = productId == null && orderId != null && u != null ? shop.order(u, orderId) : null;
        JsonArray list = new JsonArray();
        for (Product x : out.subList(0, Math.min(8, out.size()))) {
            Line inOrder = o == null ? null : OrderArea.line(o, x);
            list.add(shop.productJson(u, x, o == null ? null : inOrder != null ? inOrder : new Line(x, 0)));
        }
        return Json.obj("popularProducts", list, "message", "success");
    }

    private JsonObject favouriteJson(User u, Product p) {
        JsonObject e = shop.productJson(u, p, null);
        return Json.obj("ID", p.id, "Name", p.name, "ImageUrl", shop.image(p), "ImageDetailUrl", shop.image(p), "Description", p.description,
                "PriceDecimal", e.get("Price"), "Price", e.get("Price"), "Quantity", e.get("Quantity"),
                "Instructions", e.get("Instructions"), "SpecialPriceDecimal", e.get("SpecialPrice"),
                "SpecialPrice", e.get("SpecialPrice"), "SpecialLabel", e.get("SpecialLabel"), "SpecialQty", null,
                "FreeQty", 0, "SpecialType", p.special != null ? "Price" : null, "SpecialTypeID", p.special != null ? 1 : null,
                "SpecialCategoryID", e.get("SpecialCategoryID"), "LastAvailableDate", null,
                "unAvailableMessage", e.get("UnAvailableMessage"), "BrandName", p.brand, "SearchScore", null,
                "QuantityLimit", p.quantityLimit, "AgeLimit", p.ageLimit, "PromotionType", null, "Images", e.get("Images"),
                "Currency", Shop.CURRENCY, "AddedFrom", e.get("AddedFrom"), "IsFeatured", p.featured,
                "DepositTaxValue", e.get("DepositTaxValue"));
    }

    private Object favourites(Req r) {
        User u = r.user();
        Integer storeId = r.qInt("storeID");
        Integer branchId = r.qInt("branchId");
        Store s = storeId != null && shop.stores.containsKey(storeId) ? shop.stores.get(storeId) : shop.branch(branchId).store;
        JsonArray active = new JsonArray(), inactive = new JsonArray();
        for (Integer id : u.favourites) {
            Product p = shop.products.get(id);
            if (p == null || p.store != s) continue;
            (shop.inStock(p) ? active : inactive).add(favouriteJson(u, p));
        }
        return Json.obj("message", "success", "storeName", s.name,
                "unavailableMessage", inactive.size() > 0 ? "Some of your favourites are not available right now" : null,
                "favorites", active, "inActiveFavorites", inactive);
    }

    private Object favourite(Req r, boolean add) {
        User u = r.user();
        Product p = shop.product(r.integer("ProductID"));
        if (add) {
            u.favourites.add(p.id);
        } else if (!u.favourites.remove(p.id)) {
            throw ApiError.bad("This product is not in your favourites");
        }
        return Json.obj("productId", (long) p.id, "message", "success");
    }

    private Object storeList(Req r) {
        JsonArray ireland = new JsonArray(), spain = new JsonArray(), uk = new JsonArray();
        for (Branch b : shop.branches.values()) {
            String hours = String.format("%02d:00 - %02d:00", b.openHour, b.closeHour);
            JsonObject week = Json.obj("monOpenTimes", hours, "tueOpenTimes", hours, "wedOpenTimes", hours,
                    "thuOpenTimes", hours, "friOpenTimes", hours, "satOpenTimes", hours, "sunOpenTimes", hours);
            JsonObject e = Json.obj("id", b.id, "name", b.name, "address1", b.street, "address2", null, "address3", null,
                    "city", b.city.name, "county", "Co. " + b.city.name, "postcode", "", "phone", b.phone,
                    "longitude", b.lon, "latitude", b.lat, "countryRegion", b.city.country.name, "worldRegion", "Europe",
                    "services", Json.arr("Delivery", b.store.name),
                    "storeOpenTimes", Json.obj("home", null, "grocery", week, "seasonal", null));
            String iso = b.city.country.iso;
            (iso.equals("IE") ? ireland : iso.equals("ES") ? spain : uk).add(e);
        }
        return Json.obj("ireland", ireland, "spain", spain, "unitedKingdom", uk);
    }

    private Object offers(Req r) {
        JsonArray brands = new JsonArray(), fresh = new JsonArray(), featured = new JsonArray();
        for (Product p : shop.products.values()) {
            if (p.special == null || !shop.inStock(p)) continue;
            JsonObject e = Json.obj("imageUrl", shop.image(p), "productName", p.name, "priceWas", Json.euro(p.price),
                    "priceNow", Json.euro(p.specialPrice));
            String top = p.category.parentId == 0 ? p.category.name : "";
            for (Category c : p.store.categories) if (c.id == p.category.parentId) top = c.name;
            boolean isFresh = top.contains("Fruit") || top.contains("Bakery") || top.contains("Dairy");
            (isFresh ? fresh : brands).add(e);
            if (p.featured) featured.add(e);
        }
        JsonObject leaflet = shop.leaflets.isEmpty() ? Json.obj() : shop.leaflets.get(0);
        // "View all offers" (the header's link and the bottom button) opens this week's leaflet
        String all = leaflet.has("ID") ? shop.base + "leaflets/" + leaflet.get("ID").getAsString() + ".pdf" : null;
        return Json.obj("groceryBrands", block(leaflet, brands), "freshFood", block(leaflet, fresh),
                "seasonal", featured.size() > 0 ? block(leaflet, featured) : null, "competition", null,
                "links", all == null ? null : Json.obj("top", all, "bottom", all));
    }

    private static JsonObject block(JsonObject leaflet, JsonArray products) {
        return Json.obj("dateStart", leaflet.get("DateStart"), "dateEnd", leaflet.get("DateEnd"), "products", products);
    }
}
