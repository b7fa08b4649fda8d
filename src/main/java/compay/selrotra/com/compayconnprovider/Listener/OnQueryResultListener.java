/*
 * Callback for an order query outcome: success receives each order field as a separate argument,
 * and failure receives none.
 */
package compay.selrotra.com.compayconnprovider.Listener;

/**
 * 订单查询结果监听
 *
 */
public interface OnQueryResultListener {
    public void OnSuccess(String merchantID, String ordNum, String ordDate,
			Float payMent, String payState, String platformNo,
			String stlDate, String tranBank, String tranBankNo,
			String tranTime, String sign);

    public void OnFail();
}
