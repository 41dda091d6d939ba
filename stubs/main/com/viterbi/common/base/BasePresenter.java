/* Stand-in for the app framework's presenter type (com.viterbi.common, not served). */
package com.viterbi.common.base;

public interface BasePresenter {
}
