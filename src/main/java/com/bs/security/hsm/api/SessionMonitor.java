/*
 * Runs a daemon thread that wakes every INTERVAL milliseconds and reconnects each handle that is
 * faulty and not in use. addHandle swaps in the whole array being scanned. start launches the
 * thread only once, and stopMoni interrupts it so that a later start creates a new one.
 */
package com.bs.security.hsm.api;

/*
 ***************************************************************************
 * 类名称:SessionMonitor
 * 类描述:后台定时重连故障且空闲的密码机连接句柄
 ***************************************************************************/
public class SessionMonitor
{
	private static final long INTERVAL = 5000;
	private ShareHandle[] handles;
	private Thread thread;

	public SessionMonitor() {
	}

	public synchronized void addHandle(ShareHandle[] aHandles) {
		handles = aHandles;
	}

	public synchronized void start() {
		if (thread != null) {
			return;
		}
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					try {
						Thread.sleep(INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
					checkHandles();
				}
			}
		}, "HsmSessionMonitor");
		thread.setDaemon(true);
		thread.start();
	}

	private void checkHandles() {
		ShareHandle[] tHandles;
		// Only the array reference is read under the lock. reconnect may block for the connect
		// timeout, so the scan runs without holding it.
		synchronized (this) {
			tHandles = handles;
		}
		if (tHandles == null) {
			return;
		}
		for (ShareHandle tHandle : tHandles) {
			if (tHandle.isFault() && !tHandle.isUsed()) {
				tHandle.reconnect();
			}
		}
	}

	public synchronized void stopMoni() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}
}
