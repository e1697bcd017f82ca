// Stand-in for the JPush Android client SDK (cn.jpush.android.api, not served by any registry: Maven Central's
// io.github.jpush:jiguang-sdk is Jiguang's server-side REST SDK, without this package): only the members this
// project calls. Push is not rebuilt: the device never registers, so the registration id is "", as the real SDK
// answers before registration.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
