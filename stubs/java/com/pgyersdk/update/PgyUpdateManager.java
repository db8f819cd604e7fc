/*
 * Stand-in for the pgyer update SDK (an app-store update service, not served by a registry): a registered
 * listener is told at once that there is no update.
 */
package com.pgyersdk.update;

public class PgyUpdateManager {

    public static void unRegister() {
    }

    public static class Builder {
        private UpdateManagerListener listener;

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        public void register() {
            if (listener != null) listener.onNoUpdateAvailable();
        }
    }
}
