/*
 * Parcelable holder for one program entry that can refer to a video-on-demand program, a live
 * channel list or an EPG list, plus a name and a type code. writeToParcel writes the name, the
 * type and then the three nested objects, and the Parcel constructor reads them back in that same
 * order.
 */
package com.dalsanex.dvt4.logic.portal.middleware;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

public class BeanBaseProgram extends BaseBean {

    public String programName;

    public BeanProgram program;// 点播节目

    public BeanChannelList channel;// 直播频道

    public BeanEPGInfoList epg;// 时移

    /**
     * Stays -1 only for objects made with the no-argument constructor; unparcelling always
     * replaces it.
     */
    public int type = -1;// 其他

    public static final Parcelable.Creator<BeanBaseProgram> Creator = new Parcelable.Creator<BeanBaseProgram>() {

        @Override
        public BeanBaseProgram[] newArray(int size) {
            return new BeanBaseProgram[size];
        }

        @Override
        public BeanBaseProgram createFromParcel(Parcel source) {
            return new BeanBaseProgram(source);
        }
    };

    /**
     * Android looks up this field name when unparcelling; it refers to the same factory object as
     * Creator, so both produce identical results.
     */
    public static final Parcelable.Creator<BeanBaseProgram> CREATOR = Creator;

    public BeanBaseProgram() {

    }

    /**
     * Each nested object is read with its own class's loader so its CREATOR can be found. Any of
     * the three may be null, since writeParcelable records a null marker and readParcelable then
     * returns null.
     */
    public BeanBaseProgram(Parcel source) {
        programName = source.readString();
        type = source.readInt();
        program = source.readParcelable(BeanProgram.class.getClassLoader());
        channel = source.readParcelable(BeanChannelList.class.getClassLoader());
        epg = source.readParcelable(BeanEPGInfoList.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // Defers to BaseBean instead of returning a fixed value.
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programName);
        dest.writeInt(type);
        dest.writeParcelable(program, flags);
        dest.writeParcelable(channel, flags);
        dest.writeParcelable(epg, flags);
    }
}
