/*
 * Public-field holder for profile fields, all kept as unvalidated strings.
 */
package com.garbebex.sharkeysdk.ncData;

public class UserSetSynData {
	public String HeadPictureURL;
	public String NickName;
	public String RealName;
	public String IdType;
	public String IdNumber;
}
