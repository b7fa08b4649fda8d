/*
 * Describes one ad entry: its ids, creative URL, durations, subtitle and link, plus tuning and
 * stream fields for DVB playback. It is serializable, so instances can go through Java
 * serialization.
 */
package com.dalsanex.dvt4.logic.advertisement.data;

import java.io.Serializable;

public class AdvDataList implements Serializable{


    private static final long serialVersionUID = 20170719120445123L;
    public String adId;
    public String adHostId;
    public String adPositionId;
    public String creativeId;
    public String creativeUrl;
    public String duration;
    public String subtitle;
    public String gotoUrl;

    //for DVB
    public String freq;
    public String symbolRate;
    public String modulation;
    public String serviceId;
    public String videoPID;
    public String audioPID;
    public String channelId;
    public String rollspeed;

}
