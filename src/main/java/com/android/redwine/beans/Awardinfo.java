/*
 * Declares no fields, so a Serializable instance carries only its type and no data.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Awardinfo implements Serializable{
     
}
