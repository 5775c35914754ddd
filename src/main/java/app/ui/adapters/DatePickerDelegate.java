package app.ui.adapters;

import eu.garlatra.customer.domain.models.Product;

/**
 * All four callbacks report product events: click, code copy, dismissal, favorite change.
 */
public interface DatePickerDelegate {
    void onProductClicked(Product product);

    void onProductCodeCopied(String code);

    void onProductDismissed();

    void onProductFavoriteChanged(Product product, boolean favorite);
}
