/*
 * Mutable config of a video zone, held in public fields: its code, its type and its platform
 * config.
 */
package config;

/**
 * A video zone's config, with the config of the platform that serves it.
 */
public class VideoConfig {
    public String adzCode;
    public int adzType;
    public AdPlatformConfig adPlatConfig;
}
