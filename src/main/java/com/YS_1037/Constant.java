/*
 * Holds the preference file name, guide image path and help-flag key as constants.
 */
package com.YS_1037;

public class Constant {

	/** 存储数据的SharePreference名字 */
	public final static String PRE_NAME = "PhoneGap";
	public final static String GUIDE_PATH = "images/guide";
	public final static String PRE_HELP_FLAG = "helpFlag";
}
