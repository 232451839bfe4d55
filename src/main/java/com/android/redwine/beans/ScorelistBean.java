/*
 * Serializable type with no fields or methods.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ScorelistBean implements Serializable {
}
