/*
 * Holds the default network engine, OKHTTP, as a constant.
 */
package defaults;

import com.common.net.common.NetEngineType;

public class NetDefaults {
    public static final NetEngineType ENGINE_TYPE = NetEngineType.OKHTTP;
}
