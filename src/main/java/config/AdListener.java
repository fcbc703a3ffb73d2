/*
 * Listener through which adapters report loads, failures, clicks, bid prices and bid requests to
 * the caller.
 */
package config;

import bidding.BidRequest;

/**
 * The caller's listener for what every adapter reports.
 */
public interface AdListener {
    /**
     * @param price the bid price for a bidding platform, 0 otherwise
     */
    void onRequestSuccess(double price);

    void onRequestFail(String error);

    void onClick();

    /**
     * Reached through AdAdapter.notifyBidPrice with the price the adapter passes.
     */
    void onBidPrice(double price);

    /**
     * The bid request to send to the bidding server; the answer goes back through onBidResult.
     */
    void onBidRequest(BidRequest bidRequest);
}
