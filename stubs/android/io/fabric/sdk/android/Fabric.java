/*
 * Stand-in for the Fabric SDK, which starts kits such as Crashlytics: no crash service is reached here.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    /**
     * Kits are ignored here; Fabric starts them.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
