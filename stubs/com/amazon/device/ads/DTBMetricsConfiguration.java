/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: which metric types are on. With no remote configuration to turn one off, every type is.
 */
package com.amazon.device.ads;

public class DTBMetricsConfiguration {
    private static final DTBMetricsConfiguration instance = new DTBMetricsConfiguration();

    public static DTBMetricsConfiguration getInstance() {
        return instance;
    }

    public boolean isTypeEnabled(String type) {
        return true;
    }
}
