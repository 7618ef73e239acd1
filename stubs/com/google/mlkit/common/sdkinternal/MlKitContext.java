// Stand-in for ML Kit's MlKitContext (ML Kit is not served): the stand-ins need no set-up beyond the context.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public final class MlKitContext {
    private static MlKitContext instance;
    private final Context applicationContext;

    private MlKitContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized MlKitContext initializeIfNeeded(Context context) {
        if (instance == null) instance = new MlKitContext(context.getApplicationContext());
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
