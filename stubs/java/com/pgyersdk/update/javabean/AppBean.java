/*
 * Stand-in for the pgyer update SDK (an app-store update service, not served by a registry): the update's
 * description, which this stand-in never hands out.
 */
package com.pgyersdk.update.javabean;

public class AppBean {
}
