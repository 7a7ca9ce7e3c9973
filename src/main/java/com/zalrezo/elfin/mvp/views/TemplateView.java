package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.TemplateStatus;

public interface TemplateView {
    /**
     * Called only when the reply's Code is "0".
     */
    void apkCheckedResult(TemplateStatus templateStatus);

    /** message: "10" (template) or "11" (package), then the reason; authority: the method asked. */
    void onErrorMsg(String message, String authority);
}
