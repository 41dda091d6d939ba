/*
 * Holds one piece of recognized text; Gson writes it as {"words": ...}.
 */
package com.evmetra.scanning.entitys;

public class WordsEntity {
    private String words;

    public String getWords() {
        return words;
    }
}
