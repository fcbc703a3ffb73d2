/*
 * Stand-in for the Amazon APS SDK, an ad service that no registry here serves: the kind of a logged event.
 */
package com.amazon.aps.shared.analytics;

public enum APSEventType {
    LOG,
    EXCEPTION
}
