// Stand-in for the Udesk customer-service chat SDK: the chat service is not served. entryChat
// keeps the token and config it was handed (lastToken, lastConfig) and logs them.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {

    private static final String TAG = "UdeskSDKManager";
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    /** The last token and config handed to entryChat. */
    public String lastToken;
    public UdeskConfig lastConfig;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /** Opens the chat for the user with the given token: here it keeps and logs what it got. */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        // Unlike the Udesk SDK, which opens its chat screen here, this stub only stores its
        // arguments.
        lastToken = sdkToken;
        lastConfig = config;
        Log.d(TAG, "entryChat token=" + sdkToken + " userInfo=" + config.defaultUserInfo);
    }
}
