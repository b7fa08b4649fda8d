/*
 * Describes display settings for scrolling text: speed, color, size and position, each a raw
 * string. They are copied through a Parcel in declaration order.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanProperty extends BaseBean{
    /**
     * None of these is parsed or range-checked here. Units and valid values are decided by the
     * code that reads them.
     */
    public String speed;// 滚动速度
    public String color;// 颜色
    public String size;// 字體大小
    public String pos;// 天幕显示位置

    public BeanProperty() {
    }

    /**
     * speed, color, size and pos are read in the same order writeToParcel writes them. Reordering
     * one side swaps settings, for example speed with color.
     */
    public BeanProperty(Parcel source) {
        this.speed = source.readString();
        this.color = source.readString();
        this.size = source.readString();
        this.pos = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.speed);
        dest.writeString(this.color);
        dest.writeString(this.size);
        dest.writeString(this.pos);
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates.
     */
    public static final Creator<BeanProperty> CREATOR = new Creator<BeanProperty>() {
        @Override
        public BeanProperty[] newArray(int size) {
            return new BeanProperty[size];
        }

        @Override
        public BeanProperty createFromParcel(Parcel source) {
            return new BeanProperty(source);
        }
    };
}
