package app.resources;

/**
 * Contains boolean flags of the application.
 */
public final class BooleanFlags {
    /**
     * The default boolean flag.
     */
    public static final Boolean defaultFlag = false;

    /**
     * The enabled and disabled boolean flags.
     */
    public static final Boolean enabledFlag = true,
            disabledFlag = defaultFlag;

    static {
        // Boxed values whose results are not used.
        Boolean.valueOf(true);
        Boolean.valueOf(true);
        Boolean.valueOf(false);
    }
}
