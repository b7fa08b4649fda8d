/*
 * Maps a region code "1" to "6" to its Chinese label, building the table on the first lookup.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util;

import java.util.HashMap;

/**
 * 地区映射
 */

public class RegionMap
{
  private static HashMap<String,String> mRegionMap;

  public static String getRegion(String index)
  {
    if (mRegionMap==null) {
      mRegionMap = new HashMap<String, String>();
      mRegionMap.put("1","内地");
      mRegionMap.put("2","港台");
      mRegionMap.put("3","日韩");
      mRegionMap.put("4","美国");
      mRegionMap.put("5","法国");
      mRegionMap.put("6","其他");
    }
    // Unknown or null codes fall back to 其他, the same label as code 6.
    return mRegionMap.get(index)==null? "其他" : mRegionMap.get(index);
  }
}
