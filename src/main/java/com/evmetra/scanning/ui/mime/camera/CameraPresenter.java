/*
 * Turns a photo into OCR results for the camera screen. getToken fetches an access token with a
 * client-credentials GET and passes a non-empty token to the view. requestBitmap needs that token:
 * it compresses the image, posts it to the endpoint chosen by key, and parses the reply on the
 * main thread. The same key then decides which of three view callbacks gets the parsed data. Most
 * failures inside the background block are emitted as an empty string rather than an error, so
 * they reach the result consumer, not the error consumer.
 */
package com.evmetra.scanning.ui.mime.camera;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.evmetra.scanning.entitys.BaiDuTokenResponeEntity;
import com.evmetra.scanning.entitys.BaiduRespone;
import com.evmetra.scanning.entitys.BankResult;
import com.evmetra.scanning.entitys.WordsEntity;
import com.evmetra.scanning.utils.Base64Util;
import com.evmetra.scanning.utils.FileUtil;
import com.evmetra.scanning.utils.HttpUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class CameraPresenter extends BaseCommonPresenter<CameraContract.View> implements CameraContract.Presenter {
    /** The OCR service's host, named in every request; a run or a test points it at a stand-in. */
    public static String host = "https://aip.baidubce.com";

    public CameraPresenter(CameraContract.View view) {
        super(view);
    }

    @Override
    public void getToken() {
        view.showLoadingDialog();
        // The key and secret travel as query parameters of a GET on the token path, so the request
        // has no body.
        String getTokenURL = host + "/oauth/2.0/token?" +
                "grant_type=client_credentials" +
                "&client_id=" + "YOUR_API_KEY" +
                "&client_secret=" + "YOUR_SECRET_KEY";
        newMyConsumer(mApiWrapper.commonRequest_get_object(getTokenURL),new SimpleMyCallBack(){
            @Override
            public void onNext(Object o) {
                // The wrapper hands back an untyped object, so it is serialised back to JSON and
                // read again as the token entity. If the token is empty or missing, nothing is
                // sent to the view.
                BaiDuTokenResponeEntity response= mGson.fromJson(mGson.toJson(o),BaiDuTokenResponeEntity.class);
                if (!StringUtils.isEmpty(response.getAccess_token())) {
                    view.getTokenSuccess(response.getAccess_token());
                }
            }

            @Override
            public void onError(APIException apiException) {
                // Error handling is left entirely to the base callback.
                super.onError(apiException);
            }
        });
    }

    @Override
    public void requestBitmap(Context context,String filePath, String token, String key,boolean isJust) {
        // The loading dialog is hidden in both consumers below, whichever path the stream ends on.
        view.showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Luban compresses synchronously here, which is why the whole block runs on the io
                // scheduler. An exception thrown by this call is outside the try below, so
                // Observable.create routes it to the error consumer.
                List<File> files=Luban.with(context).load(filePath)
                        .get();
                        //压缩
                if(files==null||files.size()==0){
                    // No compressed file means nothing to send, so an empty reply is emitted and
                    // no request is made.
                    emitter.onNext("");
                    return;
                }
                try {
                    // The compressed file's bytes are Base64-encoded and then URL-encoded as
                    // UTF-8, because the image travels as a form field, where '+', '/' and '='
                    // would otherwise be misread.
                    String param="image="+URLEncoder.encode(Base64Util.encode(FileUtil.readFileByBytes(files.get(0).getPath())),"UTF-8");
                    String url;
                    // OFFICE and GENERAL share the general_basic endpoint and differ only in how
                    // the caller labels them. The default case, for any unlisted key, uses the
                    // idcard endpoint without a side parameter.
                    switch (key) {
                        case "GENERAL":
                            url = host + "/rest/2.0/ocr/v1/general_basic";
                            break;
                        case "RECEIPT":
                            url = host + "/rest/2.0/ocr/v1/receipt";
                            break;
                        case "IDCARD":
                            url = host + "/rest/2.0/ocr/v1/idcard";
                            // The identity card request always asks for the front side.
                            param = param + "&id_card_side=front";
                          break;
                        case "BUSINESS_LICENSE":
                            url = host + "/rest/2.0/ocr/v1/business_license";
                         break;
                        case "OFFICE":
                            url = host + "/rest/2.0/ocr/v1/general_basic";
                            break;
                        case "DRIVING_LICENSE":
                            url = host + "/rest/2.0/ocr/v1/driving_license";
                            // When isJust is false the back side is requested. When it is true no
                            // side parameter is sent. For example, DRIVING_LICENSE with isJust
                            // false posts "image=...&driving_license_side=back".
                            if(!isJust)
                            param = param + "&driving_license_side=back";
                           break;
                        case "VEHICLE_LICENSE":
                            url = host + "/rest/2.0/ocr/v1/vehicle_license";
                            if(!isJust)
                            param = param + "&vehicle_license_side=back";
                            break;
                        case "BANKCARD":
                            url = host + "/rest/2.0/ocr/v1/bankcard";
                            break;
                        default:
                            url = host + "/rest/2.0/ocr/v1/idcard";
                            break;
                    }
                    // The raw response text is emitted unparsed, and parsing happens on the main
                    // thread.
                    String msg=HttpUtil.post(url, token, param);
                    emitter.onNext(msg);
                }catch (IOException e){
                    e.printStackTrace();
                    emitter.onNext("");
                }catch (Exception e){
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        // The dialog is hidden before parsing, so a parse failure does not leave
                        // it showing.
                        view.hideLoading();
                        LogUtil.e("--------------------",o);
                       BaiduRespone response=mGson.fromJson(o,BaiduRespone.class);
                        // These three keys are the general-text endpoints, whose words_result is a
                        // JSON array of lines. It is rebuilt as a typed List through a JSON
                        // round-trip, because the response entity holds it untyped.
                        if("OFFICE".equals(key)||"GENERAL".equals(key)||"RECEIPT".equals(key)){
                            if(response!=null&&response.getWords_result()!=null){
                                List<WordsEntity> words=mGson.fromJson(mGson.toJson(response.getWords_result()),(new TypeToken<List<WordsEntity>>(){}).getType());
                                // An empty line list counts as a failed recognition, just like a
                                // missing words_result.
                                if(words.size()>=1){
                                    view.requestBitmapSuccessOnGeneral(words);
                                }else {
                                    ToastUtils.showShort("识别失败,请检查图片是否正确");
                                }
                            }else {
                                ToastUtils.showShort("识别失败,请检查图片是否正确");
                            }
                        }else if("BANKCARD".equals(key)){
                            if(response!=null&&response.getResult()!=null){
                                BankResult details=mGson.fromJson(mGson.toJson(response.getResult()),BankResult.class);
                                view.requestBitmapSuccessOnBank(details);
                            }else {
                                ToastUtils.showShort("识别失败,请检查图片是否正确");
                            }
                        } else {
                            if(response!=null&&response.getWords_result()!=null){
                                Map<String, WordsEntity> fields=mGson.fromJson(mGson.toJson(response.getWords_result()),(new TypeToken<Map<String, WordsEntity>>(){}).getType());
                                if(fields.size()>=1){
                                    view.requestBitmapSuccess(fields);
                                }else {
                                    ToastUtils.showShort("识别失败,请检查图片是否正确");
                                }
                            }else {
                                ToastUtils.showShort("识别失败,请检查图片是否正确");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        view.hideLoading();
                        LogUtil.e("------------------",throwable.getMessage());
                        ToastUtils.showShort("识别失败"+throwable.getMessage());
                    }
                });

    }
}
