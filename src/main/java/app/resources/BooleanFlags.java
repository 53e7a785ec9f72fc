package app.resources;

/**
 * Contains boolean flags of the application.
 */
public final class BooleanFlags {
    /**
     * Whether a category with subcategories opens the catalogue, which then lists them in a strip,
     * instead of the subcategory screen.
     */
    public static final Boolean skipSubcategoryScreen = false;

    /**
     * directWishlistToggle: the wishlist button adds or removes the product at once instead of
     * offering the customer's wishlists. disabledFlag is read nowhere.
     */
    public static final Boolean directWishlistToggle = true,
            disabledFlag = skipSubcategoryScreen;
}
