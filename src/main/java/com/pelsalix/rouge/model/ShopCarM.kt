/*
 * Groups a mutable list of nullable cart item beans under an integer type, with a changeable
 * selection flag and optional activity info.
 */
package com.pelsalix.rouge.model

data class ShopCarM(val type:Int ,  val list:MutableList<ShopCarNomalBean?>, var  isSelect : Boolean = false,
      var  activityInfo : ShopCarActivityBean? = null){

}
