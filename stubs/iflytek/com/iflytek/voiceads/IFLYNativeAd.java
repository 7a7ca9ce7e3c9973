/*
 * Stand-in for the iFlytek voiceads SDK's native ad, which no registry serves; it reaches no ad
 * network. loadAd answers on the main thread: onAdFailed, unless the system property
 * "iflytek.ad.image" names a picture URL, then onADLoaded with one ad of that picture.
 */
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class IFLYNativeAd {
    private final IFLYNativeListener listener;

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.listener = listener;
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String image = System.getProperty("iflytek.ad.image", "");
                if (image.isEmpty()) {
                    listener.onAdFailed(new AdError("no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeADDataRef(image)));
                }
            }
        });
    }
}
