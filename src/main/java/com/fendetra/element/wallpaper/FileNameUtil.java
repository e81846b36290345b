/*
 * Takes a download's file name from its url.
 */
package com.fendetra.element.wallpaper;

public class FileNameUtil {
	// url最后一个“/”之后的部分即文件名
	public static String getFileName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole url is returned.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
