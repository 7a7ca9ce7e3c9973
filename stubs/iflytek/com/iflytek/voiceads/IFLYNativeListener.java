/* Stand-in for the iFlytek voiceads SDK's native ad listener (not served by any registry). */
package com.iflytek.voiceads;

import java.util.List;

public interface IFLYNativeListener {
    void onADLoaded(List<NativeADDataRef> list);

    void onAdFailed(AdError adError);
}
