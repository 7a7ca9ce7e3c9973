/* Stand-in for one iFlytek native ad (the SDK is not served by any registry): a picture and its mark. */
package com.iflytek.voiceads;

import android.view.View;

public class NativeADDataRef {
    private final String image;

    NativeADDataRef(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getAdSourceMark() {
        return "iFlytek";
    }

    public boolean onExposured(View view) {
        return true;
    }

    /** The ad takes every click. */
    public boolean onClicked(View view) {
        return true;
    }
}
