/*
 * Stand-in for the bank's payment caller (a payment service, not served by a registry): it reports the bank
 * app present and, started, pays nothing, so every order stays unpaid.
 */
package com.example.caller;

import android.content.Context;

public class BankABCCaller {

    public static boolean isBankABCAvaiable(Context context) {
        return true;
    }

    public static void startBankABC(Context context, String appId, String callbackActivity, String method, String tokenId) {
    }
}
