/*
 * Builds the JSON body of a bid request with chained setters. Each setter writes one named field
 * into a single JSONObject, and toJson hands that object out. Calling a setter twice for the same
 * field keeps the later value, since JSONObject.put replaces the mapping.
 */
package bidding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an adapter asks the bidding server for; toJson gives the body to send.
 */
public class BidRequest {
    private final JSONObject json = new JSONObject();

    /**
     * Every setter goes through here, so a JSONException comes out as an unchecked
     * IllegalArgumentException and the setter can still return this for chaining.
     */
    private BidRequest put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public BidRequest setAppId(String appId) {
        return put("appId", appId);
    }

    public BidRequest setPlacementId(String placementId) {
        return put("placementId", placementId);
    }

    public BidRequest setPlatId(String platId) {
        return put("platId", platId);
    }

    public BidRequest setAdzTag(String adzTag) {
        return put("adzTag", adzTag);
    }

    public BidRequest setInstl(int instl) {
        return put("instl", instl);
    }

    public BidRequest setToken(String token) {
        return put("token", token);
    }

    public BidRequest setzKey(String zKey) {
        return put("zKey", zKey);
    }

    public BidRequest setAdzType(int adzType) {
        return put("adzType", adzType);
    }

    public BidRequest setBiddingServerId(String serverId) {
        return put("serverId", serverId);
    }

    /**
     * Returns the live object, not a copy, so a setter called after toJson still changes what the
     * caller holds.
     */
    public JSONObject toJson() {
        return json;
    }
}
