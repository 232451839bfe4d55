/*
 * Declares an empty class with no fields or methods.
 */
package com.android.redwine.utils;

public class VersionSaver {

}
