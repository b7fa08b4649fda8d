/*
 * Holds one ad position's display settings as strings, such as size, offsets, durations and
 * creative type, plus its ad entries.
 */
package com.dalsanex.dvt4.logic.advertisement.data;

import java.util.ArrayList;

public class AdvData {


    public String adNum;
    public String width;
    public String height;
    public String left;
    public String top;
    public String duration;
    public String creativeType;
    public String closeDuration;

    public ArrayList<AdvDataList> adList;
}
