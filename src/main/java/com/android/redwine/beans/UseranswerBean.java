/*
 * Declares no fields, so an instance holds no data.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class UseranswerBean implements Serializable {
}
