/*
 * Converts the API's entity objects into the app's domain models, with one extension function per
 * entity. Converters for whole replies are public and most nested pieces are private. A call
 * starts at a public converter or one of the small mapper objects and walks down through the
 * private ones; for example, a cart maps its item group, each of whose product lists maps through
 * toProduct and then toProductImage. No state is kept between calls. A nullable nested entity or
 * list stays null rather than becoming empty, unless a converter calls orEmpty or supplies a
 * fallback.
 */
package app.mapper

import eu.garlatra.customer.data.entities.AddressEntity
import eu.garlatra.customer.data.entities.BMPaymentMethodBodyEntity
import eu.garlatra.customer.data.entities.CartEntity
import eu.garlatra.customer.data.entities.CartItemEntity
import eu.garlatra.customer.data.entities.CategoryProductsAndSubCategoriesEntity
import eu.garlatra.customer.data.entities.CheckoutDiscountEntity
import eu.garlatra.customer.data.entities.CheckoutEntity
import eu.garlatra.customer.data.entities.CheckoutInfoEntity
import eu.garlatra.customer.data.entities.CountryEntity
import eu.garlatra.customer.data.entities.DeliveredProductEntity
import eu.garlatra.customer.data.entities.DiscountEntity
import eu.garlatra.customer.data.entities.ExistingOrderBasketBody
import eu.garlatra.customer.data.entities.ExistingOrderProductsEntity
import eu.garlatra.customer.data.entities.ExistingProductsEntity
import eu.garlatra.customer.data.entities.FavoriteBody
import eu.garlatra.customer.data.entities.FavoriteEntity
import eu.garlatra.customer.data.entities.GarlatraPaymentMethodEntity
import eu.garlatra.customer.data.entities.GiftCardBasketEntity
import eu.garlatra.customer.data.entities.GiftCardBasketItemEntity
import eu.garlatra.customer.data.entities.GiftCardEntity
import eu.garlatra.customer.data.entities.GiftCardPurchaseResponseEntity
import eu.garlatra.customer.data.entities.GiftGardModelPurchaseResponseEntity
import eu.garlatra.customer.data.entities.IncludeInCategoryEntity
import eu.garlatra.customer.data.entities.MarketingEntity
import eu.garlatra.customer.data.entities.OrderBody
import eu.garlatra.customer.data.entities.OrderDataEntity
import eu.garlatra.customer.data.entities.OrderForRateEntity
import eu.garlatra.customer.data.entities.OrderForRateResponseEntity
import eu.garlatra.customer.data.entities.OrderPricesBody
import eu.garlatra.customer.data.entities.OrderProductEntity
import eu.garlatra.customer.data.entities.ProductDetailsEntity
import eu.garlatra.customer.data.entities.ProductEntity
import eu.garlatra.customer.data.entities.ProductImageEntity
import eu.garlatra.customer.data.entities.RateOptionEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.SetupIntentResponseEntity
import eu.garlatra.customer.data.entities.StoreFreeDeliveryEntity
import eu.garlatra.customer.data.entities.SubstitutionPrefEntity
import eu.garlatra.customer.data.entities.TagModelEntity
import eu.garlatra.customer.data.entities.TelmeNiaCheckEntity
import eu.garlatra.customer.data.entities.TelmeNiaRegisterEntity
import eu.garlatra.customer.data.entities.TipOptionEntity
import eu.garlatra.customer.data.entities.WhereDeliverEntity
import eu.garlatra.customer.data.entities.ZipShortEntity
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.CartItem
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.Country
import eu.garlatra.customer.domain.models.DeliveredProduct
import eu.garlatra.customer.domain.models.Discount
import eu.garlatra.customer.domain.models.ExistingOrderBasketResponse
import eu.garlatra.customer.domain.models.ExistingOrderProducts
import eu.garlatra.customer.domain.models.ExistingProducts
import eu.garlatra.customer.domain.models.Favorite
import eu.garlatra.customer.domain.models.FavoriteResponse
import eu.garlatra.customer.domain.models.Footer
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.GiftGardModelPurchaseResponse
import eu.garlatra.customer.domain.models.Header
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.Marketing
import eu.garlatra.customer.domain.models.Order
import eu.garlatra.customer.domain.models.OrderData
import eu.garlatra.customer.domain.models.OrderForRate
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.OrderInvoiceInfo
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.OrderProduct
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.ProductImage
import eu.garlatra.customer.domain.models.RateOption
import eu.garlatra.customer.domain.models.RemovedProduct
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.StoreFreeDelivery
import eu.garlatra.customer.domain.models.SubstitutedProduct
import eu.garlatra.customer.domain.models.SubstitutionPref
import eu.garlatra.customer.domain.models.TagModel
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.domain.models.WhereDeliver
import eu.garlatra.customer.domain.models.ZipShort
import eu.garlatra.customer.data.entities.OrderProductsBody
import eu.garlatra.customer.data.entities.OrderDataBody
import eu.garlatra.customer.data.entities.ValidateTelmeNiaResponseEntity
import eu.garlatra.customer.domain.models.ValidateTelmeNiaResponse

/*
 * Entity -> domain model mappers the repositories (app/remote) call: each model field takes the
 * entity field of the same name (the entities keep the wire's spelling), nested entities and
 * lists of them are mapped the same way.
 */

private fun ProductImageEntity.toProductImage() = ProductImage(
    thumbnail = Thumbnail,
    original = Original,
)

/**
 * Called only inside toProduct, once for each entry of ProductEntity.IncludedIn.
 */
private fun IncludeInCategoryEntity.toIncludeInCategory() = IncludeInCategory(
    categoryName = CategoryName,
    categoryType = CategoryType,
)

/**
 * Public because the cart item lists, the category products and ProductMapper all reuse it. Images
 * and IncludedIn become read-only lists through map, an empty list stays empty, and a missing one
 * stays null.
 */
fun ProductEntity.toProduct() = Product(
    id = ID,
    name = Name,
    imageUrl = ImageUrl,
    imageDetailUrl = ImageDetailUrl,
    description = Description,
    price = Price,
    specialPrice = SpecialPrice,
    unitPriceTotal = UnitPriceTotal,
    specialPriceTotal = SpecialPriceTotal,
    quantity = Quantity,
    instructions = Instructions,
    isPermanent = IsPermanent,
    specialLabel = SpecialLabel,
    specialCategoryID = SpecialCategoryID,
    unAvailableMessage = UnAvailableMessage,
    quantityLimit = QuantityLimit,
    ageLimit = AgeLimit,
    currency = Currency,
    addedFrom = AddedFrom,
    isFeatured = IsFeatured,
    favorite = Favorite,
    images = Images?.map { it.toProductImage() },
    includedIn = IncludedIn?.map { it.toIncludeInCategory() },
    depositTaxValue = DepositTaxValue,
    isRestricted = IsRestricted,
)

/**
 * The three product lists are built with mapTo(ArrayList()), so they come back as ArrayList rather
 * than the plain List most converters here return. Example: a branch with 2 products, 1
 * unavailable product and no Recommendations gives lists of size 2 and 1 and a null
 * recommendations.
 */
private fun CartItemEntity.toCartItem() = CartItem(
    branchId = BranchID,
    branchName = BranchName,
    storeName = StoreName,
    storeID = StoreID,
    products = Products?.mapTo(ArrayList()) { it.toProduct() },
    unAvailableProducts = UnAvailableProducts?.mapTo(ArrayList()) { it.toProduct() },
    recommendations = Recommendations?.mapTo(ArrayList()) { it.toProduct() },
)

/**
 * Reached only from toCart, and only when the cart's StoreFreeDelivery entity is present.
 */
private fun StoreFreeDeliveryEntity.toStoreFreeDelivery() = StoreFreeDelivery(
    minBasket = MinBasket,
    maxDeliveryPrice = MaxDeliveryPrice,
)

/**
 * The cart holds a single item group: cartItems is one entity, not a list, and maps through
 * toCartItem once. A null nested entity leaves the matching model field null.
 */
fun CartEntity.toCart() = Cart(
    cartItems = cartItems?.toCartItem(),
    availableMessage = availableMessage,
    minBasketValue = minBasketValue,
    specialRequest = specialRequest,
    hasPreviousOrder = hasPreviousOrder,
    supplementFee = supplementFee,
    supplementMinBasket = supplementMinBasket,
    membershipStatus = membershipStatus,
    storeFreeDelivery = StoreFreeDelivery?.toStoreFreeDelivery(),
    processType = ProcessType,
    message = message,
)

/**
 * Internal so that AddressMapper.toAddress(AddressEntity) in this module can call it;
 * TelmeNiaRegister and CheckoutInfo also map their addresses here. Latitude and Longitude pass
 * straight through, whereas AddressMapper parses the search entity's coordinates from text.
 */
internal fun AddressEntity.toAddress() = Address(
    id = ID,
    userId = UserId,
    label = Label,
    addressLine1 = AddressLine1,
    addressLine2 = AddressLine2,
    addressLine3 = AddressLine3,
    streetAddress = StreetAddress,
    apartment = Apartment,
    city = City,
    zipName = ZipName,
    encodedDeliveryInstructions = EncodedDeliveryInstructions,
    deliveryInstructions = DeliveryInstructions,
    latitude = Latitude,
    longitude = Longitude,
    isPrimary = IsPrimary,
    eirCode = EirCode,
    countryID = CountryID,
    dependentlocality = Dependentlocality,
    county = County,
    town = Town,
    isValid = IsValid,
    isDeliveryAddress = IsDeliveryAddress,
)

/**
 * The fields are not copied by matching name here: Coeliac feeds glutenFree and Post feeds
 * paperless. Renaming either side means editing these pairings by hand.
 */
private fun MarketingEntity.toMarketing() = Marketing(
    glutenFree = Coeliac,
    email = Email,
    paperless = Post,
    sms = Sms,
    tandC = TandC,
)

/**
 * The nested address and marketing entities are optional. Each is mapped through its own converter
 * when present and left null otherwise.
 */
fun TelmeNiaRegisterEntity.toTelmeNiaRegister() = TelmeNiaRegister(
    address = Address?.toAddress(),
    dateOfBirth = DateOfBirth,
    digitalId = DigitalId,
    emailAddress = EmailAddress,
    firstName = FirstName,
    lastName = LastName,
    marketing = Marketing?.toMarketing(),
    mobilePhone = MobilePhone,
    title = Title,
    telmeNiaNumber = TelmeNiaNumber,
    digitalVouchers = DigitalVouchers,
    userId = UserId,
)

/**
 * A flat copy with no conversion and no defaults, so every null in the entity reaches the model
 * unchanged.
 */
fun TelmeNiaCheckEntity.toTelmeNiaCheck() = TelmeNiaCheck(
    emailExist = EmailExist,
    landlineExist = LandlineExist,
    mobileExist = MobileExist,
    addressExist = AddressExist,
    lastnameExist = LastnameExist,
    fieldsToValidate = FieldsToValidate,
    dobExist = DobExist,
    requiredToValidate = RequiredToValidate,
    userId = UserId,
)

/**
 * The three reply fields are copied with no fallbacks, so a missing message or flag stays null in
 * the model.
 */
fun ResponseEntity.toResponse() = Response(
    message = message,
    success = success,
    forceUpdate = forceUpdate,
)

/**
 * Public because BMPaymentMethodBody's list and CheckoutInfo's single Payment both map through it.
 * CardNumber and Last4Digits are copied exactly as received.
 */
fun GarlatraPaymentMethodEntity.toGarlatraPaymentMethod() = GarlatraPaymentMethod(
    id = ID,
    last4Digits = Last4Digits,
    label = Label,
    expireDate = ExpireDate,
    paymentMethodID = PaymentMethodID,
    isPrimary = IsPrimary,
    deleted = Deleted,
    isBadBankCard = IsBadBankCard,
    cardNumber = CardNumber,
    type = Type,
    countryID = CountryID,
)

/**
 * paymentMethods is mapped with no null branch, unlike most lists in this file, so the entity type
 * guarantees a list. An empty list gives an empty model list.
 */
fun BMPaymentMethodBodyEntity.toBMPaymentMethodBody() = BMPaymentMethodBody(
    paymentMethods = paymentMethods.map { it.toGarlatraPaymentMethod() },
    badBanksLink = BadBanksLink,
)

/**
 * message and the setup intent secret pass through unchanged.
 */
fun SetupIntentResponseEntity.toSetupIntentResponse() = SetupIntentResponse(
    message = message,
    setupIntentSecret = setupIntentSecret,
)

/**
 * Shared by both favorite lists in toFavoriteResponse. The decimal and plain versions of the price
 * and the special price are both copied, so the model keeps each pair side by side.
 */
private fun FavoriteEntity.toFavorite() = Favorite(
    id = ID,
    name = Name,
    imageUrl = ImageUrl,
    imageDetailUrl = ImageDetailUrl,
    description = Description,
    priceDecimal = PriceDecimal,
    price = Price,
    quantity = Quantity,
    instructions = Instructions,
    specialPriceDecimal = SpecialPriceDecimal,
    specialPrice = SpecialPrice,
    specialLabel = SpecialLabel,
    specialQty = SpecialQty,
    freeQty = FreeQty,
    specialType = SpecialType,
    specialTypeID = SpecialTypeID,
    specialCategoryID = SpecialCategoryID,
    lastAvailableDate = LastAvailableDate,
    unAvailableMessage = unAvailableMessage,
    brandName = BrandName,
    searchScore = SearchScore,
    quantityLimit = QuantityLimit,
    ageLimit = AgeLimit,
    promotionType = PromotionType,
    images = Images?.map { it.toProductImage() },
    currency = Currency,
    addedFrom = AddedFrom,
    isFeatured = IsFeatured,
    depositTaxValue = DepositTaxValue,
)

/**
 * Active and inactive favorites go through the same converter into separate ArrayLists. A null
 * list stays null rather than empty, so readers must check each one.
 */
fun FavoriteBody.toFavoriteResponse() = FavoriteResponse(
    storeName = storeName,
    unavailableMessage = unavailableMessage,
    favorites = favorites?.mapTo(ArrayList()) { it.toFavorite() },
    inActiveFavorites = inActiveFavorites?.mapTo(ArrayList()) { it.toFavorite() },
)

/**
 * Used for each entry of OrderBody.Products.
 */
private fun OrderProductEntity.toOrderProduct() = OrderProduct(
    productID = ProductID,
    productName = ProductName,
    price = Price,
    imageUrl = ImageUrl,
    quantity = Quantity,
    unavailableText = UnavailableText,
)

/**
 * Products is mapped with no null check, so the entity's list is always present.
 * OrderProductsBody.toOrder also ends here after unwrapping its order.
 */
fun OrderBody.toOrder() = Order(
    orderID = OrderID,
    storeBranchID = StoreBranchID,
    unavailableTitle = UnavailableTitle,
    products = Products.map { it.toOrderProduct() },
)

/**
 * Reused for both substitution and delivery preferences in toCheckoutInfo, because both arrive as
 * id, name and description.
 */
private fun SubstitutionPrefEntity.toSubstitutionPref() = SubstitutionPref(
    id = ID,
    name = Name,
    description = Description,
)

/**
 * DeliverySlot is built positionally, so the argument order must match its constructor: week day,
 * day, start and end time, target and delivery date, description, then times. Each time becomes a
 * TimeData whose DeliveryTypeId and DeliveryPriceID fall back to -1 when null; a time with
 * DeliveryTypeId null and DeliveryPriceID 7 gets -1 and 7. AdditionalProductsMustRemoveNote
 * becomes an empty string when null, while the other nested parts stay null.
 */
private fun CheckoutInfoEntity.toCheckoutInfo() = CheckoutInfo(
    address = Address?.toAddress(),
    paymentMethod = Payment?.toGarlatraPaymentMethod(),
    dateDates = Dates?.mapTo(ArrayList()) { d -> eu.garlatra.customer.domain.models.DeliverySlot(d.WeekDay, d.Day, d.StartTime, d.EndTime, d.TargetDate, d.DeliveryDate, d.Description,
        d.Times?.map { eu.garlatra.customer.domain.models.TimeData(it.Time, it.DateTime, it.StartTime, it.LongTimeInterval, it.AllowEarlyDeliveryText, it.DeliveryFee, it.DeliveryTypeId ?: -1, it.DeliveryPriceID ?: -1, it.showPrice) }) },
    checkoutOrderPrices = OrderPrices?.toOrderPrices(),
    tips = TipOptionsWithCustom?.map { it.toTip() },
    substitutionPrefs = SubstitutionPreferences?.map { it.toSubstitutionPref() },
    processingInCheckoutText = ProcessingInCheckoutText,
    currentBalance = CurrentBalance,
    productsCount = ProductsCount,
    currency = Currency,
    currencyCode = CurrencyCode,
    physicalVoucherNote = PhysicalVoucherNote,
    unavailableCouponNote = UnavailableCouponNote,
    platformFeeInfoLink = PlatformFeeInfoLink,
    faqLink = FAQLink,
    supplementInCheckoutText = SupplementInCheckoutText,
    subTotalInCheckoutText = SubTotalInCheckoutText,
    outstandingPaymentText = OutstandingPaymentText,
    outstandingPaymentLink = OutstandingPaymentLink,
    deliveryPreferences = DeliveryPreferences?.map { it.toSubstitutionPref() },
    substitutionPreferenceID = SubstitutionPreferenceID,
    additionalProductsMustRemoveNote = AdditionalProductsMustRemoveNote.orEmpty(),
    showDeliveryPreferences = ShowDeliveryPreferences,
    isFirstOrder = IsFirstOrder,
    marketingOptIn = MarketingOptIn,
    deliveryPreferenceID = DeliveryPreferenceID,
    badBanksLink = BadBanksLink,
    supplementMinBasket = SupplementMinBasket,
    processType = ProcessType,
    countryISOCode = CountryISOCode,
    termsLink = TermsLink,
    privacyLink = PrivacyLink,
    orderCount = OrderCount,
    specialRequest = SpecialRequest,
)

/**
 * showIncludeBagCheckbox comes from the outer CheckoutEntity, not from info. It is set on the
 * mapped CheckoutInfo after construction through also, so when info is null the flag is dropped
 * along with it.
 */
fun CheckoutEntity.toCheckout() = Checkout(
    info = info?.toCheckoutInfo()?.also { it.showIncludeBagCheckbox = ShowIncludeBagCheckbox },
    message = message,
    unavailableMessage = unavailableMessage,
    wrongAddressMessage = WrongAddressMessage,
    highDemandMessage = HighDemandMessage,
    redirectToCart = redirectToCart,
    needToVerifyPhone = needToVerifyPhone,
)

/**
 * Reached only through toOrderForRateResponse when its Order is present. TipOptionID, TipPercent
 * and CustomTip are copied side by side with no choice made between them.
 */
private fun OrderForRateEntity.toOrderForRate() = OrderForRate(
    deliveryDate = DeliveryDate,
    note = Note,
    orderId = OrderId,
    pickerName = PickerName,
    rate = Rate,
    allowToChangeTip = AllowToChangeTip,
    currency = Currency,
    tipOptionID = TipOptionID,
    tipPercent = TipPercent,
    customTip = CustomTip,
    isOrderCompleted = IsOrderCompleted,
)

/**
 * Used both for the checkout's TipOptionsWithCustom and for the rating reply's tipOptions, so the
 * two lists share one Tip shape.
 */
private fun TipOptionEntity.toTip() = Tip(
    id = ID,
    label = Label,
    percent = Percent,
    isCustom = IsCustom,
)

/**
 * The entity's Tag field becomes the model's name.
 */
private fun TagModelEntity.toTagModel() = TagModel(
    id = ID,
    name = Tag,
)

/**
 * Description feeds rateDescription. Tags is mapped with no null check, so every rate option
 * carries a list, which may be empty.
 */
private fun RateOptionEntity.toRateOption() = RateOption(
    rateId = RateID,
    rateDescription = Description,
    title = Title,
    tags = Tags.map { it.toTagModel() },
)

/**
 * Each of the three parts is optional and is mapped only when present. A reply missing a part does
 * not fail; the model simply carries null for it.
 */
fun OrderForRateResponseEntity.toOrderForRateResponse() = OrderForRateResponse(
    orderForRate = Order?.toOrderForRate(),
    tipOptions = tipOptions?.map { it.toTip() },
    rateOptions = rateOptions?.map { it.toRateOption() },
)

/**
 * Passes products through orEmpty, so a category with no Products yields an empty list instead of
 * null. ProductMapper.toCategory calls this.
 */
fun CategoryProductsAndSubCategoriesEntity.toCategoryProductsAndSubCategories() = CategoryProductsAndSubCategories(
    id = ID,
    name = Name,
    specialID = SpecialID,
    isSpecial = IsSpecial,
    products = (Products?.map { it.toProduct() }).orEmpty(),
)

/**
 * The model fields drop the GiftCard prefix of the entity names, and the number and pin are copied
 * unchanged.
 */
private fun GiftCardEntity.toGiftCard() = GiftCard(
    number = GiftCardNumber,
    pin = GiftCardPin,
    value = GiftCardValue,
    label = GiftCardLabel,
    currency = GiftCardCurrency,
)

/**
 * GiftCardsData, the list of issued cards, maps through toGiftCard only when present.
 */
private fun GiftGardModelPurchaseResponseEntity.toGiftGardModelPurchaseResponse() = GiftGardModelPurchaseResponse(
    orderItemId = orderItemId,
    amount = amount,
    quantity = quantity,
    currency = currency,
    encodedMessage = encodedMessage,
    message = message,
    cardTypeId = cardTypeId,
    imageUrl = imageUrl,
    deliveryTypeId = deliveryTypeId,
    recipientName = recipientName,
    recipientNameContactInfo = recipientNameContactInfo,
    senderName = senderName,
    forMyself = forMyself,
    addToApplication = addToApplication,
    giftCardsData = GiftCardsData?.map { it.toGiftCard() },
)

/**
 * requiresAction and paymentIntentUrl are copied next to the mapped card models.
 * GiftCardMapper.toGiftCardPurchaseResponse calls this.
 */
fun GiftCardPurchaseResponseEntity.toGiftCardPurchaseResponse() = GiftCardPurchaseResponse(
    orderId = orderId,
    paymentIntentUrl = paymentIntentUrl,
    requiresAction = requiresAction,
    giftCards = GiftCards?.map { it.toGiftGardModelPurchaseResponse() },
)

/**
 * Applied to each basket line inside toGiftCardBasketResponse.
 */
private fun GiftCardBasketItemEntity.toGiftCardBasketItem() = GiftCardBasketItem(
    id = id,
    amount = amount,
    quantity = quantity,
    currency = currency,
    encodedMessage = encodedMessage,
    message = message,
    cardTypeId = cardTypeId,
    imageUrl = null,
    deliveryTypeId = deliveryTypeId,
    recipientName = recipientName,
    recipientNameContactInfo = recipientNameContactInfo,
    senderName = senderName,
    forMyself = forMyself,
    addToApplication = addToApplication,
)

/**
 * basketItems becomes an ArrayList when present and stays null otherwise.
 */
fun GiftCardBasketEntity.toGiftCardBasketResponse() = GiftCardBasketResponse(
    basketId = basketId,
    basketItems = basketItems?.mapTo(ArrayList()) { it.toGiftCardBasketItem() },
)

/**
 * Each entry pairs a city name with its areas, as received.
 */
private fun ZipShortEntity.toZipShort() = ZipShort(
    cityName = CityName,
    areas = Areas,
)

/**
 * Cities passes through as received, and CityEntities is also mapped into ZipShort entries, so the
 * model carries both.
 */
private fun CountryEntity.toCountry() = Country(
    countryName = CountryName,
    cities = Cities,
    cityEntities = CityEntities?.map { it.toZipShort() },
)

/**
 * The countries list feeds the model's country field, and a null list stays null.
 */
fun WhereDeliverEntity.toWhereDeliver() = WhereDeliver(
    message = message,
    country = countries?.map { it.toCountry() },
)

/**
 * One checkout discount row. Enabled, IsChecked and the voucher value, spend and type are copied
 * with no checks between them.
 */
private fun CheckoutDiscountEntity.toCheckoutDiscount() = CheckoutDiscount(
    couponId = CouponId,
    price = Price,
    text = Text,
    description = Description,
    type = Type,
    isChecked = IsChecked,
    expiringSoon = ExpiringSoon,
    maxApplicableCount = MaxApplicableCount,
    enabled = Enabled,
    voucherValue = VoucherValue,
    voucherSpend = VoucherSpend,
    voucherType = VoucherType,
)

/**
 * Public because toCheckoutInfo and OrderPricesMapper both use it. Only Discounts is converted;
 * every fee and total is copied as given, and no sums are worked out here.
 */
fun OrderPricesBody.toOrderPrices() = OrderPrices(
    markupText = MarkupText,
    subtotal = Subtotal,
    totalOrderCost = TotalOrderCost,
    freeDelivery = FreeDelivery,
    availableCredit = AvailableCredit,
    discounts = Discounts?.map { it.toCheckoutDiscount() },
    totalDepositFee = TotalDepositFee,
    processingFee = ProcessingFee,
    deliveryFee = DeliveryFee,
    groceries = Groceries,
    platformFeeText = PlatformFeeText,
    showInStorePrices = ShowInStorePrices,
    supplementPrice = SupplementPrice,
    showSupplementRow = ShowSupplementRow,
    linkToMembership = LinkToMembership,
    membershipInCheckoutText = MembershipInCheckoutText,
    tipFee = TipFee,
    authorizedAmount = AuthorizedAmount,
)

/**
 * The entity's Favorite feeds isFavorite, and Images becomes an ArrayList in productImages.
 * BaseUnitPriceText becomes an empty string when null.
 */
fun ProductDetailsEntity.toProductDetails() = ProductDetails(
    id = ID,
    name = Name,
    imageDetailUrl = ImageDetailUrl,
    description = Description,
    price = Price,
    quantity = Quantity,
    instructions = Instructions,
    isPermanent = IsPermanent,
    specialPrice = SpecialPrice,
    specialLabel = SpecialLabel,
    specialCategoryID = SpecialCategoryID,
    lastAvailableDate = LastAvailableDate,
    unAvailableMessage = UnAvailableMessage,
    quantityLimit = QuantityLimit,
    ageLimit = AgeLimit,
    productImages = Images?.mapTo(ArrayList()) { it.toProductImage() },
    ingredients = Ingredients,
    allergy = Allergy,
    nutrition = Nutrition,
    estPriceUnitText = EstPriceUnitText,
    priceIncludeVM = PriceIncludeVM,
    currency = Currency,
    isFavorite = Favorite,
    storeId = StoreID,
    baseUnitPriceText = BaseUnitPriceText.orEmpty(),
    processType = ProcessType,
    nutritionProfiles = NutritionProfiles,
    depositTaxValue = DepositTaxValue,
)

/**
 * deliveredProductsCount is the size of the DeliveredProducts list, not a field of the entity: 3
 * delivered products give 3, and a null list gives null.
 */
private fun OrderDataEntity.toHeader() = Header(
    storeName = StoreName,
    titleLine1 = TitleLine1,
    titleLine2 = TitleLine2,
    titleLine3 = TitleLine3,
    deliveredProductsCount = DeliveredProducts?.size,
    substitutionPreference = SubstitutionPreference,
    deliveryPreference = DeliveryPreference,
    orderedProductsQuantity = OrderedProductsQuantity,
    extraProductsQuantity = ExtraProductsQuantity,
)

/**
 * The same entity type is read three ways. This full form alone keeps instructions, the original
 * price and quantity, and the deposit fee.
 */
private fun DeliveredProductEntity.toDeliveredProduct() = DeliveredProduct(
    name = Name,
    imageUrl = ImageUrl,
    isChanged = IsChanged,
    totalPrice = TotalPrice,
    priceAndQuantity = PriceAndQuntity,
    instructions = Instructions,
    originalPriceAndQuantity = OriginalPriceAndQuntity,
    depositFee = DepositFee,
)

/**
 * Adds SubstitutedName but leaves out instructions, the original price and the deposit fee.
 */
private fun DeliveredProductEntity.toSubstitutedProduct() = SubstitutedProduct(
    name = Name,
    substitutedName = SubstitutedName,
    imageUrl = ImageUrl,
    isChanged = IsChanged,
    totalPrice = TotalPrice,
    priceAndQuantity = PriceAndQuntity,
)

/**
 * The smallest of the three forms: name, image, change flag, total price and price-and-quantity
 * text.
 */
private fun DeliveredProductEntity.toRemovedProduct() = RemovedProduct(
    name = Name,
    imageUrl = ImageUrl,
    isChanged = IsChanged,
    totalPrice = TotalPrice,
    priceAndQuantity = PriceAndQuntity,
)

/**
 * Invoice discount lines carry only a price and a text.
 */
private fun DiscountEntity.toDiscount() = Discount(
    price = Price,
    text = Text,
)

/**
 * Reads the same OrderDataEntity as toHeader and toFooter, each taking its own slice of fields, so
 * one entity fills three parts of the model.
 */
private fun OrderDataEntity.toOrderInvoiceInfo() = OrderInvoiceInfo(
    storeName = StoreName,
    totalStorePrice = TotalStorePrice,
    deliveryFee = DeliveryFee,
    reschedulingFee = ReschedulingFee,
    deliveryFeeText = DeliveryFeeText,
    tipFee = TipFee,
    tipPercent = TipPercent,
    subtotalText = SubtotalText,
    subTotalPrice = SubTotalPrice,
    outstandingPayment = OutstandingPayment,
    totalOrderCost = TotalOrderCost,
    creditedToCustomer = CreditedToCustomer,
    supplementPrice = SupplementPrice,
    vatPercentText = VatPercentText,
    processingFee = ProcessingFee,
    authorizedAmountText = AuthorizedAmountText,
    discounts = Discounts?.map { it.toDiscount() },
    totalDepositFee = TotalDepositFee,
)

/**
 * The footer takes the consumer name, the address value as received, and the card's last four
 * digits.
 */
private fun OrderDataEntity.toFooter() = Footer(
    consumerName = ConsumerName,
    address = Address,
    cardLast4Digits = CardLast4Digits,
)

/**
 * The header, invoice info and footer are always built. The three product lists come from
 * DeliveredProducts, SubsututedProducts and RemovedProducts and stay null when absent.
 */
fun OrderDataEntity.toOrderData() = OrderData(
    isFinalInvoice = IsFinalInvoice,
    orderDataHeader = toHeader(),
    deliveredProducts = DeliveredProducts?.map { it.toDeliveredProduct() },
    substitutedProducts = SubsututedProducts?.map { it.toSubstitutedProduct() },
    removedProducts = RemovedProducts?.map { it.toRemovedProduct() },
    hasUnavailableProducts = HasUnavailableProducts,
    orderInvoiceInfo = toOrderInvoiceInfo(),
    orderDataFooter = toFooter(),
    processType = ProcessType,
)

/**
 * Used for both ExtraItems and Products of an existing order. OriginQuantity is kept next to
 * Quantity.
 */
private fun ExistingProductsEntity.toExistingProducts() = ExistingProducts(
    id = ID,
    name = Name,
    imageUrl = ImageUrl,
    price = Price,
    unitPriceTotal = UnitPriceTotal,
    specialPriceTotal = SpecialPriceTotal,
    quantity = Quantity,
    originQuantity = OriginQuantity,
    instructions = Instructions,
    specialPrice = SpecialPrice,
    specialLabel = SpecialLabel,
    quantityLimit = QuantityLimit,
    addedFrom = AddedFrom,
    currency = Currency,
    images = Images?.map { it.toProductImage() },
    depositTaxValue = DepositTaxValue,
)

/**
 * Both product lists map through toExistingProducts and stay null when absent.
 */
private fun ExistingOrderProductsEntity.toExistingOrderProducts() = ExistingOrderProducts(
    orderStatus = OrderStatus,
    branchID = BranchID,
    storeName = StoreName,
    extraItems = ExtraItems?.map { it.toExistingProducts() },
    products = Products?.map { it.toExistingProducts() },
)

/**
 * orederproducts is optional, so a reply carrying only a message gives a null product part.
 */
fun ExistingOrderBasketBody.toExistingOrderBasketResponse() = ExistingOrderBasketResponse(
    message = message,
    orederproducts = orederproducts?.toExistingOrderProducts(),
)

/**
 * A second name for toProductDetails; both return the same model.
 */
fun ProductDetailsEntity.toDomain() = toProductDetails()

/**
 * Unwraps the body's order and passes it to OrderBody.toOrder. The call resolves by receiver type,
 * so it is not recursive.
 */
fun OrderProductsBody.toOrder() = order.toOrder()

/**
 * Returns null when the body has no data, which makes the result an OrderData? rather than a model
 * with empty parts.
 */
fun OrderDataBody.toOrderData() = data?.toOrderData()

/**
 * Each method only forwards to the matching extension function above.
 */
object ProductMapper {
    fun toProduct(product: ProductEntity) = product.toProduct()

    fun toCategory(category: CategoryProductsAndSubCategoriesEntity) = category.toCategoryProductsAndSubCategories()
}

object OrderPricesMapper {
    fun toOrderPrices(body: OrderPricesBody) = body.toOrderPrices()

    /**
     * Maps the prices, then copies the model with the two cart values filled in and every other
     * field left as mapped. Example: deletedProductIds [12, 40] and redirectToCart true give the
     * mapped prices with those two fields set; passing null for either leaves that field null.
     */
    fun toOrderPricesWithCart(body: OrderPricesBody, deletedProductIds: ArrayList<Int>?, redirectToCart: Boolean?) =
        body.toOrderPrices().copy(deletedProductIDs = deletedProductIds, redirectToCart = redirectToCart)
}

/**
 * Each method forwards to its extension, which is public so it can be reached from here.
 */
object GiftCardMapper {
    fun toGiftCardBasketResponse(basket: GiftCardBasketEntity) = basket.toGiftCardBasketResponse()

    fun toGiftCardPurchaseResponse(response: GiftCardPurchaseResponseEntity) = response.toGiftCardPurchaseResponse()
}

/**
 * Forwards to WhereDeliverEntity.toWhereDeliver.
 */
object WhereDeliverMapper {
    fun toWhereDeliver(entity: WhereDeliverEntity) = entity.toWhereDeliver()
}

/**
 * The entity's Response field is passed positionally as the model's only constructor argument.
 */
fun ValidateTelmeNiaResponseEntity.toValidateTelmeNiaResponse() = ValidateTelmeNiaResponse(Response)
