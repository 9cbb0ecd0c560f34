/*
 * Product list data for purchase screens: an outer object carries first-buy and yearly-bought
 * flags and a list of ItemsBean entries, each a priced product with coin amounts, a percent, a tag
 * and a type. Both classes implement Parcelable and ViewBean, and each reads its fields back in
 * the same order it writes them. The outer parcel form carries only the isFirstBuy flag as one
 * byte, so after a parcel round trip items is null and isYearBought is false.
 */
package com.teltavik.manga.page.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

public class ProductData implements Parcelable, ViewBean {
    /**
     * Android's Parcelable machinery uses this creator to rebuild instances through the Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        public ProductData createFromParcel(Parcel source) {
            return new ProductData(source);
        }

        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };
    /**
     * Filled only through setItems and null until then; getItems hands back the same list
     * reference that was stored.
     */
    private List<ItemsBean> items;
    private boolean isYearBought;

    public List<ItemsBean> getItems() {
        return this.items;
    }

    public void setYearBought(boolean yearBought) {
        this.isYearBought = yearBought;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * One purchasable product; amounts such as coins, bonus and price are kept as strings, while
     * percent and type are ints.
     */
    public static class ItemsBean implements Parcelable, ViewBean {
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
        private String baseCoins;
        private String bonusValue;
        private String coinValue;
        private String handselCoins;
        private boolean isBought;
        private int percent;
        private String price;
        private String productId;
        private String tag;
        private int type;
        private String typeName;

        public String getHandselCoins() {
            return this.handselCoins;
        }

        public void setHandselCoins(String handselCoins) {
            this.handselCoins = handselCoins;
        }

        public String getBaseCoins() {
            return this.baseCoins;
        }

        public void setBaseCoins(String baseCoins) {
            this.baseCoins = baseCoins;
        }

        public String getBonusValue() {
            return this.bonusValue;
        }

        public void setBonusValue(String bonusValue) {
            this.bonusValue = bonusValue;
        }

        public String getCoinValue() {
            return this.coinValue;
        }

        public void setCoinValue(String coinValue) {
            this.coinValue = coinValue;
        }

        public int getType() {
            return this.type;
        }

        public boolean isBought() {
            return this.isBought;
        }

        public String getProductId() {
            return this.productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setBought(boolean bought) {
            this.isBought = bought;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return this.price;
        }

        public String getTag() {
            return this.tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return this.typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getPercent() {
            return this.percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten values in a fixed order: type, typeName, price, productId, coinValue,
         * baseCoins, bonusValue, handselCoins, percent, tag; isBought is not among them, so a
         * rebuilt item reports false.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.typeName);
            dest.writeString(this.price);
            dest.writeString(this.productId);
            dest.writeString(this.coinValue);
            dest.writeString(this.baseCoins);
            dest.writeString(this.bonusValue);
            dest.writeString(this.handselCoins);
            dest.writeInt(this.percent);
            dest.writeString(this.tag);
        }

        /**
         * Must read in exactly the order writeToParcel writes; swapping two string reads would
         * silently swap, for example, price and productId instead of failing.
         */
        public ItemsBean(Parcel in) {
            this.type = in.readInt();
            this.typeName = in.readString();
            this.price = in.readString();
            this.productId = in.readString();
            this.coinValue = in.readString();
            this.baseCoins = in.readString();
            this.bonusValue = in.readString();
            this.handselCoins = in.readString();
            this.percent = in.readInt();
            this.tag = in.readString();
        }
    }

    public boolean isIsFirstBuy() {
        return this.isFirstBuy;
    }

    public boolean isYearBought() {
        return this.isYearBought;
    }

    public void setIsFirstBuy(boolean firstBuy) {
        this.isFirstBuy = firstBuy;
    }

    /**
     * The only field of the outer object that the parcel form keeps.
     */
    private boolean isFirstBuy;

    /**
     * Encodes the boolean as a byte, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isFirstBuy ? 1 : 0));
    }

    /**
     * Any nonzero byte reads back as true, matching the 1 that writeToParcel writes for true.
     */
    public ProductData(Parcel in) {
        this.isFirstBuy = in.readByte() != 0;
    }
}
