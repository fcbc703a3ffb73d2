/*
 * Holds the bidding server's answer as a price, a payload, a nurl and a lurl; each is set once in
 * the constructor and then only read through getters.
 */
package bidding;

/**
 * The bidding server's answer to a BidRequest.
 */
public class BidResult {
    private final double price;
    private final String payLoad;
    private final String nurl;
    private final String lurl;

    public BidResult(double price, String payLoad, String nurl, String lurl) {
        this.price = price;
        this.payLoad = payLoad;
        this.nurl = nurl;
        this.lurl = lurl;
    }

    public double getPrice() {
        return price;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
