/*
 * Stand-in for the Vungle SDK, an ad service that no registry here serves: answers the SDK's init.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
