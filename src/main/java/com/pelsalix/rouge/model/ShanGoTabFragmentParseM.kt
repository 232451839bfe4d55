package com.pelsalix.rouge.model

/**
 * Type of ShanGoTabFragmentBean.shanGoParse; no reader uses any of its fields.
 */
class ShanGoTabFragmentParseM
