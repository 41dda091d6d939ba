/* Stand-in for the app framework's request callback (com.viterbi.common, not served). */
package com.viterbi.common.api;

import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.LogUtil;

public abstract class SimpleMyCallBack {
    public abstract void onNext(Object o);

    public void onError(APIException apiException) {
        LogUtil.e("SimpleMyCallBack", apiException.getMessage());
    }
}
