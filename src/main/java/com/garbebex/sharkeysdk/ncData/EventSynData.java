/*
 * Public-field holder pairing a sync record id with its data, both strings.
 */
package com.garbebex.sharkeysdk.ncData;

public class EventSynData {
	public String SyncDataId;
	public String SyncData;
}
