/*
 * Carries one goods record as a Parcelable tree, with lists of images and spec combinations and
 * two nested objects; every nested class is Parcelable too, with a Parcel constructor, a CREATOR
 * and a writeToParcel in matching order. The outer writeToParcel writes eleven strings, then the
 * two lists with writeTypedList, then the two nested objects with writeTypedObject, and the
 * constructor reads them back in that order with the matching calls. There are only getters, so
 * inside this class values come in solely through the Parcel constructor.
 */
package com.hl.yingtongquan_shop.Bean.Gooddetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Goods detail. Parcelable, since GoodDetailActivity hands it to GooddetailFragment. spec_1 and
 * spec_2 hold the comma-separated values of each spec group, _spec one entry per combination.
 */
public class GooddetailBean implements Parcelable {

    private String goods_id;
    private String goods_name;
    private String old_price;
    private String market_price;
    private String goods_number;
    private String default_image;
    private String default_spec;
    private String spec_name_1;
    private String spec_name_2;
    private String spec_1;
    private String spec_2;
    private List<ImagesBean> _images;
    private List<SpecBean> _spec;
    private DefaultAddressBean default_address;
    private StatisticsBean _statistics;

    /**
     * Each readString must line up with one writeString in writeToParcel, so a new field must go
     * at the same position in both methods.
     */
    protected GooddetailBean(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        old_price = in.readString();
        market_price = in.readString();
        goods_number = in.readString();
        default_image = in.readString();
        default_spec = in.readString();
        spec_name_1 = in.readString();
        spec_name_2 = in.readString();
        spec_1 = in.readString();
        spec_2 = in.readString();
        // createTypedArrayList returns null when the writer wrote a null list and an empty list
        // for a count of 0, so null and empty come back as they went in.
        _images = in.createTypedArrayList(ImagesBean.CREATOR);
        _spec = in.createTypedArrayList(SpecBean.CREATOR);
        // readTypedObject reads a presence marker first and returns null when it is 0, matching
        // writeTypedObject for a null default_address or _statistics.
        default_address = in.readTypedObject(DefaultAddressBean.CREATOR);
        _statistics = in.readTypedObject(StatisticsBean.CREATOR);
    }

    /**
     * Parcel calls createFromParcel when rebuilding the object from an Intent or Bundle; newArray
     * serves typed array reads.
     */
    public static final Creator<GooddetailBean> CREATOR = new Creator<GooddetailBean>() {
        @Override
        public GooddetailBean createFromParcel(Parcel in) {
            return new GooddetailBean(in);
        }

        @Override
        public GooddetailBean[] newArray(int size) {
            return new GooddetailBean[size];
        }
    };

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getDefault_spec() {
        return default_spec;
    }

    public String getSpec_name_1() {
        return spec_name_1;
    }

    public String getSpec_name_2() {
        return spec_name_2;
    }

    public String getSpec_1() {
        return spec_1;
    }

    public String getSpec_2() {
        return spec_2;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object's list too.
     */
    public List<ImagesBean> get_images() {
        return _images;
    }

    public List<SpecBean> get_spec() {
        return _spec;
    }

    public DefaultAddressBean getDefault_address() {
        return default_address;
    }

    public StatisticsBean get_statistics() {
        return _statistics;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(old_price);
        dest.writeString(market_price);
        dest.writeString(goods_number);
        dest.writeString(default_image);
        dest.writeString(default_spec);
        dest.writeString(spec_name_1);
        dest.writeString(spec_name_2);
        dest.writeString(spec_1);
        dest.writeString(spec_2);
        // writeTypedList writes the element count, or -1 for null, then each element through its
        // own writeToParcel, e.g. three images give a count of 3 followed by the three thumb and
        // url pairs.
        dest.writeTypedList(_images);
        dest.writeTypedList(_spec);
        // flags is passed on so the nested objects are written in the same mode as this one.
        dest.writeTypedObject(default_address, flags);
        dest.writeTypedObject(_statistics, flags);
    }

    /**
     * One picture of the goods.
     */
    public static class ImagesBean implements Parcelable {

        private String thumb;
        private String url;

        protected ImagesBean(Parcel in) {
            thumb = in.readString();
            url = in.readString();
        }

        /**
         * Used by the outer createTypedArrayList to rebuild each element of _images.
         */
        public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
            @Override
            public ImagesBean createFromParcel(Parcel in) {
                return new ImagesBean(in);
            }

            @Override
            public ImagesBean[] newArray(int size) {
                return new ImagesBean[size];
            }
        };

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeString(thumb);
            dest.writeString(url);
        }
    }

    /**
     * One spec combination with its price and stock.
     */
    public static class SpecBean implements Parcelable {

        /**
         * stock and market_price are strings too; code that compares stock or prices must parse
         * them first.
         */
        private String spec_id;
        private String spec_1;
        private String spec_2;
        private String market_price;
        private String stock;

        /**
         * Five reads in fixed order. Each _spec element is written inline in the outer parcel, so
         * a field added here changes the layout of the whole GooddetailBean parcel.
         */
        protected SpecBean(Parcel in) {
            spec_id = in.readString();
            spec_1 = in.readString();
            spec_2 = in.readString();
            market_price = in.readString();
            stock = in.readString();
        }

        public static final Creator<SpecBean> CREATOR = new Creator<SpecBean>() {
            @Override
            public SpecBean createFromParcel(Parcel in) {
                return new SpecBean(in);
            }

            @Override
            public SpecBean[] newArray(int size) {
                return new SpecBean[size];
            }
        };

        public String getSpec_id() {
            return spec_id;
        }

        public String getSpec_1() {
            return spec_1;
        }

        public String getSpec_2() {
            return spec_2;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getStock() {
            return stock;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeString(spec_id);
            dest.writeString(spec_1);
            dest.writeString(spec_2);
            dest.writeString(market_price);
            dest.writeString(stock);
        }
    }

    /**
     * The user's default address, shown as the delivery place.
     */
    public static class DefaultAddressBean implements Parcelable {

        /**
         * Two strings only, with no id field, unlike AddressBean.
         */
        private String address;
        private String consignee;

        /**
         * When default_address was null on write, this constructor is never called:
         * readTypedObject returns null from the marker alone.
         */
        protected DefaultAddressBean(Parcel in) {
            address = in.readString();
            consignee = in.readString();
        }

        /**
         * Passed to readTypedObject by the outer constructor for default_address.
         */
        public static final Creator<DefaultAddressBean> CREATOR = new Creator<DefaultAddressBean>() {
            @Override
            public DefaultAddressBean createFromParcel(Parcel in) {
                return new DefaultAddressBean(in);
            }

            @Override
            public DefaultAddressBean[] newArray(int size) {
                return new DefaultAddressBean[size];
            }
        };

        public String getAddress() {
            return address;
        }

        public String getConsignee() {
            return consignee;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeString(address);
            dest.writeString(consignee);
        }
    }

    /**
     * Sales and comment counts.
     */
    public static class StatisticsBean implements Parcelable {

        /**
         * Counts kept as text; parse them before comparing or adding, e.g. "9" sorts after "10" as
         * a string.
         */
        private String sales;
        private String comments;

        protected StatisticsBean(Parcel in) {
            sales = in.readString();
            comments = in.readString();
        }

        /**
         * Passed to readTypedObject by the outer constructor for _statistics.
         */
        public static final Creator<StatisticsBean> CREATOR = new Creator<StatisticsBean>() {
            @Override
            public StatisticsBean createFromParcel(Parcel in) {
                return new StatisticsBean(in);
            }

            @Override
            public StatisticsBean[] newArray(int size) {
                return new StatisticsBean[size];
            }
        };

        public String getSales() {
            return sales;
        }

        public String getComments() {
            return comments;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeString(sales);
            dest.writeString(comments);
        }
    }
}
