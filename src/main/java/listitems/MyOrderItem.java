package listitems;

/**
 * A row of the my-orders list; getItemtype() picks its layout.
 */
public interface MyOrderItem {
    int getItemtype();
}
