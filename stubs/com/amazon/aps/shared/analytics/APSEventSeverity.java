/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: how severe a logged event is.
 */
package com.amazon.aps.shared.analytics;

public enum APSEventSeverity {
    FATAL
}
