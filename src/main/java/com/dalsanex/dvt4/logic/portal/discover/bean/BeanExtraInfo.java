/*
 * Holds the extra settings and counters attached to a BeanContents item as twelve strings, and
 * copies them through a Parcel. Mode values such as actionType and the 0/1 flags stay raw strings.
 * No validation happens here, so callers compare text, for example "1" rather than 1. The
 * constructor must consume the twelve strings in exactly the order writeToParcel emits them.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanExtraInfo extends BaseBean {
    public String actionType;//	0：显示子卡片数据，1：网页加载，2：二级列表
    public String showCardsWithCategory;//	分类类型：0从节目库读取节目信息，1从子卡片读取节目信息
    public String showContents;//    是否显示该类型下的节目,0不显示 1 显示
    public String showWeb;//	是否显示该类型下网页 ,0不显示 1 显示
    public String contentSelectedImageUrl;//	焦点状态图片路径
    public String targetUrl;//	网页路径
    public String infoReqUrl;//	节目信息请求接口
    /**
     * The three counts are text; any arithmetic on them needs parsing by the caller.
     */
    public String likeNumber;//	内容的点赞数
    public String commentNumber;//	内容的评论数
    public String viewNumber;//	内容的浏览数
    public String isHost;//	当前地址是否为互动地址

    public String rootUrl;//	如果是互动地址，根地址

    public BeanExtraInfo() {

    }

    /**
     * Since every field is a String, a mismatch between read and write order raises no error;
     * values just shift. For example, dropping showWeb from writeToParcel would leave showWeb
     * holding the selected-image URL and put every later field off by one.
     */
    public BeanExtraInfo(Parcel in) {
        actionType = in.readString();
        showCardsWithCategory = in.readString();
        showContents = in.readString();
        showWeb = in.readString();
        contentSelectedImageUrl = in.readString();
        targetUrl = in.readString();
        infoReqUrl = in.readString();
        likeNumber = in.readString();
        commentNumber = in.readString();
        viewNumber = in.readString();
        isHost = in.readString();
        rootUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * A new field must be appended at the same position here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionType);
        dest.writeString(showCardsWithCategory);
        dest.writeString(showContents);
        dest.writeString(showWeb);
        dest.writeString(contentSelectedImageUrl);
        dest.writeString(targetUrl);
        dest.writeString(infoReqUrl);
        dest.writeString(likeNumber);
        dest.writeString(commentNumber);
        dest.writeString(viewNumber);
        dest.writeString(isHost);
        dest.writeString(rootUrl);
    }

    public static final Creator<BeanExtraInfo> CREATOR = new Creator<BeanExtraInfo>() {
        @Override
        public BeanExtraInfo[] newArray(int size) {
            return new BeanExtraInfo[size];
        }

        @Override
        public BeanExtraInfo createFromParcel(Parcel source) {
            return new BeanExtraInfo(source);
        }
    };
}
