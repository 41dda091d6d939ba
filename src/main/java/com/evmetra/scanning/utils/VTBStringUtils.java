/*
 * Static helpers for a scanning screen that hide the soft keyboard, copy text to the clipboard and
 * export an OCR result as a shared text file. share turns an entity's stored JSON into labelled
 * lines separated by blank lines. It writes them to a time-named .txt file under a base folder
 * and, only if the write succeeds, passes that file's path to a share helper with a fixed
 * file-provider authority. No state is kept between calls.
 */
package com.evmetra.scanning.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.VtbShareUtils;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.OcrScanningEntity;
import com.evmetra.scanning.entitys.WordsEntity;

import java.io.File;
import java.util.List;
import java.util.Map;

public class VTBStringUtils {


    /**
     * The context must be an Activity, or the cast throws ClassCastException; with no focused view
     * there is no window token, so it returns without hiding anything.
     */
    public static void closeSoftKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) return;

        Activity activity = (Activity) mContext;
        if (activity.getCurrentFocus() == null) return;

        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }


    public static void copyContentToClipboard(String content,Context context) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with this plain-text clip.
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);

    }

    /**
     * The entity type picks the parse: BANKCARD reads result as one object, GENERAL, RECEIPT and
     * OFFICE read words_result as a list, and every other type reads words_result as a map.
     */
    public static void share(OcrScanningEntity entity, Activity mContext){


        Gson gson = new Gson();
        StringBuffer buffer = new StringBuffer();

        if("BANKCARD".equals(entity.getType())){

            BankResult bankResult = gson.fromJson(entity.getResult(), BankResult.class);

            // Empty fields are skipped, so a card with only a number gives that line plus the type
            // line.
            if(!StringUtils.isEmpty(bankResult.getBank_card_number()))
                buffer.append("银行卡卡号 :"+bankResult.getBank_card_number()+"\n\n");
            if(!StringUtils.isEmpty(bankResult.getValid_date()))
                buffer.append("有效期 :"+bankResult.getValid_date()+"\n\n");
            if(!StringUtils.isEmpty(bankResult.getBank_name()))
                buffer.append("银行 :"+bankResult.getBank_name()+"\n\n");
            if(!StringUtils.isEmpty(bankResult.getHolder_name()))
                buffer.append("持卡人姓名 :"+bankResult.getHolder_name()+"\n\n");

            String type = "";

            // Codes 1 to 4 map to card-type labels; any other code, such as 0, maps to the unknown
            // label.
            switch (bankResult.getBank_card_type()){
                case 1:
                    type = "借记卡";
                    break;
                case 2:
                    type = "贷记卡";
                    break;
                case 3:
                    type = "准贷记卡";
                    break;
                case 4:
                    type = "预付费卡";
                    break;
                default:
                    type = "未知";
                    break;
            }

            buffer.append("银行卡类型 :"+type+"\n\n");

        }else if("GENERAL".equals(entity.getType()) || "RECEIPT".equals(entity.getType()) || "OFFICE".equals(entity.getType())){


            List<WordsEntity> wordlist = gson.fromJson(entity.getWords_result(), new TypeToken<List<WordsEntity>>() {
            }.getType());

            // Each recognised text fragment becomes its own block, in list order.
            for (int i = 0; i < wordlist.size(); i++) {

                buffer.append(wordlist.get(i).getWords() + "\n\n");
            }
        }else{

            Map<String,WordsEntity> wordsEntityMap = gson.fromJson(entity.getWords_result(),new TypeToken<Map<String,WordsEntity>>(){}.getType());

            // Lines follow the iteration order of the map Gson builds, each as key, colon and
            // words.
            for(Map.Entry<String,WordsEntity> entry : wordsEntityMap.entrySet()){

                buffer.append(entry.getKey()+" : "+entry.getValue().getWords()+"\n\n");
            }
        }


        // The folder path ends with a separator so the file name can be appended directly.
        String filePath = VTBStringUtils.getBaseFilePath(mContext, "dearxy") + File.separator ;
        String fileName = VTBTimeUtils.currentDateParserLong() + ".txt";

        // 写入txt文件内容
        boolean isSuccess = FileUtil.writeTxtToFile(buffer.toString(), filePath, fileName);

        // When the write fails, nothing is shared and the caller is not told.
        if (isSuccess){

            filePath = filePath + File.separator +fileName;

            VtbShareUtils.shareFile(mContext,"com.lxd.cybstbgoesdw.fileProvider", filePath);
        }

    }

    public static String getBaseFilePath(Context context, String name) {
        return VtbFileUtil.getBaseFilePath(context, name);
    }

}
