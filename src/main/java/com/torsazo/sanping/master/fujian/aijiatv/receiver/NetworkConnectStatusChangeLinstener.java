package com.torsazo.sanping.master.fujian.aijiatv.receiver;

/**
 * Six callbacks, one per change: Wi-Fi switched on or off, and Wi-Fi or mobile data connected or
 * disconnected.
 */
public interface NetworkConnectStatusChangeLinstener { 
	
	public void wifiStateEnable();
	
	public void wifiStateDisable();
	
	public void wifiStateHasConnected();
	
	public void wifiStateHasDisconnected();
	
	public void mobileStateHasConnected();
	
	public void mobileStateHasDisconnected();
	
}
