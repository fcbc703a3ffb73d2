/*
 * Mutable config of one platform, held in public fields: its id, its comma-separated ids and a
 * bidding flag.
 */
package config;

/**
 * One ad platform's config for a zone.
 */
public class AdPlatformConfig {
    public int platId;
    /**
     * The platform's comma-separated ids, e.g. "appId,placementId".
     */
    public String adIdVals;
    /**
     * True for a bidding (C2S or S2S) platform; read by isBidding().
     */
    public boolean bidding;
}
