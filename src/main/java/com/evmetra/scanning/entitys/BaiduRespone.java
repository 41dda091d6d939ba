package com.evmetra.scanning.entitys;

/** An OCR answer: words_result and result stay untyped, as their shape depends on the endpoint. */
public class BaiduRespone {
    private Object words_result;
    private Object result;

    public Object getWords_result() {
        return words_result;
    }

    public Object getResult() {
        return result;
    }
}
