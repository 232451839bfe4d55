/*
 * Holds shipment details for an order: courier number and name, tracking text, shipping address
 * and phone, and status. Every field except status and jumptype is text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DeliverBean implements Serializable {
    public String deliverno;
    public String delivername;
    public String deliverinfo;
    public String uptime;
    public String delivertype;

    public String ExpressNO;
    public String id;
    public String orderid;
    public String Consignee;
    public String ExpressId;
    public String weipai_id;

    public String ShipUserId;
    public String ShipAddr;
    public String ShipPhone;
    public String ShipTime;
    public String DisType;

    public String IsPrint;
    public String IsSynAlipay;
    public String Remarks;

    public int status;


    /**
     * Starts at 0, so a bean built without this value carries jump type 0.
     */
    public int jumptype = 0;


}
