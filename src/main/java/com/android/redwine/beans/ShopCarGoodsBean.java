/*
 * Holds one shopping-cart goods row as private fields behind getters and setters, plus a nested
 * PackagesBean type that describes a package option. The row can carry a list of package options
 * in packages and a single chosen one in self_package, both of that nested type. Both the row and
 * the nested type implement Serializable, so a row and its package objects can go through Java
 * serialization together. The checked and isShopCar flags sit beside the data fields and are read
 * and written only through their own accessors.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class ShopCarGoodsBean implements Serializable {

    private int id;
    private int uid;
    private int goods_id;
    private int pack_id;
    /**
     * Whole-number stock. real_stock and plan_stock below are Strings, so callers that compare
     * them with this value must parse them first.
     */
    private int stock;
    private String bottle;
    private String gids;
    private int buynums;
    private int c_id;
    private String c_subid;
    private String areaid;
    /**
     * Kept as text rather than an int, unlike stock; a value that is not numeric only fails where
     * a caller parses it.
     */
    private String real_stock;
    private String plan_stock;
    /**
     * A String here, while ShopOrderInfoBean and ShopOrderInfoBean2 declare IsShowPrice as an int,
     * so values moved between these beans need converting.
     */
    private String IsShowPrice;
    private int SellType;
    private int overStock;
    private int CanStorage;
    /**
     * Stored as a double. Summing several rows can pick up binary rounding, so totals shown to the
     * user need formatting before display.
     */
    private double marketprice;
    private double price;
    private String Image;
    private String goodsname;
    private String Volume;
    private int maxbuy;
    private int cate_id;
    /**
     * Stored as a long, with update_time below; the class never converts these values or compares
     * one with the other.
     */
    private long create_time;
    private long update_time;
    private String show_cid;
    private String aids;
    private String cart_status;
    /**
     * Selection state used only through isChecked and setChecked; it starts false on a new
     * instance.
     */
    private boolean checked=false;
    /**
     * Read by isShopCar and written by setShopCar, so bean-style tools see a property named
     * shopCar, not isShopCar.
     */
    private boolean isShopCar;
    /**
     * Package options for this row, assigned as a whole list through setPackages; the class keeps
     * the list reference it is given.
     */
    private List<PackagesBean> packages;
    /**
     * A single package object held apart from the packages list; nothing in this class ties it to
     * an entry of that list.
     */
    private ShopCarGoodsBean.PackagesBean self_package;

    //特价
    private String isfight;
    private String join_price;
    private String limited_buy;
    /**
     * Capitalised field name, read by getStatus and written by setStatus.
     */
    private int Status;
    //虚拟销量
    private String virtualNums;


    public void setSelf_package(ShopCarGoodsBean.PackagesBean self_package) {
        this.self_package = self_package;
    }

    public PackagesBean getSelf_package() {
        return self_package;
    }

    public String getVirtualNums() {
        return virtualNums;
    }

    public void setVirtualNums(String virtualNums) {
        this.virtualNums = virtualNums;
    }

    public int getId() {
        return id;
    }

    public boolean isShopCar() {
        return isShopCar;
    }

    /**
     * The parameter is named shopCar, so the assignment needs no this. qualifier to reach the
     * isShopCar field.
     */
    public void setShopCar(boolean shopCar) {
        isShopCar = shopCar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getPack_id() {
        return pack_id;
    }

    public void setPack_id(int pack_id) {
        this.pack_id = pack_id;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getBottle() {
        return bottle;
    }

    public void setBottle(String bottle) {
        this.bottle = bottle;
    }

    public String getGids() {
        return gids;
    }

    public void setGids(String gids) {
        this.gids = gids;
    }

    public int getBuynums() {
        return buynums;
    }

    public void setBuynums(int buynums) {
        this.buynums = buynums;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * The lowercase parameter status differs from the field Status, so the plain assignment writes
     * the field and does not assign the parameter to itself.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getC_subid() {
        return c_subid;
    }

    public void setC_subid(String c_subid) {
        this.c_subid = c_subid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getReal_stock() {
        return real_stock;
    }

    public void setReal_stock(String real_stock) {
        this.real_stock = real_stock;
    }

    public String getPlan_stock() {
        return plan_stock;
    }

    public void setPlan_stock(String plan_stock) {
        this.plan_stock = plan_stock;
    }

    public String getIsShowPrice() {
        return IsShowPrice;
    }

    public void setIsShowPrice(String IsShowPrice) {
        this.IsShowPrice = IsShowPrice;
    }

    public int getSellType() {
        return SellType;
    }

    public void setSellType(int SellType) {
        this.SellType = SellType;
    }

    public int getOverStock() {
        return overStock;
    }

    public void setOverStock(int overStock) {
        this.overStock = overStock;
    }

    public int getCanStorage() {
        return CanStorage;
    }

    public void setCanStorage(int CanStorage) {
        this.CanStorage = CanStorage;
    }

    public double getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String Volume) {
        this.Volume = Volume;
    }

    public int getMaxbuy() {
        return maxbuy;
    }

    public void setMaxbuy(int maxbuy) {
        this.maxbuy = maxbuy;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getShow_cid() {
        return show_cid;
    }

    public void setShow_cid(String show_cid) {
        this.show_cid = show_cid;
    }

    public String getAids() {
        return aids;
    }

    public void setAids(String aids) {
        this.aids = aids;
    }

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }

    public String getIsfight() {
        return isfight;
    }

    public void setIsfight(String isfight) {
        this.isfight = isfight;
    }

    public String getJoin_price() {
        return join_price;
    }

    public void setJoin_price(String join_price) {
        this.join_price = join_price;
    }

    public String getLimited_buy() {
        return limited_buy;
    }

    public void setLimited_buy(String limited_buy) {
        this.limited_buy = limited_buy;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Stores the given list reference, so later changes made through that list show up in this row
     * as well.
     */
    public void setPackages(List<PackagesBean> packages) {
        this.packages = packages;
    }

    /**
     * Static nested class, so a PackagesBean needs no enclosing row to exist and can be built or
     * deserialized on its own. Its stock, id and marketprice are Strings while price is a double.
     */
    public static class PackagesBean implements Serializable {
        private String packname;
        private String stock;
        private double price;
        private String id;
        private String goodsid;
        private String marketprice;

        /**
         * Returns nowBuyNums, which is declared further down. Java allows a field declared after a
         * method to be used in that method.
         */
        public int getNowBuyNums() {
            return nowBuyNums;
        }

        public void setNowBuyNums(int nowBuyNums) {
            this.nowBuyNums = nowBuyNums;
        }

        /**
         * Quantity chosen for this package; as an int it starts at 0 until setNowBuyNums assigns a
         * value.
         */
        private int nowBuyNums;

        /**
         * Package status, separate from the Status field of the enclosing row.
         */
        private int status;

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
