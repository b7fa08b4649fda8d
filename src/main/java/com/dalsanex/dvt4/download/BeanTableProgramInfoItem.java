/*
 * Carries one downloadable program: the portal fields inherited from BeanProgramItem plus local
 * download state, such as sizes, paths, speed, bitrate and two status values. DTableDownloadInfo
 * fills it from table rows, derives both statuses from the sizes, and turns it back into column
 * values.
 */
package com.dalsanex.dvt4.download;

import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;

public class BeanTableProgramInfoItem extends BeanProgramItem {
	/**
	 * String display state, one of the four constants below. It starts at INIT, and
	 * DTableDownloadInfo sets it to FINISH or IDLE or keeps PROGRESS.
	 */
	private String downloadStatus=INIT;
	/**
	 * The two sizes are compared for equality to mark a download finished, so both must use the
	 * same unit.
	 */
	private int fileSize = 0;
	private int progressSize = 0;
	private String downloadTime;
	private String localPath;
	private String localName;//视频本地存储文件名
	/**
	 * Set from the MD5 of the stored download URL when rows are parsed, and null until then.
	 */
	private String mId = null;

	public static final String INIT = "statusInit";
	public static final String FINISH = "statusFinish";
	public static final String IDLE = "statusIdle";
	public static final String PROGRESS = "statusProgress";
	
	private int speed = 0;
	public final static int DOWNLOAD_FINISH = 0;
	public final static int DOWNLOAD_CONTINUE = 1;
	public final static int DOWNLOAD_NEW = 2;
	/**
	 * Numeric resume state, one of DOWNLOAD_FINISH, DOWNLOAD_CONTINUE or DOWNLOAD_NEW. This value,
	 * not downloadStatus, is what goes into the table's status column.
	 */
	private int mStatus = DOWNLOAD_NEW;
	/**
	 * Kept as text but parsed with Integer.valueOf when the download URL is picked, so it must
	 * hold a decimal integer.
	 */
	private String bitrate = "-1";
	
	public void setId(String id) {
		mId = id;
	}
	
	public String getId() {
		return mId;
	}
	
	public String getBitrate() {
		return bitrate;
	}
	
	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getSpeed() {
		return speed;
	}
	public int getContinueStatus() {
		return mStatus;
	}
	public void setContinueStatus(int status) {
		mStatus = status;
	}
	
	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int filesize) {
		this.fileSize = filesize;
	}

	public int getProgressSize() {
		return progressSize;
	}

	public void setProgressSize(int progresssize) {
		this.progressSize = progresssize;
	}

	public String getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}
	
	public String getBeanStatus(){
		return downloadStatus;
	}
	public void setBeanStatus(String status){
		downloadStatus=status;
	}
	
	public BeanTableProgramInfoItem()
	{
		
	}
	
	/**
	 * Copies only the inherited program fields, sharing the same URL objects. The download state
	 * keeps its defaults, so a new item starts as DOWNLOAD_NEW with zero sizes.
	 */
	public BeanTableProgramInfoItem(BeanProgramItem b)
	{
		programID = b.programID;
		programInfoName = b.programInfoName;
		programItemID = b.programItemID;
		titleName =  b.titleName;
		posterUrl = b.posterUrl;
		previewUrl = b.previewUrl;
		previewAssetID = b.previewAssetID;
		previewProviderID = b.previewProviderID;
		movieUrl = b.movieUrl;
		downLoadUrl = b.downLoadUrl;
		movieAssertID = b.movieAssertID;
		movieProviderID = b.movieProviderID;
		movieLength = b.movieLength;
		time = b.time;
		episodeID = b.episodeID;
		episodeName = b.episodeName;
		updateTime = b.updateTime;
		programType = b.programType;

	}
}
