/*
 * Singleton that builds close-button image views from one bitmap. The bitmap is decoded from a
 * resource beside the class on first use and cached for later calls.
 */
package com.jh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images the ad views draw themselves, shipped beside this class.
 */
public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();
    private Bitmap closeButton;

    public static ResourceManager getInstance() {
        return instance;
    }

    /**
     * The close button of an ad card; hidden makes it start invisible.
     */
    public ImageView getGoogleBt(Context context, boolean hidden) {
        ImageView button = new ImageView(context);
        button.setImageBitmap(closeButton());
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // INVISIBLE keeps the button's layout space, so showing it later does not shift the other
        // views.
        button.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return button;
    }

    private synchronized Bitmap closeButton() {
        // A failed read leaves the field null, so the next call tries to read the image again.
        if (closeButton == null) {
            // The relative name is resolved against this class's package.
            try (InputStream in = ResourceManager.class.getResourceAsStream("close_button.png")) {
                closeButton = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtil.LogDByDebug("close button image unreadable: " + e);
            }
        }
        return closeButton;
    }
}
