package com.pelsalix.rouge.model

/**
 *  Description:服务器返回的基类Base
 **/
data class BaseModel<T>(val data:T? = null,var error_code:Int? = null,var error_msg:Any? = null)
