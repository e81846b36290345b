/*
 * Handles update events on the looper of the thread that created the manager. It updates the
 * progress bar (0), installs the saved file after a download (1), prompts about a new version (3)
 * or reports failure (-1).
 */
package com.fendetra.element.wallpaper;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.fendetra.xueshan.R;

class UpdateHandler extends Handler{
	final UpdateManager mgr;
	
	UpdateHandler(UpdateManager mgr) {
		this.mgr = mgr;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		// Codes 2 and 4, which UpdateCheckTask sends, fall to default and change nothing.
		switch(msg.what){//0下载进度更新，1下载完成，3有新版本，-1下载失败
		case 0:
			mgr.progressBar.setProgress(mgr.downloadProgress);
			break;
		case 1:{//下载完成，开始安装
			mgr.progressDialog.dismiss();
			ApkInstaller.install(mgr.context, mgr.saveDir, mgr.fileName);
		}break;
		case 3:{//检测到新版本，提示用户更新
			mgr.showConfirmDialog();
		}break;
		case -1:{//下载失败
			mgr.progressDialog.dismiss();
			ToastUtil.makeText(mgr.context,
					mgr.context.getString(R.string.faile_load), 1000, Color.BLACK)
					.show();
		}break;
		default:break;
	}
	}
}
