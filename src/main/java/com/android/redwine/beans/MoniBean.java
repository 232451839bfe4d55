/*
 * Serializable holder of an id and its SettingsBean settings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class MoniBean implements Serializable
{
	public String id;

	public SettingsBean settings;
}
