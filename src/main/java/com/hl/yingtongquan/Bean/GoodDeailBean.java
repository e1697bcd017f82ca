/*
 * A product detail record that can cross a Parcel. It holds strings for identity, price, stock and
 * spec names, plus image and spec lists, a sales statistics object and a default address. The
 * Parcel constructor and writeToParcel walk the fields in one fixed order: fifteen strings, then
 * the image list, the spec list, the statistics and the address. Each nested type brings its own
 * CREATOR or class loader, so list items and nested objects are rebuilt as the right class.
 * StatisticsBean is a small nested Parcelable holding the sales and comment counts.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** Parcelable because SeckillDetailInfo writes it into its parcel. */
public class GoodDeailBean implements Parcelable {

    private String goods_id;
    private String goods_name;
    private String default_image;
    private String price;
    private String market_price;
    private String sid;
    private String goods_number;
    private String number;
    private String is_collect;
    private String goods_sn;
    private String code;
    private String default_spec;
    private String spec_name_1;
    private String spec_name_2;
    private String spec_qty;
    /**
     * Rebuilt with GoodImageListBean.CREATOR. A null list survives the round trip as null, because
     * writeTypedList and createTypedArrayList both carry null through.
     */
    private List<GoodImageListBean> _images;
    private List<GoodSpecListBean> _spec;
    private StatisticsBean _statistics;
    /**
     * The same AddressBean type the address list uses; it stays null when the parcel carried none.
     */
    private AddressBean default_address;

    protected GoodDeailBean(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        default_image = in.readString();
        price = in.readString();
        market_price = in.readString();
        sid = in.readString();
        goods_number = in.readString();
        number = in.readString();
        is_collect = in.readString();
        goods_sn = in.readString();
        code = in.readString();
        default_spec = in.readString();
        spec_name_1 = in.readString();
        spec_name_2 = in.readString();
        spec_qty = in.readString();
        // The lists come back as new ArrayList instances built element by element with each bean's
        // CREATOR; they are not the sender's list objects.
        _images = in.createTypedArrayList(GoodImageListBean.CREATOR);
        _spec = in.createTypedArrayList(GoodSpecListBean.CREATOR);
        // readParcelable needs a class loader that can find StatisticsBean, so the one that loaded
        // the nested class itself is passed.
        _statistics = in.readParcelable(StatisticsBean.class.getClassLoader());
        default_address = in.readParcelable(AddressBean.class.getClassLoader());
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSid() {
        return sid;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getNumber() {
        return number;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getCode() {
        return code;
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

    public String getSpec_qty() {
        return spec_qty;
    }

    public List<GoodImageListBean> get_images() {
        return _images;
    }

    public List<GoodSpecListBean> get_spec() {
        return _spec;
    }

    public StatisticsBean get_statistics() {
        return _statistics;
    }

    public AddressBean getDefault_address() {
        return default_address;
    }

    public static final Creator<GoodDeailBean> CREATOR = new Creator<GoodDeailBean>() {
        @Override
        public GoodDeailBean createFromParcel(Parcel in) {
            return new GoodDeailBean(in);
        }

        @Override
        public GoodDeailBean[] newArray(int size) {
            return new GoodDeailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract for the Parcel constructor: fifteen writeString calls, then
     * two writeTypedList, then two writeParcelable. Moving any one line shifts every later field
     * on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(default_image);
        dest.writeString(price);
        dest.writeString(market_price);
        dest.writeString(sid);
        dest.writeString(goods_number);
        dest.writeString(number);
        dest.writeString(is_collect);
        dest.writeString(goods_sn);
        dest.writeString(code);
        dest.writeString(default_spec);
        dest.writeString(spec_name_1);
        dest.writeString(spec_name_2);
        dest.writeString(spec_qty);
        dest.writeTypedList(_images);
        dest.writeTypedList(_spec);
        // writeParcelable also records the class name, which is why the reading side uses
        // readParcelable with a class loader instead of a CREATOR.
        dest.writeParcelable(_statistics, flags);
        dest.writeParcelable(default_address, flags);
    }

    /**
     * Sales and comment counts kept as strings, parcelled as sales then comments.
     */
    public static class StatisticsBean implements Parcelable {

        private String sales;
        private String comments;

        protected StatisticsBean(Parcel in) {
            sales = in.readString();
            comments = in.readString();
        }

        public String getSales() {
            return sales;
        }

        public String getComments() {
            return comments;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sales);
            dest.writeString(comments);
        }
    }
}
