// Stand-in for the Android support library's ActivityCompat (not served by the registries here):
// only the member the SDK calls, handed on to the framework's own permission request.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike the support library, this stub has no fallback below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
