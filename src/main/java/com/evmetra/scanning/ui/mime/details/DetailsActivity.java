/*
 * Shows one saved OCR scan of any text, card or licence type: its image plus the recognised text.
 * It reads the words_result JSON stored on the record passed in the "details" extra. How that JSON
 * is read depends on the record's type, and the grouping matches the presenter's: the three
 * general-text types store an array of lines, and every other type stores an object keyed by field
 * name. The image, copy and share buttons behave as in the bank card details screen.
 */
package com.evmetra.scanning.ui.mime.details;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.ActivityDetailsBinding;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.entitys.WordsEntity;
import com.evmetra.scanning.utils.VTBStringUtils;

import java.util.List;
import java.util.Map;

public class DetailsActivity extends WrapperBaseActivity<ActivityDetailsBinding, BasePresenter> {
    private ImageExhibitionDialog dialog;
    private ImageExhibitionDialog.Builder builder;
    private OcrScanningEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_details);
    }

    @Override
    public void initView() {
        builder = new ImageExhibitionDialog.Builder(mContext);
        dialog = builder.create();
        initToolBar("详情");
        // The record must come in the intent, because every later step and both click handlers
        // read it.
        entity = (OcrScanningEntity) getIntent().getSerializableExtra("details");
        binding.ivTitle.setImageBitmap(BitmapFactory.decodeFile(entity.getPath()));
        Gson gson = new Gson();
        StringBuffer buffer = new StringBuffer();
        // OFFICE, GENERAL and RECEIPT results are a list of lines, printed one per paragraph in
        // their original order.
        if ("OFFICE".equals(entity.getType())||"GENERAL".equals(entity.getType())||"RECEIPT".equals(entity.getType())){
            List<WordsEntity> words=gson.fromJson(entity.getWords_result(),(new TypeToken<List<WordsEntity>>(){}).getType());
            for (int i=0;i<words.size();i++){
                buffer.append(words.get(i).getWords()+"\n" +"\n");
            }
        }else {
            // Every other type is read as a field-name map, and each entry becomes a "name :
            // words" line. The order follows Gson's map, which for its default LinkedTreeMap is
            // the order of the keys in the JSON.
            Map<String, WordsEntity> fields=gson.fromJson(entity.getWords_result(),(new TypeToken<Map<String, WordsEntity>>(){}).getType());
            for (Map.Entry<String,WordsEntity> entry:fields.entrySet()){
                buffer.append(entry.getKey()+" : "+entry.getValue().getWords()+"\n" +"\n");
            }
        }
        binding.tvContent.setText(buffer.toString());
    }

    @Override
    public void bindEvent() {
        binding.ivTitle.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()){
            case R.id.iv_title:
                // The builder's image path is set on every click, just before showing the dialog
                // that was created once in initView.
                builder.setImageUrl(entity.getPath());
                dialog.show();
                break;
            case R.id.tv_copy:
                // The text shown on screen is copied, trimmed, rather than rebuilt from the
                // record.
                VTBStringUtils.copyContentToClipboard(binding.tvContent.getText().toString().trim(),mContext);
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_share:
                // The share callback runs only if the requested storage permission is granted, and
                // a refusal does nothing.
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean permission) {
                        if (permission) {
                        VTBStringUtils.share(entity,mContext);
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
        }
    }
}
