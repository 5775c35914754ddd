package stickers

/**
 * Kind of a scanned CafeSol sticker: "0" in its payload is Standard, "1" TelmeNia.
 */
enum class StickerType {
    Standard,
    TelmeNia
}
