/*
 * Stand-in for the Alipay payment wrapper (a payment service that can't be had): every payment answers
 * unpaid, status 6001 (cancelled).
 */
package cn.brilelix.alipay;

import android.app.Activity;

public class AlipayPartyFee {

    public interface PayCallBack {
        void onPayResult(PayResult result);
    }

    private final Activity activity;

    public AlipayPartyFee(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo, PayCallBack callBack) {
        activity.runOnUiThread(() -> callBack.onPayResult(new PayResult("6001", "")));
    }
}
