/*
 * Gets all its WeChat callback handling from BaseWXEntryActivity.
 */
package com.pelsalix.rouge.activity.wxapi

class WXPayEntryActivity : BaseWXEntryActivity()
