package com.dalsanex.dvt4.frame.log;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

/**
 * Singleton wrapper around a log4j LogConfigurator. Each setter records the value here and
 * forwards it to the configurator, but log4j only sees the settings once configureCommit() runs.
 */
public class SumaLog4j {

	/**
	 * 文件大小常量(byte)
	 */
	public final static long KB = 1024;
	/**
	 * These are kept as long so that size products stay in long arithmetic. MB is 1 048 576 bytes
	 * and GB is 1 073 741 824 bytes.
	 */
	public final static long MB = KB * 1024;
	public final static long GB = MB * 1024;

	private String logcatPattern = "%m%n";
	/**
	 * 日志输出文件
	 */
	private String logFileName = "android-log4j.txt";
	/**
	 * 输出日志的级别
	 */
	private Level rootLevel = Level.DEBUG;
	/**
	 * 输出文件的格式
	 */
	private String filePattern = "%d %-5p [%c]-[%L] %m%n";
	/**
	 * 输出文件的大小(byte)
	 */
	private long maxFileSize = 3 * MB;
	/**
	 * 将信息从内存输入到流
	 */
	private boolean immediateFlush = true;
	/**
	 * 备份文件的个数
	 */
	private int maxBackupSize = 5;
	/**
	 * Tells if logs should be appended to logcat
	 */
	private boolean useLogCatAppender = true;
	/**
	 * Tells if logs should be appended to a file
	 */
	private boolean useFileAppender = true;

	private boolean resetConfiguration = true;
	private boolean internalDebugging = false;

	private LogConfigurator logConfigurator = new LogConfigurator();

	private static SumaLog4j instance;

	/**
	 * The defaults are pushed into the configurator during construction, so getInstance() returns
	 * an instance ready for configureCommit() that has not yet been applied.
	 */
	private SumaLog4j() {
		initDefault();
	}

	public static SumaLog4j getInstance() {
		if (instance == null) {
			instance = new SumaLog4j();
		}
		
		return instance;
	}

	/**
	 * Initialize the default configuration
	 */
	private void initDefault() {
		// The bare default name is replaced by its full path under the external storage
		// SumaApp/logs directory. From then on getLogFileName() returns that path, or null when
		// storage is not mounted.
		logFileName = getFilePath(logFileName);
		logConfigurator.setFileName(logFileName);
		logConfigurator.setRootLevel(rootLevel);
		// Loggers under org.apache report only ERROR and above, whatever the root level is.
		logConfigurator.setLevel("org.apache", Level.ERROR);
		logConfigurator.setFilePattern(filePattern);
		logConfigurator.setMaxFileSize(maxFileSize);
		logConfigurator.setImmediateFlush(immediateFlush);
		logConfigurator.setMaxBackupSize(maxBackupSize);
	}

	/**
	 * Apply log4j configuration.
	 */
	public void configureCommit() {
		// All stored settings are applied at once here. Setter calls made afterwards need another
		// configureCommit() before log4j sees them.
		logConfigurator.configure();
	}

	public String getLogFileName() {
		return logFileName;
	}

	/**
	 * Sets the name of the file where log messages are written.
	 * <p/>
	 * Default value is android-log4j.txt under the external storage log
	 * directory.
	 * 
	 * @param logFileName
	 *            the file name
	 */
	public void setLogFileName(String logFileName) {
		// Unlike the default, this name is used as given and is not resolved through getFilePath,
		// so callers pass the full path.
		this.logFileName = logFileName;
		logConfigurator.setFileName(logFileName);
	}

	public Level getRootLevel() {
		return rootLevel;
	}

	/**
	 * Sets the root log level.
	 * <p/>
	 * Default value is {@link org.apache.log4j.Level#DEBUG}
	 * 
	 * @param rootLevel
	 *            log level
	 */
	public void setRootLevel(Level rootLevel) {
		this.rootLevel = rootLevel;
		logConfigurator.setRootLevel(rootLevel);
	}

	public String getFilePattern() {
		return filePattern;
	}

	/**
	 * Sets log file pattern
	 * <p/>
	 * Default value is "%d %-5p [%c]-[%L] %m%n"
	 * 
	 * @param filePattern
	 *            The pattern syntax is implemented by the log4j PatternLayout
	 *            class, which is similar to the {@code printf}(3) function in C.
	 */
	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
		logConfigurator.setFilePattern(filePattern);
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	/**
	 * Sets the max size of a log file.
	 * 
	 * @param maxFileSize
	 *            Max file size, counted in the given unit
	 * @param unitOfByte
	 *            Set the unit of byte. For example KB, MB. Please see
	 *            {@link #KB} and {@link #MB}
	 */
	public void setMaxFileSize(long maxFileSize, long unitOfByte) {
		// The size is the count times the unit. For example, setMaxFileSize(3, MB) stores 3 145
		// 728 bytes.
		this.maxFileSize = maxFileSize * unitOfByte;
		logConfigurator.setMaxFileSize(this.maxFileSize);
	}

	/**
	 * 默认设置值的单位MB
	 * 
	 * @param maxFileSize
	 */
	public void setMaxFileSize(long maxFileSize) {
		// A bare count is taken as megabytes, so setMaxFileSize(2) stores 2 097 152 bytes.
		setMaxFileSize(maxFileSize, MB);
	}

	public boolean isImmediateFlush() {
		return immediateFlush;
	}

	/**
	 * Set to true if you want the logs written immediately to the file.
	 * <p/>
	 * Default value is true
	 * 
	 * @param immediateFlush
	 *            If true, the information will be written immediately.
	 */
	public void setImmediateFlush(boolean immediateFlush) {
		this.immediateFlush = immediateFlush;
		logConfigurator.setImmediateFlush(immediateFlush);
	}

	public int getMaxBackupSize() {
		return maxBackupSize;
	}

	/**
	 * Sets how many older log files should be preserved.
	 * <p/>
	 * Default value is 5
	 * 
	 * @param maxBackupSize
	 *            the number of old log files to preserve
	 */
	public void setMaxBackupSize(int maxBackupSize) {
		this.maxBackupSize = maxBackupSize;
		logConfigurator.setMaxBackupSize(maxBackupSize);
	}

	/**
	 * Sets the log level for the given logger.
	 * <p/>
	 * eg. <code>
	 * logConfigurator.setLevel("org.apache", Level.ERROR);
	 * </code>
	 * 
	 * @param loggerName
	 *            the name of the log.
	 * @param level
	 *            must be one of {@link org.apache.log4j.Level#DEBUG},
	 *            {@link org.apache.log4j.Level#INFO},
	 *            {@link org.apache.log4j.Level#WARN},
	 *            {@link org.apache.log4j.Level#ERROR},
	 *            {@link org.apache.log4j.Level#FATAL},
	 *            {@link org.apache.log4j.Level#OFF}.
	 */
	public void setLevel(String loggerName, Level level) {
		// Per-logger levels live only in the configurator, which is why no matching getter exists.
		logConfigurator.setLevel(loggerName, level);
	}

	/**
	 * Sets the pattern for use with logCat <br>
	 * Default value of logCatPattern is "%m%n"
	 * 
	 * @param logCatPattern
	 *            The pattern syntax is implemented by the log4j PatternLayout
	 *            class, which is similar to the {@code printf}(3) function in C.
	 */
	public void setLogCatPattern(String logCatPattern) {
		this.logcatPattern = logCatPattern;
		logConfigurator.setLogCatPattern(logCatPattern);
	}

	/**
	 * Gets the pattern for use with logCat. <br>
	 * Default value of logCatPattern is "%m%n"
	 * 
	 * @return logCatPattern
	 */
	public String getLogCatPattern() {
		return this.logcatPattern;
	}

	/**
	 * Tells if logs should automatically appended to logcat
	 * <p/>
	 * Default value is true.
	 * 
	 * @return true tells logs should be appended to logcat, false otherwise
	 */
	public boolean isUseLogCatAppender() {
		return this.useLogCatAppender;
	}

	/**
	 * Tells if logs should automatically appended to logcat
	 * <p/>
	 * Set true will output to logcat. <br>
	 * Set false won't output to logcat. <br>
	 * Default value is true.
	 * 
	 * @param useLogCatAppender
	 *            true tells the logs should be appended to logcat, false
	 *            otherwise
	 */
	public void setUseLogCatAppender(boolean useLogCatAppender) {
		this.useLogCatAppender = useLogCatAppender;
		logConfigurator.setUseLogCatAppender(useLogCatAppender);
	}

	/**
	 * Tells if logs should automatically appended to file <br>
	 * 
	 * @return true tells the logs should be appended to file,
	 *         false otherwise
	 */
	public boolean isUseFileAppender() {
		return this.useFileAppender;
	}

	/**
	 * Tells if logs should automatically appended to file
	 * <p/>
	 * Set true will output to File. <br>
	 * Set false won't output to File. <br>
	 * Default value is true.
	 * 
	 * @param useFileAppender
	 *            true tells the logs should be appended to file
	 */
	public void setUseFileAppender(boolean useFileAppender) {
		this.useFileAppender = useFileAppender;
		logConfigurator.setUseFileAppender(useFileAppender);
	}

	/**
	 * Tells if the configuration should be reset prior to configuring.
	 * <p/>
	 * Default value is true.
	 * 
	 * @return true if log4j config will be reset
	 */
	public boolean isResetConfiguration() {
		return this.resetConfiguration;
	}

	/**
	 * Define if the configuration should be reset prior to configuring (if
	 * already set).
	 * <p/>
	 * Set false won't reset Configuration. <br>
	 * Set true will reset Configuration. <br>
	 * Default value is true.
	 * 
	 * @param resetConfiguration
	 *            whether to reset log4j config. See
	 *            {@link org.apache.log4j.LogManager#resetConfiguration()}
	 */
	public void setResetConfiguration(boolean resetConfiguration) {
		this.resetConfiguration = resetConfiguration;
		logConfigurator.setResetConfiguration(resetConfiguration);
	}

	/**
	 * Get internal debugging state
	 * 
	 * @return <code>true</code> if internal debugging is enabled
	 */
	public boolean isInternalDebugging() {
		return this.internalDebugging;
	}

	/**
	 * Instructs log4j to generate internal debugging messages for given loggers
	 * and sends them to standard output.
	 * <p/>
	 * Set true will output internal debugging messages for given loggers. <br>
	 * Set false won't output internal debugging messages for given loggers. <br>
	 * Default value is false.
	 * 
	 * @param internalDebugging
	 */
	public void setInternalDebugging(boolean internalDebugging) {
		this.internalDebugging = internalDebugging;
		logConfigurator.setInternalDebugging(internalDebugging);
	}

	/**
	 * 获取文件路径
	 * 
	 * @param fileName
	 * @return 外部存储未挂载时返回null
	 */
	public static String getFilePath(String fileName) {
		// The path is <external storage dir>/SumaApp/logs/<fileName>; for example, "app.txt"
		// becomes <external storage dir>/SumaApp/logs/app.txt. Only the string is built here; no
		// directory is created.
		String filePath = null;

		// 如果有外部存储装置则会把日志文件储存到sd卡
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File sdFile = Environment.getExternalStorageDirectory();
			filePath = sdFile.getPath() + File.separator + "SumaApp"
					+ File.separator + "logs" + File.separator + fileName;
			
		}
		return filePath;
	}

}
