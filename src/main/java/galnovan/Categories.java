/*
 * Parallel arrays: index i of each names array pairs with index i of its icons array and with
 * entry i of the matching metadata file, so both arrays must keep the same length and order.
 */
package galnovan;

import rensavex.logomakerpro.R;

/**
 * Category names and icons, in the order of the entries of logo_details and Shapes_Metadata.
 */
public class Categories {

    public static final String[] logoNames = {"Abstract", "Nature", "Letters"};
    public static final int[] logoIcons = {R.drawable.cat_abstract, R.drawable.cat_nature, R.drawable.cat_letters};

    public static final String[] shapeNames = {"Basic", "Badges"};
    public static final int[] shapeIcons = {R.drawable.cat_basic, R.drawable.cat_badges};
}
