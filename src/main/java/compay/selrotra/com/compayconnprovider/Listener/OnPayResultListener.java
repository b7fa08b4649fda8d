/*
 * Callback for a payment outcome: success carries one result string, failure carries nothing.
 */
package compay.selrotra.com.compayconnprovider.Listener;

public interface OnPayResultListener {

    public void OnSuccess(String result);

    public void OnFail();
}
