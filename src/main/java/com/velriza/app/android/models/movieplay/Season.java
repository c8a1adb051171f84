/*
 * Empty model type with no fields or methods, so its instances carry no data.
 */
package com.velriza.app.android.models.movieplay;

public class Season {
}
