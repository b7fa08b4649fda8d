/*
 * Keeps the app's download tasks in two lists, idle and running, and moves tasks between them as
 * callers ask and as tasks report back. The single lazily built instance starts the download
 * table's init, and once the table reports ready, each stored idle record becomes a task. Callers
 * use insertTask, startTask, stopTask and deleteTask. Each started task runs on its own thread and
 * calls back onStart, onProgress, onStop, onError, onFinish or onDelete, which update the lists,
 * set the task status and relay the event to registered listeners. After a stop, error, finish or
 * delete, the first idle task flagged for auto-run is passed to startTask, so queued downloads
 * follow one another within MAX_TASK.
 */
package com.dalsanex.dvt4.download;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.download.callback.OnDownloadListener;
import com.dalsanex.dvt4.download.callback.OnDownloadManagerListener;
import com.dalsanex.dvt4.download.callback.OnTableInitFinishListener;
import com.dalsanex.dvt4.system.ApplicationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class DownloadManager implements OnDownloadManagerListener {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static DownloadManager mDownloader = null;
	/**
	 * Runs when the download table finishes its init, so idle records are turned into tasks only
	 * after the table is ready.
	 */
	private OnTableInitFinishListener mInitFinishL = new OnTableInitFinishListener() {
		
		@Override
		public void OnTableInitFinish() {
			createTaskFromDatabase();
		}
	};
	
	/**
	 * Tasks given a slot by startTask; onStop, onError, onFinish and onDelete take them out again.
	 */
	private List<IDownloadTask> mListRunningTask = Collections.synchronizedList(new ArrayList<IDownloadTask>());
	/**
	 * Tasks waiting or paused; a task leaves this list in onStart and comes back in onStop or
	 * onError.
	 */
	private List<IDownloadTask> mListIdleTask = Collections.synchronizedList(new ArrayList<IDownloadTask>());
	/**
	 * Plain list; the contains checks in register and unregister keep each listener in it at most
	 * once.
	 */
	private List<OnDownloadListener> mListener = new ArrayList<OnDownloadListener>();
	/**
	 * Cap on the running list size checked in startTask; with 1, downloads run one at a time and
	 * the rest wait as auto-run idle tasks.
	 */
	private final static int MAX_TASK = 1; 
	
	public void registerListener(OnDownloadListener l){
		if (!mListener.contains(l))
			mListener.add(l);
	}
	
	public void unregisterListener(OnDownloadListener l){
		if (mListener.contains(l))
			mListener.remove(l);
	}
	
	/**
	 * Makes sure the database manager exists before the constructor starts the table init.
	 */
	public static DownloadManager getInstance(){
		if (mDownloader == null){
			if(DBManager.getInstance() == null)
				DBManager.getInstance(ApplicationManager.instance);
			
			mDownloader = new DownloadManager();
		}
		
		return mDownloader;
	}
	
	
	private DownloadManager(){
		DTableDownloadInfo.getInstance().init(mInitFinishL);
	}
	
	/**
	 * The idle list is checked first, so an id found there counts as not running even if the
	 * running list also holds it.
	 */
	public boolean isBeanRunning(BeanTableProgramInfoItem bean){
		for (int i = 0;i < mListIdleTask.size(); i++){
			if (mListIdleTask.get(i).getTaskId().equals(bean.getId()))
				return false;
		}
		
		for (int i = 0;i < mListRunningTask.size(); i++){
			if (mListRunningTask.get(i).getTaskId().equals(bean.getId()))
				return true;
		}
		
		return false;
		
	}
	
	public IDownloadTask getTaskByBean(BeanTableProgramInfoItem bean){
		// Prefers the idle task; when the idle lookup succeeds it is run twice.
		return getIdleTaskById(bean) != null ? getIdleTaskById(bean) : getRunningTaskById(bean);
	}
	
	
	private IDownloadTask getIdleTaskById(BeanTableProgramInfoItem bean){
		for (int i = 0;i < mListIdleTask.size(); i++){
			if (mListIdleTask.get(i).getTaskId().equals(bean.getId()))
				return mListIdleTask.get(i);
		}
		return null;
	}
	
	private IDownloadTask getRunningTaskById(BeanTableProgramInfoItem bean){
		for (int i = 0;i < mListRunningTask.size(); i++){
			if (mListRunningTask.get(i).getTaskId().equals(bean.getId()))
				return mListRunningTask.get(i);
		}
		return null;
	}
	
	/**
	 * A known task deletes itself and reports back through onDelete; a bean with no task is
	 * removed from the table directly, and listeners are told here instead.
	 */
	public void deleteTask(BeanTableProgramInfoItem bean){
		IDownloadTask task = getIdleTaskById(bean);
		if (task != null){
			task.getInstance().delete();
		}else{
			task = getRunningTaskById(bean);
			if (task != null){
				task.getInstance().delete();
			}else{
				DTableDownloadInfo.getInstance().deleteBean(bean);
				for (int i = 0;i < mListener.size(); i++){
					mListener.get(i).onDelete();
				}
			}
		}
	}
	
	/**
	 * Routes each bean like the single delete, then sends listeners one onDelete after the batch,
	 * on top of those that tasks send through onDelete.
	 */
	public void deleteTask(List<BeanTableProgramInfoItem> bean){
		for (int j = 0;j < bean.size(); j++){
			IDownloadTask task = getIdleTaskById(bean.get(j));
			if (task != null){
				task.getInstance().delete();
			}else{
				task = getRunningTaskById(bean.get(j));
				if (task != null){
					task.getInstance().delete();
				}else{
					DTableDownloadInfo.getInstance().deleteBean(bean.get(j));
				}
			}
		}
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onDelete();
		}
	}
	
	/**
	 * When the table holds a matching record, that record replaces the argument for the lookups
	 * below.
	 */
	public void stopTask(BeanTableProgramInfoItem bean){
		BeanTableProgramInfoItem tmp = DTableDownloadInfo.getInstance().getHistoryBeanById(bean);
		if (tmp != null)
			bean = tmp;
		IDownloadTask task = getRunningTaskById(bean);
		// A running task is marked idle at once; if its thread is active it is asked to stop and
		// later calls onStop itself, otherwise only its auto-run flag is cleared.
		if (task != null){
			task.getInstance().setTaskStatus(DownloadTask.STATUS_IDLE);
			if (((DownloadTask)task).getRunFlag()){
				((DownloadTask)task).setAutoRunFlag(false);
				((DownloadTask)task).stop();
			}
			else{
				if (((DownloadTask)task).getAutoRunFlag()){
					((DownloadTask)task).setAutoRunFlag(false);
				}
			}
		}else{
			task = getIdleTaskById(bean);
			// An idle task, such as one waiting for a slot, is reported stopped through onStop
			// before its flags are cleared.
			if (task != null){
				onStop(task);
				task.getInstance().setTaskStatus(DownloadTask.STATUS_IDLE);
				if (((DownloadTask)task).getRunFlag()){
					((DownloadTask)task).setAutoRunFlag(false);
					((DownloadTask)task).stop();
				}
				else{
					if (((DownloadTask)task).getAutoRunFlag()){
						((DownloadTask)task).setAutoRunFlag(false);
					}
				}
			}
		}
	}
	
	public void startTask(BeanTableProgramInfoItem bean){
		BeanTableProgramInfoItem tmp = DTableDownloadInfo.getInstance().getHistoryBeanById(bean);
		if (tmp != null)
			bean = tmp;
		// The partial-file check uses the stored copy when there is one.
		// With no temp file, progress resets to 0 and the download restarts from byte 0.
		String downloadUrl = bean.downLoadUrl.getDefaultUrl(false, Integer.valueOf(bean.getBitrate()))[0];
    	// The temp name is the MD5 of the URL plus SUFFIX and TEMP_FILE, e.g. <hash>.mp4.download,
    	// the same file DownloadTask writes.
    	File fileDownload = new File(CoreIvideoConfig.PATH_DOWNLOAD + File.separator + BaseSecurityMD5.ToMD5(downloadUrl.getBytes())
				+ DownloadTask.SUFFIX + DownloadTask.TEMP_FILE);
    	if (!fileDownload.exists())
    		bean.setProgressSize(0);
		// Only an idle task can be started; it is marked waiting and flagged for auto-run, and it
		// gets a thread only while the running list is under MAX_TASK, otherwise it waits until a
		// finish, stop, error or delete picks it from the idle list.
		IDownloadTask task = getIdleTaskById(bean);
		if (task != null){
			onWait(task);
			if (!((DownloadTask)task).getRunFlag()){
				((DownloadTask)task).setAutoRunFlag(true);
				if (mListRunningTask.size() < MAX_TASK){
					mListRunningTask.add(task);
					((DownloadTask)task).start();
				}
			}
		}
	}
	
	/**
	 * Tasks are keyed by the MD5 of the default URL at the bean's bitrate, the same id
	 * DownloadTask.init assigns, so a second insert for the same URL and bitrate is dropped.
	 */
	public void insertTask(BeanTableProgramInfoItem bean){
		String downloadUrl = bean.downLoadUrl.getDefaultUrl(false, Integer.valueOf(bean.getBitrate()))[0];
		for (int i = 0;i < mListIdleTask.size(); i++){
			if (mListIdleTask.get(i).getTaskId().equals(BaseSecurityMD5.ToMD5(downloadUrl.getBytes()))){
				Timber.tag("insertTask").v("has task in idle list");
				return;
			}
		}
		
		for (int i = 0;i < mListRunningTask.size(); i++){
			if (mListRunningTask.get(i).getTaskId().equals(BaseSecurityMD5.ToMD5(downloadUrl.getBytes()))){
				Timber.tag("insertTask").v("has task in running list");
				return;
			}
		}
		
		DownloadTask task = new DownloadTask();
		BeanTableProgramInfoItem tmp = DTableDownloadInfo.getInstance().getHistoryBeanById(bean);
		// New tasks go in idle with auto-run off and wait for startTask.
		task.init(tmp != null ? tmp : bean, this);
		Timber.tag("insertTask").v("add task to idle list");
		mListIdleTask.add(task);
	}
	
	/**
	 * Builds a task for each idle record the table returns; insertTask skips any already present.
	 */
	private void createTaskFromDatabase(){
		List<BeanTableProgramInfoItem> list = DTableDownloadInfo.getInstance().getIdleBean();
		for (int i = 0 ;i < list.size(); i++){
			insertTask(list.get(i));
		}
	}

	/**
	 * Called from the task's thread as run begins; startTask has already put the task in the
	 * running list, so only the idle entry is dropped here.
	 */
	@Override
	public void onStart(IDownloadTask task) {
		Timber.tag("start").v("start task");
		mListIdleTask.remove(task);
		task.getInstance().setTaskStatus(DownloadTask.STATUS_PROGRESS);
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onStart(task);
		}
	}

	@Override
	public void onFinish(IDownloadTask task) {
		Timber.tag("finish").v("finish task");
		mListRunningTask.remove(task);
		task.getInstance().setTaskStatus(DownloadTask.STATUS_FINISH);
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onFinish(task);
		}
		
		// The finished task has left the running list, so the first idle task flagged for auto-run
		// is handed the freed slot.
		for (int i = 0;i < mListIdleTask.size(); i++){
			DownloadTask tk = mListIdleTask.get(i).getInstance();
			if (tk.getAutoRunFlag()){
				startTask(tk.getBeanTableProgramInfoItem());
				break;
			}
		}
	}

	@Override
	public void onStop(IDownloadTask task) {
		Timber.tag("stop").v("stop task");
		mListRunningTask.remove(task);
		// The contains check keeps a task that is stopped while idle from being listed twice.
		if (!mListIdleTask.contains(task)) 
			mListIdleTask.add(task);
		task.getInstance().setTaskStatus(DownloadTask.STATUS_IDLE);
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onStop(task);
		}
		
		for (int i = 0;i < mListIdleTask.size(); i++){
			DownloadTask tk = mListIdleTask.get(i).getInstance();
			if (tk.getAutoRunFlag()){
				startTask(tk.getBeanTableProgramInfoItem());
				break;
			}
		}
	}

	@Override
	public void onProgress(IDownloadTask task, int size) {
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onProgress(task, size);
		}
	}

	@Override
	public void onError(IDownloadTask task) {
		Timber.tag("error").v("error task");
		mListRunningTask.remove(task);
		mListIdleTask.add(task);
		task.getInstance().setTaskStatus(DownloadTask.STATUS_ERROR);
		for (int i = 0;i < mListener.size(); i++){
			// Errors reach listeners as onStop, while the task's own status reads error.
			mListener.get(i).onStop(task);
		}
		
		for (int i = 0;i < mListIdleTask.size(); i++){
			DownloadTask tk = mListIdleTask.get(i).getInstance();
			if (tk.getAutoRunFlag()){
				startTask(tk.getBeanTableProgramInfoItem());
				break;
			}
		}
	}

	@Override
	public void onWait(IDownloadTask task) {
		Timber.tag("wait").v("wait task");
		task.getInstance().setTaskStatus(DownloadTask.STATUS_WAIT);
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onWait(task);
		}
	}

	@Override
	public void onDelete(IDownloadTask task) {
		Timber.tag("delete").v("delete task");
		// Removes the task from whichever list holds it and deletes its table record, then frees
		// its slot for the next auto-run idle task.
		if (mListRunningTask.contains(task)){
			mListRunningTask.remove(task);
		}
		if (mListIdleTask.contains(task)){
			mListIdleTask.remove(task);
		}
		DTableDownloadInfo.getInstance().deleteBean(task.getInstance().getBeanTableProgramInfoItem());
		for (int i = 0;i < mListener.size(); i++){
			mListener.get(i).onDelete();
		}
		
		for (int i = 0;i < mListIdleTask.size(); i++){
			DownloadTask tk = mListIdleTask.get(i).getInstance();
			if (tk.getAutoRunFlag()){
				startTask(tk.getBeanTableProgramInfoItem());
				break;
			}
		}
	}
	
}
