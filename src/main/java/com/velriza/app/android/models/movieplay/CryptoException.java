/*
 * Checked exception, with or without a message, that callers must catch or declare.
 */
package com.velriza.app.android.models.movieplay;

public class CryptoException extends Exception {

    public CryptoException() {

    }

    public CryptoException(String detailMessage) {
        super(detailMessage);
    }
}
