package qc;

/**
 * A row of the offers list; getOffersItemType() picks its layout.
 */
public interface OffersItem {
    int getOffersItemType();
}
