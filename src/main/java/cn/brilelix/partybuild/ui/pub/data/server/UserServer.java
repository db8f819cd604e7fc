/*
 * Saves, reads and removes the logged-in user as one JSON string under the key user.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;

/**
 * Keeps the logged-in user on the device.
 */
public class UserServer extends BaseServer {
    private static final String KEY = "user";

    public User queryUserFromRealm() {
        String json = store().getString(KEY, null);
        // Returns null when no user has been stored.
        return json == null ? null : mGson.fromJson(json, User.class);
    }

    public void copyToRealmOrUpdate(User user, HandleOper handleOper) {
        store().edit().putString(KEY, mGson.toJson(user)).commit();
        // The write is committed before the callback runs, and a null callback is allowed.
        if (handleOper != null) handleOper.onHandler();
    }

    public void deleUserFromRealm() {
        store().edit().remove(KEY).commit();
    }
}
