package com.quariria.pise;

/**
 * 程序初始化配置类
 *
 */
public class InitConfiguration {
    /**
     * 设备的SN号
     */
	public static String sn = "0";
	
	/**
	 * 渠道
	 */
	public static String channel = "0";
}
