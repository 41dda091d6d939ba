/*
 * Defines the pair the camera screen and its presenter use. The view calls getToken, then
 * requestBitmap with the token that getTokenSuccess delivers. The presenter reports a recognized
 * photo through one of three callbacks: a word list, a bank card or a map of labelled fields.
 */
package com.evmetra.scanning.ui.mime.camera;

import android.content.Context;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.WordsEntity;

import java.util.List;
import java.util.Map;

public interface CameraContract {
    interface View extends BaseView {
        void getTokenSuccess(String token);

        void requestBitmapSuccessOnGeneral(List<WordsEntity> words);

        void requestBitmapSuccessOnBank(BankResult result);

        void requestBitmapSuccess(Map<String, WordsEntity> fields);
    }

    interface Presenter extends BasePresenter {
        void getToken();

        void requestBitmap(Context context, String filePath, String token, String key, boolean isJust);
    }
}
