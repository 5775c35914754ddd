/*
 * Extension properties give the store, product, gift-card and loyalty entities' capitalized fields
 * lower-camel names, each getter returning its field unchanged with the same type and nullability.
 * Callers therefore write entity.storeID where the field is StoreID. One property also writes back
 * to its field. A GiftCard function passes its five arguments in the same order to the domain
 * GiftCard constructor. All of it is internal, so only this module sees these names.
 */
package app.remote

import eu.garlatra.customer.data.entities.CategoryProductsAndSubCategoriesEntity
import eu.garlatra.customer.data.entities.CategoryProductsEntity
import eu.garlatra.customer.data.entities.ProductEntity
import eu.garlatra.customer.data.entities.ProductsQuantityEntity
import eu.garlatra.customer.data.entities.PromotionBannerEntity
import eu.garlatra.customer.data.entities.SearchEntity
import eu.garlatra.customer.data.entities.StoreCategoryEntity
import eu.garlatra.customer.data.entities.StoreCategoryIterableEntity
import eu.garlatra.customer.data.entities.StoreCategoryTreeBody
import eu.garlatra.customer.data.entities.StoreDataCachedEntity
import eu.garlatra.customer.data.entities.StoreEntity
import eu.garlatra.customer.data.entities.StoreLeafletEntity
import eu.garlatra.customer.data.entities.GiftCardEntity
import eu.garlatra.customer.data.entities.VoucherEntity
import eu.garlatra.customer.data.entities.QuanomexSummaryResponseBody
import eu.garlatra.customer.data.entities.QuanomexGiftCardActiveTotalValueEntity
import eu.garlatra.customer.data.entities.QuanomexVouchersResponseBody
import eu.garlatra.customer.data.entities.GetUserStarsResponseBody

/*
 * The fields of the store and loyalty entities under the names the store and card repositories and
 * the store converters read them by; the entities keep their wire spelling.
 */

internal val StoreLeafletEntity.title: String?
    get() = Title
/**
 * The leaflet properties are all nullable, so callers handle a missing title, link, thumbnail,
 * description, date or flag themselves.
 */
internal val StoreLeafletEntity.pdfLinkUrl: String?
    get() = PdfLinkUrl
internal val StoreLeafletEntity.thumbnailUrl: String?
    get() = ThumbnailUrl
internal val StoreLeafletEntity.description: String?
    get() = Description
/**
 * The dates stay strings here; no parsing or format check happens on the way through.
 */
internal val StoreLeafletEntity.dateStart: String?
    get() = DateStart
internal val StoreLeafletEntity.dateEnd: String?
    get() = DateEnd
/**
 * Being a nullable Boolean, active cannot stand alone in an if; callers compare it with true or
 * give a default.
 */
internal val StoreLeafletEntity.active: Boolean?
    get() = Active

/**
 * Every id of the iterable category entity is a nullable Int, unlike the non-null ids of
 * StoreCategoryEntity below.
 */
internal val StoreCategoryIterableEntity.storeId: Int?
    get() = StoreId
internal val StoreCategoryIterableEntity.categoryId: Int?
    get() = CategoryId
internal val StoreCategoryIterableEntity.branchId: Int?
    get() = BranchId
internal val StoreCategoryIterableEntity.storeName: String?
    get() = StoreName
internal val StoreCategoryIterableEntity.cityId: Int?
    get() = CityId
internal val StoreCategoryIterableEntity.categoryName: String?
    get() = CategoryName
internal val StoreCategoryIterableEntity.cityName: String?
    get() = CityName
/**
 * specialID keeps the capital ID while storeId and categoryId do not, so both spellings occur on
 * one entity.
 */
internal val StoreCategoryIterableEntity.specialID: Int?
    get() = SpecialID

/**
 * Search results reach the sections in two nullable steps: categoryProducts, then
 * categoryProductsAndSubCategories.
 */
internal val SearchEntity.categoryProducts: CategoryProductsEntity?
    get() = CategoryProducts

internal val CategoryProductsEntity.categoryProductsAndSubCategories: List<CategoryProductsAndSubCategoriesEntity>?
    get() = CategoryProductsAndSubCategories

/**
 * StoreEntity's three properties are non-null, so reading them needs no null check.
 */
internal val StoreEntity.storeID: Int
    get() = StoreID
internal val StoreEntity.name: String
    get() = Name
internal val StoreEntity.logoUrl: String
    get() = LogoUrl

internal val StoreCategoryTreeBody.storeCategoryTree: List<StoreCategoryEntity>?
    get() = StoreCategoryTree

/**
 * name is declared on several entities; Kotlin picks the one for the receiver's static type, so
 * the same call reads a different field per entity.
 */
internal val StoreCategoryEntity.name: String
    get() = Name
internal val StoreCategoryEntity.parentID: Int
    get() = ParentID
internal val StoreCategoryEntity.imageUrl: String
    get() = ImageUrl
internal val StoreCategoryEntity.specialID: Int
    get() = SpecialID

/**
 * The cached store data holds two nullable lists of the same section entity: the category sections
 * and the previously bought products.
 */
internal val StoreDataCachedEntity.categoryProductsAndSubCategories: List<CategoryProductsAndSubCategoriesEntity>?
    get() = CategoryProductsAndSubCategories
internal val StoreDataCachedEntity.previouslyBoughtProducts: List<CategoryProductsAndSubCategoriesEntity>?
    get() = PreviouslyBoughtProducts
internal val StoreDataCachedEntity.storeID: Int
    get() = StoreID
internal val StoreDataCachedEntity.storeName: String
    get() = StoreName
internal val StoreDataCachedEntity.isLastCategory: Boolean
    get() = IsLastCategory

/**
 * products is nullable, so readers must treat an absent list apart from an empty one.
 */
internal val CategoryProductsAndSubCategoriesEntity.products: List<ProductEntity>?
    get() = Products
internal val CategoryProductsAndSubCategoriesEntity.name: String
    get() = Name
internal val CategoryProductsAndSubCategoriesEntity.specialID: Int?
    get() = SpecialID
internal val CategoryProductsAndSubCategoriesEntity.isSpecial: Boolean?
    get() = IsSpecial

/**
 * Both the product id and its quantity are non-null Int.
 */
internal val ProductsQuantityEntity.productID: Int
    get() = ProductID
internal val ProductsQuantityEntity.quantity: Int
    get() = Quantity

/**
 * Every promotion banner field is nullable, the start and end dates being plain strings.
 */
internal val PromotionBannerEntity.storeID: Int?
    get() = StoreID
internal val PromotionBannerEntity.countryID: Int?
    get() = CountryID
internal val PromotionBannerEntity.startDate: String?
    get() = StartDate
internal val PromotionBannerEntity.endDate: String?
    get() = EndDate
internal val PromotionBannerEntity.name: String?
    get() = Name
internal val PromotionBannerEntity.imageUrl: String?
    get() = ImageUrl
internal val PromotionBannerEntity.redirectUrl: String?
    get() = RedirectUrl

/**
 * quantity is the only var here: reading and writing go straight to the entity's Quantity field,
 * so a write changes the one object every holder of that reference sees.
 */
internal var ProductEntity.quantity: Int
    get() = Quantity
    set(value) {
        Quantity = value
    }

/**
 * The number and pin are non-null strings; of the gift card's fields only the label is nullable.
 */
internal val GiftCardEntity.giftCardNumber: String
    get() = GiftCardNumber
internal val GiftCardEntity.giftCardPin: String
    get() = GiftCardPin
internal val GiftCardEntity.giftCardValue: Double
    get() = GiftCardValue
internal val GiftCardEntity.giftCardLabel: String?
    get() = GiftCardLabel
/**
 * The currency is an Int field here and on the gift-card totals below, not a currency string.
 */
internal val GiftCardEntity.giftCardCurrency: Int
    get() = GiftCardCurrency

/**
 * The gift-card totals come as a nullable list of value-and-currency entries, while the voucher
 * total is a single non-null Double.
 */
internal val QuanomexSummaryResponseBody.giftCardTotalActiveValues: List<QuanomexGiftCardActiveTotalValueEntity>?
    get() = GiftCardTotalActiveValues
internal val QuanomexSummaryResponseBody.voucherTotalActiveValue: Double
    get() = VoucherTotalActiveValue
internal val QuanomexSummaryResponseBody.welcomeVoucherReceived: Boolean?
    get() = WelcomeVoucherReceived

internal val QuanomexGiftCardActiveTotalValueEntity.value: Double
    get() = Value
internal val QuanomexGiftCardActiveTotalValueEntity.currency: Int
    get() = Currency

/**
 * Vouchers arrive as three separate nullable lists; combining them is left to callers.
 */
internal val QuanomexVouchersResponseBody.vouchers: List<VoucherEntity>?
    get() = Vouchers
internal val QuanomexVouchersResponseBody.rewardVouchers: List<VoucherEntity>?
    get() = RewardVouchers
internal val QuanomexVouchersResponseBody.returnVouchers: List<VoucherEntity>?
    get() = ReturnVouchers

internal val GetUserStarsResponseBody.description: String?
    get() = Description
/**
 * Both the array and each slot may be null; currentIndex is a Byte, so callers must call toInt()
 * before indexing stars with it.
 */
internal val GetUserStarsResponseBody.stars: Array<Boolean?>?
    get() = Stars
internal val GetUserStarsResponseBody.currentIndex: Byte?
    get() = CurrentIndex
internal val GetUserStarsResponseBody.info: String?
    get() = Info

/** A gift card built with the field names of its entity, as the gift-card calls build it. */
internal fun GiftCard(
    giftCardNumber: String,
    giftCardPin: String,
    giftCardValue: Double,
    giftCardLabel: String?,
    giftCardCurrency: Int
) = eu.garlatra.customer.domain.models.GiftCard(giftCardNumber, giftCardPin, giftCardValue, giftCardLabel, giftCardCurrency)
