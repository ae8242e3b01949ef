package com.norvira.groupdownload.constant;

import com.norvira.groupdownload.NeoApplication;

import java.io.File;

public class ConstantsCommon {

	/**
	 * The folder the downloaded APKs are saved in, made when missing; it ends in a separator.
	 */
	public static String getSaveAppPath() {
		File dir = new File(NeoApplication.getApplication().getExternalFilesDir(null), "apk");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
