/*
 * Parcelable style bean for one section of the page layout, with type codes as string constants.
 * It holds type, platform, background image, background color and alpha as strings.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

@SuppressWarnings("all")
public class BeanStyle extends BaseBean {

    /**
     * The type codes are strings, so they are compared with the type field using equals, e.g.
     * TYPE_SEARCH.equals(type) when type is "3".
     */
    public static final String TYPE_STATUS = "1";//状态条
    public static final String TYPE_TOP_NAVIGATION = "2";//顶部导航
    public static final String TYPE_SEARCH = "3";//搜索栏
    public static final String TYPE_LINE = "4";//分隔线
    public static final String TYPE_CONTENT = "5";//内容
    public static final String TYPE_FILTER = "6";//过滤条
    public static final String TYPE_MINE_TITLE = "7";//个人中心标题

    /**
     * An int while the platform field is a String, so a comparison has to convert one side first,
     * e.g. String.valueOf(PLATFORM_ANDROID) gives "2".
     */
    public static final int PLATFORM_ANDROID = 2;


    public String type;
    public String platform;
    public String bgImage;
    public String bgColor;
    public String alpha;

    public BeanStyle() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five fields in this order; the Parcel constructor reads the same five in the same order.
        dest.writeString(this.type);
        dest.writeString(this.platform);
        dest.writeString(this.bgImage);
        dest.writeString(this.bgColor);
        dest.writeString(this.alpha);
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them.
     */
    public BeanStyle(Parcel in) {
        this.type = in.readString();
        this.platform = in.readString();
        this.bgImage = in.readString();
        this.bgColor = in.readString();
        this.alpha = in.readString();
    }

    /**
     * Android uses this to rebuild the bean, or an array of it, from a parcel.
     */
    public static final Creator<BeanStyle> CREATOR = new Creator<BeanStyle>() {
        @Override
        public BeanStyle createFromParcel(Parcel source) {
            return new BeanStyle(source);
        }

        @Override
        public BeanStyle[] newArray(int size) {
            return new BeanStyle[size];
        }
    };
}
