/*
 * Shows the photo, then chains two asynchronous presenter steps: getToken, whose success arrives
 * in getTokenSuccess, which asks requestBitmap to recognize the photo for the key. The presenter
 * answers on one of three callbacks. Each callback writes its result as JSON with Gson into an
 * OcrScanningEntity and opens DetailsActivity, or BankDetailsActivity for a bank card. path and
 * key are read in initView before the chain starts, and every later step reuses them.
 */
package com.evmetra.scanning.ui.mime.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.viterbi.common.base.WrapperBaseActivity;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.ActivityCameraBinding;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.entitys.WordsEntity;
import com.evmetra.scanning.ui.mime.details.BankDetailsActivity;
import com.evmetra.scanning.ui.mime.details.DetailsActivity;

import java.util.List;
import java.util.Map;

/** The app's start: scans the photo of the "path" extra by the "key" extra, then shows the result. */
public class CameraActivity extends WrapperBaseActivity<ActivityCameraBinding, CameraContract.Presenter> implements CameraContract.View {
    private String path;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);
    }

    @Override
    public void initView() {
        initToolBar("识别");
        path = getIntent().getStringExtra("path");
        key = getIntent().getStringExtra("key");
        // decodeFile gives null for a missing or unreadable file, which leaves the image view
        // empty rather than failing.
        binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
        presenter = new CameraPresenter(this);
        presenter.getToken();
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }

    @Override
    public void getTokenSuccess(String token) {
        // isJust defaults to true when the extra is absent and is handed to the presenter
        // unchanged.
        presenter.requestBitmap(this, path, token, key, getIntent().getBooleanExtra("isJust", true));
    }

    @Override
    public void requestBitmapSuccessOnGeneral(List<WordsEntity> words) {
        showDetails(DetailsActivity.class, new Gson().toJson(words), null);
    }

    @Override
    public void requestBitmapSuccessOnBank(BankResult result) {
        showDetails(BankDetailsActivity.class, null, new Gson().toJson(result));
    }

    /**
     * A word list and a map of labelled fields both go to DetailsActivity as words_result; only
     * the JSON shape differs, a list versus an object.
     */
    @Override
    public void requestBitmapSuccess(Map<String, WordsEntity> fields) {
        showDetails(DetailsActivity.class, new Gson().toJson(fields), null);
    }

    /**
     * key and path travel with the result so the details screen, which reads the "details" extra,
     * can also show the photo.
     */
    private void showDetails(Class<?> activity, String wordsResult, String result) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("details", new OcrScanningEntity(key, path, wordsResult, result));
        startActivity(intent);
    }
}
