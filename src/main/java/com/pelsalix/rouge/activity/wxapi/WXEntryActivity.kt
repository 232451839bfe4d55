package com.pelsalix.rouge.activity.wxapi

/**
 * The WeChat SDK sends login and share results to this class name.
 */
class WXEntryActivity : BaseWXEntryActivity()
