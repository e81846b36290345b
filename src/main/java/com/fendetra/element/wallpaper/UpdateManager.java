/*
 * Drives the self-update flow. checkUpdate reads the installed version code, builds the query URL
 * and runs UpdateCheckTask on a new thread; that task parses the JSON reply into infoMap and
 * messages the handler. Code 3 shows a confirm prompt, and confirming opens a progress dialog and
 * runs downloadFile on another thread. downloadFile streams the file to external storage and posts
 * progress, completion or failure back to UpdateHandler. The handler is created together with the
 * manager, so the manager must be built on a looper thread such as the UI thread.
 */
package com.fendetra.element.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fendetra.element.dao.UpdateInfo;
import com.fendetra.xueshan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateManager {
	Context context;
	String saveDir;
	String fileName;
	String serverResponse;
	/**
	 * Package-visible fields are shared with the tasks, listeners and handler. infoMap holds the
	 * parsed UpdateInfo under "update", which downloadFile reads; without it the download throws
	 * inside its try and reports -1.
	 */
	Map infoMap = new HashMap();
	int localVersionCode;
	String updateUrl;
	int downloadProgress;
	ProgressBar progressBar;
	Dialog progressDialog;
	Handler handler = new UpdateHandler(this);

	public UpdateManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Reads the size, versioncode and file strings; a malformed reply or a missing key is only
	 * logged and leaves infoMap unchanged.
	 */
	final void parseUpdateInfo(String response){
		try {
			JSONObject jsonObj = new JSONObject(response);
			UpdateInfo info = new UpdateInfo(jsonObj.getString("size"),
					jsonObj.getString("versioncode"), jsonObj.getString("file"));
			infoMap.put("update", info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 检查新版发布
	public void checkUpdate() {
		int versionCode = getVersionCode();
		// The query carries the package name as pa and the local version code as vc, e.g. vc=12
		// when the installed code is 12.
		updateUrl = WallpaperConfig.updateHost + "/update_one.php?pa=" + context.getPackageName() + "&vc="
				+ versionCode;
		new Thread(new UpdateCheckTask(this)).start();
	}
	
	public void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWin = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWin.getAttributes();
		lp.alpha = 0.95f;
		dialog.show();
		dialogWin.setContentView(R.layout.del_dialog);
		// Sizes the prompt to three quarters of the screen width and a third of its height, e.g.
		// 810 by 640 px on 1080 by 1920; ScreenUtil.init must have run first.
		dialogWin.setLayout(ScreenUtil.screenWidth * 3 / 4, ScreenUtil.screenHeight / 3);
		dialogWin.setGravity(Gravity.CENTER);
		dialogWin.setAttributes(lp);
		Button btConfirm = (Button) dialogWin.findViewById(R.id.del_dialog_confirm);
		btConfirm.setOnClickListener(new UpdateConfirmListener(this, dialog));
		Button btCancel = (Button) dialogWin.findViewById(R.id.del_dialog_cancel);
		btCancel.setOnClickListener(new UpdateCancelListener(this, dialog));
	}
	
	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle(context.getString(R.string.update));
	    final LayoutInflater inflater = LayoutInflater.from(context);
	    View downloadView = inflater.inflate(R.layout.update_download_dialog, null);
	    progressBar = (ProgressBar) downloadView.findViewById(R.id.updateProgress);
	    builder.setView(downloadView);
	    progressDialog = builder.create();
	    Window window = progressDialog.getWindow(); 
	    progressDialog.show();  
	    window.setLayout(ScreenUtil.screenWidth * 3 / 4, ScreenUtil.screenHeight / 3);
	    window.setGravity(Gravity.CENTER);
	    // The dialog ignores outside touches, so it stays until the handler dismisses it on
	    // completion or failure.
	    progressDialog.setCanceledOnTouchOutside(false);
	    startDownload();
	}
	

	public void startDownload() {
		 new Thread(new DownloadTask(this)).start();  
	}
	
	// 取得应用版本号
		public int getVersionCode() {
			// Stores the result in localVersionCode, which UpdateCheckTask compares against. If
			// the package lookup fails, the previous value is returned, which is 0 on first use.
			try {
				localVersionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return localVersionCode;
		}
	
		/**
		 * Runs on a worker thread, and every outcome reaches the UI only through handler messages.
		 */
		public void downloadFile() {
	        InputStream is = null;  
	        FileOutputStream fos = null;
	        try {
	            // Without mounted external storage, -1 is sent at once.
	            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
	                saveDir = Environment.getExternalStorageDirectory() + WallpaperConfig.saveSubDir;  
	                File dir = new File(saveDir);  
	                if (!dir.exists()) {  
	                    dir.mkdirs();  
	                }  
	                // The download URL and the saved file name both come from the parsed update
	                // entry. saveDir and fileName are set here for the install step.
	                URL url = new URL(((UpdateInfo) infoMap.get("update")).getUrl());  
	                HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	                conn.connect();  
	                int length = conn.getContentLength();  
	                is = conn.getInputStream();  
	                fileName = FileNameUtil.getFileName(((UpdateInfo) infoMap.get("update")).getUrl());  
	                File apkFile = new File(saveDir, fileName);  
	                fos = new FileOutputStream(apkFile);  
	                int count = 0;  
	                byte[] buffer = new byte[1024]; 
					while (true) {
						int len = is.read(buffer);
						if (len == -1) {
							// The stream is flushed before the completion message, which makes the
							// handler dismiss the dialog and install from saveDir and fileName.
							fos.flush();
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						}
						count +=len;
						// Progress is a percentage of the reported content length, e.g. 512000 of
						// 1024000 bytes gives 50, and one message is posted per read of up to 1024
						// bytes.
						downloadProgress = (int) (((float) count / length) * 100); 
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						fos.write(buffer, 0, len);
					}
	            } else
	            	handler.sendEmptyMessage(-1);
	        }    
	        catch (Exception e) {
	            e.printStackTrace();
	            handler.sendEmptyMessage(-1);
	        }
	        finally {  
	            try {  
	                if (fos != null) fos.close();  
	                if (is != null) is.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	    }  
	}
