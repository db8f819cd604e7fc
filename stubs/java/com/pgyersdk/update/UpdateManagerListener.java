/*
 * Stand-in for the pgyer update SDK (an app-store update service, not served by a registry): it always reports
 * that there is no update.
 */
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public interface UpdateManagerListener {
    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
