/*
 * Contract with one method that receives a Context, for announcement setup during the game.
 */
package com.common.route.announcement;

import android.content.Context;

public interface AnnouncementProvider {
    void initInGameFirstSceneLoadEnd(Context context);
}
