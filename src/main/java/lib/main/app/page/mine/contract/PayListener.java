package lib.main.app.page.mine.contract;

/**
 * The outcome of a store purchase.
 */
public interface PayListener {
    /**
     * The order number and product id of the purchase that went through.
     */
    void onGooglePaySuccess(String orderNo, String productId);

    void onGooglePayCancel();
}
