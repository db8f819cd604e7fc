package cn.brilelix.partybuild.ui.pub.data.server.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Base of the device's stores: each keeps its records as JSON in the app's private preferences.
 */
public class BaseServer {

    public interface HandleOper {
        void onHandler();
    }

    protected final Gson mGson = new Gson();
    private static Context sContext;

    /** Set once by the app at its start. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    protected SharedPreferences store() {
        return sContext.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    /** Nothing stays open between calls. */
    public void closeRealm() {
    }
}
