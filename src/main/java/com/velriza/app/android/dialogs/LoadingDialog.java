/*
 * Declares an empty class in the dialogs package, with no members.
 */
package com.velriza.app.android.dialogs;

public class LoadingDialog {
}
