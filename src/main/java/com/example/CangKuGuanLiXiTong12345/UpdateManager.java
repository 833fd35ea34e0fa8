/*
 * Holds the APK address that Authorization's upgrade stores as DownloadApkUrl.
 */
package com.example.CangKuGuanLiXiTong12345;

public class UpdateManager {
	//本软件的下载地址
	public static String apkUrl = "https://www.appmaker.example/CangKuGuanLiXiTong12345/CangKuGuanLiXiTong12345.apk";
}
