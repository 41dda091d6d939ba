/* Stand-in for the app framework's base view (com.viterbi.common, not served). */
package com.viterbi.common.base;

public interface BaseView {
    void showLoadingDialog();

    void hideLoading();
}
