/*
 * Bundles optional auction, notice, order and comment entries, each null by default.
 */
package com.pelsalix.rouge.model

data class AuctionNoticeM(val ct:String? = null,val auction:AuctionNoticeBean? = null,val notice:AuctionNoticeBean? = null,
                          val order:AuctionNoticeBean? = null,val comment:AuctionNoticeBean? = null)
