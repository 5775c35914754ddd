/*
 * Five public int arrays of resource ids; final fixes each reference, but elements stay writable
 * and are shared by every reader.
 */
package app.styleable;

// Attribute resource id arrays.
public abstract class Styleable {

    public static final int[] colorAttrs = {16843173, 16843551, 16844359, 2130968637, 2130969441};

    /**
     * Seven consecutive ids.
     */
    public static final int[] sizeAttrs = {2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286};

    public static final int[] borderAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969278, 2130969287,
            2130969288, 2130969289, 2130970256};

    public static final int[] paddingAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Its first id is also the first of colorAttrs.
     */
    public static final int[] textAttrs = {16843173, 16844052};

}
