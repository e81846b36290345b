/*
 * Background check that fetches the update URL and reports to the manager's handler. It sends 3
 * when the server's version code is above the local one and 4 for the reply "-1". It sends 2 for
 * an empty reply, for "0", for a reply that yields no parsed info, and for a version that isn't
 * newer.
 */
package com.fendetra.element.wallpaper;

import android.os.Message;

import com.fendetra.element.dao.UpdateInfo;

class UpdateCheckTask implements Runnable{	
	final UpdateManager mgr;
	
	UpdateCheckTask(UpdateManager mgr) {
		this.mgr = mgr;
	}
	
	
	@Override
	public void run() {
		mgr.serverResponse = HttpTools.fetchText(mgr.updateUrl.trim());
		Message message = new Message();
		if (mgr.serverResponse == null || mgr.serverResponse.equals("")) {
			message.what = 2;
		} else {
			if (mgr.serverResponse.equals("-1")) {
				message.what = 4;
			} else if (mgr.serverResponse.equals("0")) {
				message.what = 2;
			} else {
				mgr.parseUpdateInfo(mgr.serverResponse);
				// parseUpdateInfo only puts into infoMap, so an entry left from an earlier
				// successful check also passes this test.
				if (mgr.infoMap.size() > 0) {
					int remoteVersionCode = Integer
							.valueOf(((UpdateInfo) mgr.infoMap.get("update"))
									.getVersionCode());
					if (remoteVersionCode > mgr.localVersionCode) {
						message.what = 3;
					} else {
						message.what = 2;
					}
				} else {
					message.what = 2;
				}
			}
		}
		mgr.handler.sendMessage(message);
	}
}
