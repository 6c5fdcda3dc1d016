/*
 * Describes a design list in full: its id, name, cover image and share text, then a list of
 * spaces, each with an id, name, image and its own list of goods. Goods carry commission,
 * commission share, prices and dates as strings, plus a SKU id, a validity flag, the owning space
 * id and links. setGoods makes a space's goods list the only replaceable collection. GoodsBean is
 * the only class here with a constructor, so goods can be built locally as well as read.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 清单详情：清单下的空间及每个空间的商品
 */
public class QingDanDeitalBean implements Serializable {
    private int id;
    private String conceptualName;
    private String faceUrl;
    private String shareDoc;
    private List<ChildSpaceBean> childSpace;

    public int getId() {
        return id;
    }

    public String getConceptualName() {
        return conceptualName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public List<ChildSpaceBean> getChildSpace() {
        return childSpace;
    }

    public static class ChildSpaceBean implements Serializable {
        private int id;
        private String spaceName;
        private String spaceUrl;
        private List<GoodsBean> goods;

        public int getId() {
            return id;
        }

        public String getSpaceName() {
            return spaceName;
        }

        public String getSpaceUrl() {
            return spaceUrl;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Replaces the list reference as a whole; the previous list object is left unchanged.
         */
        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean implements Serializable {
            private String commission;
            private String commissionShare;
            private String createTime;
            private String goodsUrl;
            private int isValid;
            private String materialUrl;
            private String owner;
            /**
             * Prices stay strings, so comparing or summing them needs parsing first.
             */
            private String referPrice;
            private String salePrice;
            /**
             * The SKU id is a long, the only id in this file wider than an int.
             */
            private long skuId;
            private String skuName;
            private int spaceId;
            private String updateTime;

            /**
             * Assigns all thirteen fields with no checks, so arguments must follow the parameter
             * order exactly; swapping two string values such as the two prices would still
             * compile.
             */
            public GoodsBean(String commission, String commissionShare, String createTime, String goodsUrl, int isValid, String materialUrl, String owner, String referPrice, String salePrice, long skuId, String skuName, int spaceId, String updateTime) {
                this.commission = commission;
                this.commissionShare = commissionShare;
                this.createTime = createTime;
                this.goodsUrl = goodsUrl;
                this.isValid = isValid;
                this.materialUrl = materialUrl;
                this.owner = owner;
                this.referPrice = referPrice;
                this.salePrice = salePrice;
                this.skuId = skuId;
                this.skuName = skuName;
                this.spaceId = spaceId;
                this.updateTime = updateTime;
            }

            public String getCommission() {
                return commission;
            }

            public String getCommissionShare() {
                return commissionShare;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public String getMaterialUrl() {
                return materialUrl;
            }

            public String getOwner() {
                return owner;
            }

            public String getReferPrice() {
                return referPrice;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public long getSkuId() {
                return skuId;
            }

            public String getSkuName() {
                return skuName;
            }
        }
    }
}
