/*
 * Holds one media item's tendency entry, made of an id, a name, a tendency value and play times,
 * as four Strings. writeToParcel writes them and the Parcel constructor reads them back in the
 * same order, with CREATOR rebuilding instances from that constructor.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanTendency extends BaseBean {

	public String mediaId;
	public String mediaName;
	public String tendency;
    /**
     * Kept as text, and this class never parses it into a number.
     */
    public String playTimes;

    public BeanTendency() {

    }

	public BeanTendency(Parcel p) {
        mediaId = p.readString();
        mediaName = p.readString();
        tendency = p.readString();
        playTimes = p.readString();

    }

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(mediaName);
        dest.writeString(tendency);
        dest.writeString(playTimes);

    }

	public static final Parcelable.Creator<BeanTendency> CREATOR = new Parcelable.Creator<BeanTendency>() {
		@Override
		public BeanTendency[] newArray(int size) {
			return new BeanTendency[size];
		}

		@Override
		public BeanTendency createFromParcel(Parcel source) {

			return new BeanTendency(source);
		}
	};
}
