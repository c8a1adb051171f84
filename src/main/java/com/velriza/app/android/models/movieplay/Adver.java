/*
 * Has no fields, so Gson reads each JSON object given here as an empty instance.
 */
package com.velriza.app.android.models.movieplay;

public class Adver {
}
