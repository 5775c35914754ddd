package app.ui.adapters;

import eu.garlatra.customer.domain.models.Product;

/**
 * What a recommendations list reports: a product left the cart, a date of birth was given, the
 * lists need refreshing, a quantity changed.
 */
public interface DatePickerDelegate {
    void onRemoveFromCart(Product product);

    void onDateOfBirthChanged(String code);

    void refreshLists();

    void onQuantityChanged(Product product, boolean favorite);

    // The recommendations list (DatePickerHolderAlt.addToCart) reports an added product under this
    // name.
    default void onProductFavoriteChanged(Product product, boolean favorite) {
        onQuantityChanged(product, favorite);
    }
}
