/*
 * Plain record of one local video's id, title, file and thumbnail paths, MIME type and duration.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.data;

public class VideoInfoData{
	public int id;
	public String title;
	public String filePath;
	public String thumbPath;
	public String mimeType;
	public int duration;
}
