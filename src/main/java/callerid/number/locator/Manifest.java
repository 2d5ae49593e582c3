package callerid.number.locator;

public final class Manifest {
    /**
     * Permission name constants. Each value must match the declared permission name exactly.
     */
    public static final class permission {
        /**
         * The permission name for sending push notifications to the app.
         */
        public static final java.lang.String C2D_MESSAGE = "callerid.number.locator.permission.C2D_MESSAGE";
    }
}
