// Stand-in for the ads SDK's start-up call (an ad service, not rebuilt here): it does nothing.
package b.v;

import android.content.Context;

public class u {
    public static void a(Context context, String appId) {
    }
}
