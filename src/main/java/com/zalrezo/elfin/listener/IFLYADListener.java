package com.zalrezo.elfin.listener;

import com.iflytek.voiceads.IFLYNativeListener;

/** The app's listener type for iFlytek native ads. */
public interface IFLYADListener extends IFLYNativeListener {
}
