/*
 * Travels between screens as a Serializable Intent extra. CameraActivity fills only one of the two
 * JSON strings, words_result for word lists and labelled fields or result for bank cards, and
 * leaves the other null.
 */
package com.evmetra.scanning.entitys;

import java.io.Serializable;

/** One scan: its key, the photo's path, and words_result or result as JSON. */
public class OcrScanningEntity implements Serializable {
    private String type;
    private String path;
    private String words_result;
    private String result;

    public OcrScanningEntity(String type, String path, String words_result, String result) {
        this.type = type;
        this.path = path;
        this.words_result = words_result;
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getWords_result() {
        return words_result;
    }

    public String getResult() {
        return result;
    }
}
