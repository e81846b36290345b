/*
 * Runnable that runs UpdateManager.downloadFile on whichever thread starts it.
 */
package com.fendetra.element.wallpaper;

class DownloadTask implements Runnable{
	final UpdateManager mgr;
	
	DownloadTask(UpdateManager mgr) {
		this.mgr = mgr;
	}
	
	@Override
	public void run() {
		mgr.downloadFile();
	}
}
