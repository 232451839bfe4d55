/*
 * Pairs a ShopCarAdapter2 with item positions and its id, nums and price.
 */
package com.pelsalix.rouge.model

import app.adapter.ShopCarAdapter2

data class ShopCarChangeBean(
   val adapter: ShopCarAdapter2,
   val id: String? ,
   val parentPosition:Int,
   val position:Int,
   val nums:String?,
   val price:String?,


)
