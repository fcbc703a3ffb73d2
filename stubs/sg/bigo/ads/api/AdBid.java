/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: the bid that comes with a bidding ad; the outcome reported to it is logged.
 */
package sg.bigo.ads.api;

import android.util.Log;

public class AdBid {
    private final double price;

    AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secPrice, String secBidder) {
        Log.d("BigoAds", "bid win, second price " + secPrice);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.d("BigoAds", "bid loss to " + firstPrice + ", reason " + lossReason);
    }
}
