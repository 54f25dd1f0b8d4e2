/*
 * Plain holder: every field is public, starts null and is set by whoever reads a server list.
 */
package com.prinotra.android.tracking;

/**
 * One entry of a server list: an app of the More Apps list, or an online frame (name, iconUrl
 * and, once it is cached, fileName).
 */
public class AppInfo {
	public String name;
	public String type;
	public String version;
	public String packageName;
	public String iconUrl;
	public String appUrl;
	public String fileName;
}
