/*
 * Holds memory and storage byte counts that are fixed at construction, plus an
 * installed-application list that can be set later and stays null until then.
 */
package com.brilalin.main.utils;

import java.util.ArrayList;

/** Device memory, storage (bytes) and installed applications, sent with the single survey. */
public class DeviceStatus {
	private final long totalMemory;
	private final long freeMemory;
	private final long totalStorage;
	private final long freeStorage;
	/**
	 * The only field that is not final, because it is filled after construction.
	 */
	private ArrayList<String> installedApplicationArrayList;

	public DeviceStatus(long totalMemory, long freeMemory, long totalStorage, long freeStorage) {
		this.totalMemory = totalMemory;
		this.freeMemory = freeMemory;
		this.totalStorage = totalStorage;
		this.freeStorage = freeStorage;
	}

	public void setInstalledApplicationArrayList(ArrayList<String> list) { this.installedApplicationArrayList = list; }
}
