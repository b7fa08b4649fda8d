/*
 * Holds one danmaku record, eleven strings plus a nested BeanProperty, and moves it through a
 * Parcel. The nested property sits between playTime and providerId in both the constructor and
 * writeToParcel. Because reads are positional, that placement must stay matched in both methods.
 * Times, the device type and the other codes stay strings, so this class does no parsing, date
 * handling or range checks. BeanDanmakuList keeps a list of these records.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanDanmaku extends BaseBean {
    public String assetId;//    节目id
    public String authorId;//    用户id
    public String content;//    弹幕内容
    public String creatTime;//    弹幕创建时间，格式yyyy-MM-dd HH:mm:ss
    public String danmakuId;//    弹幕id
    public String deviceType;//    设备类型 1:WEB 2:MOBILE 3:PAD 4:TV
    public String episodeId;//    集id
    /**
     * Held as text. Convert it to a number before comparing playback positions, since text order
     * differs from numeric order: "900" sorts after "1200".
     */
    public String playTime;//    弹幕在视频中出现时间，单位:ms
    /**
     * Written with writeParcelable, which records the class name, and read back through
     * BeanProperty's class loader; a null property round-trips as null.
     */
    public BeanProperty property;//    弹幕属性设置
    public String providerId;//    内容提供商
    public String status;//    状态
    public String type;//    弹幕类型

    public BeanDanmaku() {

    }

    public BeanDanmaku(Parcel in) {
        assetId = in.readString();
        authorId = in.readString();
        content = in.readString();
        creatTime = in.readString();
        danmakuId = in.readString();
        deviceType = in.readString();
        episodeId = in.readString();
        playTime = in.readString();
        // Read at the same position where writeToParcel writes it; strings after this line depend
        // on the nested object being consumed in full.
        property = in.readParcelable(BeanProperty.class.getClassLoader());
        providerId = in.readString();
        status = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetId);
        dest.writeString(authorId);
        dest.writeString(content);
        dest.writeString(creatTime);
        dest.writeString(danmakuId);
        dest.writeString(deviceType);
        dest.writeString(episodeId);
        dest.writeString(playTime);
        dest.writeParcelable(property, flags);
        dest.writeString(providerId);
        dest.writeString(status);
        dest.writeString(type);
    }

    public static final Creator<BeanDanmaku> CREATOR = new Creator<BeanDanmaku>() {
        @Override
        public BeanDanmaku[] newArray(int size) {
            return new BeanDanmaku[size];
        }

        @Override
        public BeanDanmaku createFromParcel(Parcel source) {
            return new BeanDanmaku(source);
        }
    };
}
