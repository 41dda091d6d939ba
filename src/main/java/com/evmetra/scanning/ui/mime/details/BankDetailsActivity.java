/*
 * Shows one saved bank-card scan: its image plus a text summary built from the stored result JSON.
 * The scan record arrives as the serializable "details" extra, and initView assumes it is present.
 * Clicking the image opens it in a viewer dialog, the copy button puts the summary text on the
 * clipboard, and the share button shares the record once the storage permission is granted.
 */
package com.evmetra.scanning.ui.mime.details;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.evmetra.scanning.R;
import com.evmetra.scanning.databinding.ActivityBankDetailsBinding;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.utils.VTBStringUtils;

public class BankDetailsActivity extends WrapperBaseActivity<ActivityBankDetailsBinding, BasePresenter> {
    /**
     * The dialog is created once in initView and reused, and the click handler sets the image path
     * on its builder before each show.
     */
    private ImageExhibitionDialog dialog;
    private ImageExhibitionDialog.Builder builder;
    private OcrScanningEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_bank_details);
    }

    @Override
    public void initView() {
        builder = new ImageExhibitionDialog.Builder(mContext);
        dialog = builder.create();
        initToolBar("详情");
        // The record must be set before onClickCallback runs, because the image and share handlers
        // read its path and contents.
        entity = (OcrScanningEntity) getIntent().getSerializableExtra("details");
        binding.ivTitle.setImageBitmap(BitmapFactory.decodeFile(entity.getPath()));
        // The stored result is JSON in the shape of BankResult, the same shape the presenter
        // passes on for the BANKCARD key.
        BankResult result = new Gson().fromJson(entity.getResult(),BankResult.class);
        StringBuffer buffer = new StringBuffer();
        // Each text field is added only when it is non-empty, so missing fields leave no blank
        // label. Each added line ends in two newlines.
        if (!StringUtils.isEmpty(result.getBank_card_number())){
            buffer.append("银行卡卡号"+" :"+result.getBank_card_number()+"\n\n");
        }
        if (!StringUtils.isEmpty(result.getValid_date())) {
            buffer.append("有效期 :"+ result.getValid_date()+"\n\n");
        }
        if (!StringUtils.isEmpty(result.getBank_name())) {
            buffer.append("银行 :" + result.getBank_name()+"\n\n");
        }
        if (!StringUtils.isEmpty(result.getHolder_name())) {
            buffer.append("持卡人姓名 :"+result.getHolder_name()+"\n\n");
        }
        String cardType;
        // Numeric card type codes 1 to 4 map to fixed labels, and any other value shows the
        // unknown label. For example, 2 gives "贷记卡".
        switch (result.getBank_card_type()){
            case 1:
                cardType = "借记卡";
                break;
            case 2:
                cardType = "贷记卡";
                break;
            case 3:
                cardType = "准贷记卡";
                break;
            case 4:
                cardType = "预付费卡";
                break;
            default:
                cardType = "未知";
                break;
        }
        // Unlike the text fields, the card type line is always added, even when the type is
        // unknown.
        buffer.append("银行卡类型 :" + cardType+"\n\n");
        binding.tvContent.setText(buffer.toString());

    }

    @Override
    public void bindEvent() {
        // The activity registers itself as the listener, and onClickCallback dispatches these
        // clicks by view id.
        binding.ivTitle.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()){
            case R.id.iv_title:
                builder.setImageUrl(entity.getPath());
                dialog.show();
                break;
            case R.id.tv_copy:
                // The copied text is the displayed summary, trimmed of its trailing blank lines.
                VTBStringUtils.copyContentToClipboard(binding.tvContent.getText().toString().trim(),mContext);
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_share:
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean permission) {
                        if (permission) {
                        // Sharing happens only when the permission callback reports success. A
                        // refusal does nothing.
                        VTBStringUtils.share(entity,mContext);
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
        }
    }
}
