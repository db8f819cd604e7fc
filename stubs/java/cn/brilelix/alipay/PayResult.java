/*
 * Stand-in for the Alipay payment wrapper (a payment service that can't be had): the result of a payment.
 */
package cn.brilelix.alipay;

public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(String resultStatus, String result) {
        this.resultStatus = resultStatus;
        this.result = result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
