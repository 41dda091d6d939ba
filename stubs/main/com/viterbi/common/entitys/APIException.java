/* Stand-in for the app framework's request failure (com.viterbi.common, not served). */
package com.viterbi.common.entitys;

public class APIException extends Exception {
    public APIException(String message) {
        super(message);
    }
}
