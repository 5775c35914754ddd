package items;

/**
 * A row of a store's category list; getItemType() picks its layout.
 */
public interface CategoryListItem {
    int getItemType();
}
