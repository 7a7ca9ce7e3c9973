/*
 * Receives GetBlackList's Data string from BlackListPresenter.
 */
package com.zalrezo.elfin.mvp.views;

public interface BlackListView {
    void setBlackListResult(String msg);
}
