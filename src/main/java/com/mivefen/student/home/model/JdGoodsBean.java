/*
 * Holds one goods item as a Serializable bean, with its data split across nested Serializable
 * holders for shop, price, commission, coupons, images and category. Almost every field is public
 * and also has a getter and setter, so direct access and the accessors reach the same state; only
 * shortURL is private. PingGouInfoBean, PinGouInfoBean and CategoryInfoBean declare no fields, so
 * their instances carry no data. Many numeric-looking values, such as prices and commissions, are
 * Strings that callers must parse.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the class's fields or methods changes the
 * computed value and makes older serialized instances unreadable.
 */
public class JdGoodsBean implements Serializable {

    /**
     * Public and mutable: assigning to these fields directly skips the setters. The setters do no
     * checking, so both paths leave the same state.
     */
    public String owner;
    /**
     * skuId and spuid are long, so identifiers larger than Integer.MAX_VALUE fit without loss.
     */
    public long skuId;
    public String brandCode;
    /**
     * The 30-day counts and amounts are Strings, not numbers, so comparison or arithmetic on them
     * needs parsing.
     */
    public String inOrderCount30Days;
    public String materialUrl;
    /**
     * pingGouInfo and pinGouInfo are two separate fields of two distinct empty types; setting one
     * leaves the other untouched.
     */
    public PingGouInfoBean pingGouInfo;
    public int isHot;
    public ShopInfoBean shopInfo;
    public String brandName;
    public int comments;
    public CategoryInfoBean categoryInfo;
    public CommissionInfoBean commissionInfo;
    public CouponInfoBean couponInfo;
    public String inOrderComm30Days;
    public int isJdSale;
    public PinGouInfoBean pinGouInfo;
    public int goodCommentsShare;
    public ImageInfoBean imageInfo;
    public PriceInfoBean priceInfo;
    public String skuName;
    public long spuid;
    /**
     * The one private field, reachable only through getShortURL and setShortURL.
     */
    private String shortURL;



    public String getShortURL() {
        return shortURL;
    }

    public void setShortURL(String shortURL) {
        this.shortURL = shortURL;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    public int getGoodCommentsShare() {
        return goodCommentsShare;
    }

    public void setGoodCommentsShare(int goodCommentsShare) {
        this.goodCommentsShare = goodCommentsShare;
    }

    public ImageInfoBean getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfoBean imageInfo) {
        this.imageInfo = imageInfo;
    }

    public PinGouInfoBean getPinGouInfo() {
        return pinGouInfo;
    }

    public void setPinGouInfo(PinGouInfoBean pinGouInfo) {
        this.pinGouInfo = pinGouInfo;
    }

    public CategoryInfoBean getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfoBean categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public String getInOrderComm30Days() {
        return inOrderComm30Days;
    }

    public void setInOrderComm30Days(String inOrderComm30Days) {
        this.inOrderComm30Days = inOrderComm30Days;
    }

    public String getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    public void setInOrderCount30Days(String inOrderCount30Days) {
        this.inOrderCount30Days = inOrderCount30Days;
    }

    public PingGouInfoBean getPingGouInfo() {
        return pingGouInfo;
    }

    public void setPingGouInfo(PingGouInfoBean pingGouInfo) {
        this.pingGouInfo = pingGouInfo;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }

    public long getSpuid() {
        return spuid;
    }

    public void setSpuid(long spuid) {
        this.spuid = spuid;
    }

    public CommissionInfoBean getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(CommissionInfoBean commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public int getIsJdSale() {
        return isJdSale;
    }

    public void setIsJdSale(int isJdSale) {
        this.isJdSale = isJdSale;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }


    /**
     * Both values are Strings. Turning them into amounts needs parsing, and a null or non-numeric
     * value fails at that point, not when it is stored here.
     */
    public static class CommissionInfoBean implements Serializable{

        public String commission;
        public String commissionShare;

        public String getCommissionShare() {
            return commissionShare;
        }

        public void setCommissionShare(String commissionShare) {
            this.commissionShare = commissionShare;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }
    }

    public static class PriceInfoBean implements Serializable{

        /**
         * Prices are Strings as given; no ordering between lowestPrice and price is checked.
         */
        public String lowestPrice;
        public String price;
        public String lowestPriceType;

        public String getLowestPrice() {
            return lowestPrice;
        }

        public void setLowestPrice(String lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLowestPriceType() {
            return lowestPriceType;
        }

        public void setLowestPriceType(String lowestPriceType) {
            this.lowestPriceType = lowestPriceType;
        }


    }

    /**
     * The image list is stored and returned by reference, with no copy.
     */
    public static class ImageInfoBean implements Serializable{

        public List<ImageListBean> imageList;

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageListBean> imageList) {
            this.imageList = imageList;
        }



        /**
         * Wraps a single url string per image entry.
         */
        public static class ImageListBean implements Serializable{
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class CouponInfoBean implements Serializable{
        /**
         * Wildcard element type: elements read as Object, and the list is filled only by replacing
         * it through the setter or the public field.
         */
        public List<?> couponList;

        public List<?> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<?> couponList) {
            this.couponList = couponList;
        }
    }

    public static class ShopInfoBean implements Serializable{

        /**
         * shopId is an int while shopName is a String; the two are set independently.
         */
        public int shopId;
        public String shopName;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * PingGouInfoBean, PinGouInfoBean and CategoryInfoBean have no fields. Their instances only
     * mark whether the reference is null.
     */
    public static class PingGouInfoBean implements Serializable{
    }

    public static class PinGouInfoBean implements Serializable{
    }

    public static class CategoryInfoBean implements Serializable{
    }
}
