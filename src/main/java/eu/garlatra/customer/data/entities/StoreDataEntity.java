/*
 * Immutable store record with identifiers, opening times as text, an open flag, name, logos,
 * description, a count, a last-category flag, order ids, nested specials and freebies entities,
 * and a list of category-products entities. Four of its strings are checked for null on
 * construction; every other field may hold whatever the caller passes. Getters return stored
 * references unchanged.
 */
package eu.garlatra.customer.data.entities;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDataEntity {
    /**
     * May be null; nothing in the constructor checks it.
     */
    private final List<CategoryProductsAndSubCategoriesEntity> CategoryProductsAndSubCategories;
    /**
     * Primitive, so an absent value arrives as 0 rather than null.
     */
    private final int Count;
    private final String Description;
    /**
     * Kept as raw text alongside StartTime; no parsing or ordering check between the two happens
     * here.
     */
    private final String EndTime;
    private final FreebiesEntity Freebies;
    /**
     * Held separately from StoreID; the two are stored independently and nothing ties their values
     * together.
     */
    private final int ID;
    private final boolean IsLastCategory;
    private final boolean IsOpened;
    private final String LogoUrl;
    /**
     * Optional, unlike LogoUrl, which is required.
     */
    private final String LogoUrlNew;
    /**
     * Boxed integer list, unchecked, so both the list and its elements may be null.
     */
    private final List<Integer> OrderIDs;
    /**
     * Nested entity that may be null, as may Freebies.
     */
    private final SpecialsEntity Specials;
    private final String StartTime;
    private final int StoreID;
    private final String StoreName;

    /**
     * Argument order differs from field declaration order; positional callers must follow this
     * list.
     */
    public StoreDataEntity(int id, int storeId, String startTime, String endTime, boolean isOpened, String storeName, String logoUrl, String logoUrlNew, String description, int count, boolean isLastCategory, List<Integer> orderIds, SpecialsEntity specials, FreebiesEntity freebies, List<CategoryProductsAndSubCategoriesEntity> categoryProductsAndSubCategories) {
        // Only StartTime, EndTime, StoreName and LogoUrl are checked; passing null for any of them
        // fails here before any field is assigned.
        Intrinsics.checkNotNullParameter(startTime, "StartTime");
        Intrinsics.checkNotNullParameter(endTime, "EndTime");
        Intrinsics.checkNotNullParameter(storeName, "StoreName");
        Intrinsics.checkNotNullParameter(logoUrl, "LogoUrl");
        this.ID = id;
        this.StoreID = storeId;
        this.StartTime = startTime;
        this.EndTime = endTime;
        this.IsOpened = isOpened;
        this.StoreName = storeName;
        this.LogoUrl = logoUrl;
        this.LogoUrlNew = logoUrlNew;
        this.Description = description;
        this.Count = count;
        this.IsLastCategory = isLastCategory;
        this.OrderIDs = orderIds;
        this.Specials = specials;
        this.Freebies = freebies;
        this.CategoryProductsAndSubCategories = categoryProductsAndSubCategories;
    }

    public final List<CategoryProductsAndSubCategoriesEntity> getCategoryProductsAndSubCategories() {
        return this.CategoryProductsAndSubCategories;
    }

    public final int getCount() {
        return this.Count;
    }

    public final String getDescription() {
        return this.Description;
    }

    public final String getEndTime() {
        return this.EndTime;
    }

    public final FreebiesEntity getFreebies() {
        return this.Freebies;
    }

    public final int getID() {
        return this.ID;
    }

    public final boolean getIsLastCategory() {
        return this.IsLastCategory;
    }

    public final boolean getIsOpened() {
        return this.IsOpened;
    }

    public final String getLogoUrl() {
        return this.LogoUrl;
    }

    public final String getLogoUrlNew() {
        return this.LogoUrlNew;
    }

    public final List<Integer> getOrderIDs() {
        return this.OrderIDs;
    }

    public final SpecialsEntity getSpecials() {
        return this.Specials;
    }

    public final String getStartTime() {
        return this.StartTime;
    }

    public final int getStoreID() {
        return this.StoreID;
    }

    public final String getStoreName() {
        return this.StoreName;
    }
}
