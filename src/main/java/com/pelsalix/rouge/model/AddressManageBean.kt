/*
 * Mutable address record that implements Serializable; it holds contact, region ids and names,
 * postcode and coordinates as nullable Strings that default to null, and is_default is a String
 * too. Two Boolean view flags, isChecked and isLongClick, start as false.
 */
package com.pelsalix.rouge.model

import java.io.Serializable

data class AddressManageBean (
    var isChecked: Boolean = false,
    var isLongClick: Boolean = false,

    var label: String? = null,   //备注标签 家、公司、学校
    var address: String? = null,
    var longitude: String? = null,//经度
    var latitude: String? = null, //纬度

    var city_id: String? = null,  //市级id
    var city_name: String? = null, //城市名称
    var code: String? = null,   //邮政编码
    var consignee: String? = null,  //联系人
    var consignee_phone: String? = null, //联系人电话
    var id: String? = null,
    var is_default: String? = null,
    var province_id: String? = null,  //省级id
    var province_name: String? = null,    //省份名称
    var town_id: String? = null, //区级id
    var town_name: String? = null, //区级名称

):Serializable
