/*
 * Receives AdImagePresenter's result, with site set and Data never null.
 */
package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.Ad;

public interface AdImageView {
    void imgAdResult(Ad ad);
}
