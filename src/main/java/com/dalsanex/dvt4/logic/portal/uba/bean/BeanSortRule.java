/*
 * Holds one sort rule as an id, a name and a description, parcelled as three Strings in that
 * order. The Parcel constructor reads them back in the same order, and CREATOR rebuilds instances
 * from it.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanSortRule extends BaseBean {

	public String sortRuleId;
    public String sortRuleName;
    public String sortRuleDes;

    public BeanSortRule() {

    }

	/**
	 * Any field added must be written and read at the same position in both this constructor and
	 * writeToParcel.
	 */
	public BeanSortRule(Parcel p) {
        sortRuleId = p.readString();
        sortRuleName = p.readString();
        sortRuleDes = p.readString();
    }

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortRuleId);
        dest.writeString(sortRuleName);
        dest.writeString(sortRuleDes);
	}

	public static final Parcelable.Creator<BeanSortRule> CREATOR = new Parcelable.Creator<BeanSortRule>() {
		@Override
		public BeanSortRule[] newArray(int size) {
			return new BeanSortRule[size];
		}

		@Override
		public BeanSortRule createFromParcel(Parcel source) {

			return new BeanSortRule(source);
		}
	};
}
