/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.android.redwine.beans;

public class TopicBean {
}
