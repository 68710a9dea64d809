/*
 * Downloads either an APK, keyed by version, or a script zip, keyed by file name and URL, to
 * external storage with resume support. A per-type state (1 running, 2 stopped, 3 finished) is
 * kept in the default SharedPreferences. downloadNewApk and downloadScripts set the type and
 * target path and compare it with the saved keys. They then go to continueDownload, stopDownload
 * or reTryDownload, which set state and call doDownload, or they report success directly.
 * doDownload starts an xUtils HttpUtils request whose shared callBack turns progress, success,
 * failure and cancel into codes on one reused DownloadEvent. url, filePath, listener and the
 * static downloadType are overwritten by each call, so the manager tracks one download at a time.
 */
package com.melriria.poker.component.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载apk或者下载动态脚本，下载信息保存在默认的SharedPreferences中
 */
public class DownloadManager2 {
    // 下载任务请求的标识
	private HttpHandler httpHandler;
	// 全局保存的唯一单例
	private static DownloadManager2 instance = null;
	// 下载文件的存储路径
	private String filePath;
	// 本地sd卡路径
	private String sdcardPath;
	// 下载地址
	private String url;
	// 版本号
	private String version;
	// 动态脚本名称
	private String fileName;
	// 保存下载信息
	private SharedPreferences preferences;
	// 当前下载状态
	private int state;
	// 下载类型，暂定时固定的1001，1002
	private static int downloadType = -1;
	// 下载事件响应的接口
	private DownloadListener2 listener;
	// 是否已检查过磁盘空间
	private boolean spaceChecked = false;

	// 是否正在下载
	private boolean isDownloading = false;

	/**
	 * Shared by every event sent to the listener. A listener that keeps it sees later overwrites
	 * unless it copies the values out.
	 */
	private DownloadEvent downloadEvent;

	public boolean isDownloading() {
		return isDownloading;
	}

	public void setDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}

	/**
	 * 单例模式，保证下载唯一性
	 * @param context
	 * @return
	 */
	public static DownloadManager2 getInstance(Context context) {
		// Only the first caller's context is used to bind the preferences; contexts passed on
		// later calls are ignored.
		if (instance == null) {
			instance = new DownloadManager2(context);
		}
		return instance;
	}

	/**
	 * 构造函数
	 * @param context
	 */
	public DownloadManager2(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Read once here; every target path is built from this root.
		sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		downloadEvent = new DownloadEvent();
	}

	/**
	 * 启动下载动态脚本操作
	 * 设置下载路径 和 监听下载事件
	 * @param url
	 * @param fileName
	 * @param listener 用来监听下载事件，实时返回下载的信息
	 */
	public void downloadScripts(String url, String fileName, DownloadListener2 listener) {
		Log.e("zhancheng", "downloadScripts:"+url);
		// This must be set before any state change, because continueDownload, stopDownload,
		// reTryDownload and onSuccess pick their preference keys by it.
		downloadType = 1002;
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
		// For example, fileName "v2" gives sdcardPath + "/bdwsw/bdwsw_scripts_v2.zip".
		this.filePath = sdcardPath + "/bdwsw/bdwsw_scripts_" + fileName + ".zip";

		// Keys not yet saved read as "error". Any mismatch, including the first run, goes to
		// reTryDownload.
		String saveFileName = preferences.getString("downloadScriptsInfo_fileName", String.valueOf("error"));
		String saveURL = preferences.getString("downloadScriptsInfo_url", String.valueOf("error"));
		if (saveFileName.equals(this.fileName) && saveURL.equals(url)) {
			// 这是断点续传的需求, 服务器返回的文件与本地保存的相同，就是断点续传
			state = preferences.getInt("downloadScriptsInfo_state", -1);
			// 1 resumes. 2 stays paused: stopDownload saves 2 again and reports 1005. 3 means
			// finished. -1 or any other value only logs, and the listener gets no event.
			switch (state) {
            case 1:	// 继续下载
				continueDownload();
				break;
			case 2:		// 停止下载
				stopDownload();
				break;
			case 3:		// 下载成功
				/* 如果通过SharedPreferences判断下载成功了，但是下载文件夹却没有此文件，说明
				 * 下载的文件被删除，则重新下载，防止程序逻辑错乱
				 */
				File file = new File(filePath);
				if (!file.exists()) {
					// Resetting the saved keys makes the recursive call see a mismatch and take
					// the reTryDownload branch instead of returning here.
					preferences.edit().putString("downloadScriptsInfo_fileName", "error").commit();
					preferences.edit().putString("downloadScriptsInfo_url", "error").commit();
					downloadScripts(this.url, this.fileName, this.listener);
				} else if (listener != null) {
					// Success is reported from the existing file without any network request.
					downloadEvent.setState(1002);
					downloadEvent.setFilePath(filePath); // 把sd卡路径带回到接口的回调监听中
					listener.onEvent(downloadEvent);
				}
				break;
			default:
				Log.e("zhancheng", "downloadScripts state error:"+state);
				break;
			}
		} else {	// 如果服务器的文件名或地址与本地保存的不一致，重新下载
			reTryDownload();
		}
	}

	/**
	 * 启动下载apk操作
	 * 设置下载路径 和 监听下载事件
	 * @param url
	 * @param version
	 * @param listener 用来监听下载事件
	 */
	public void downloadNewApk(String url, String version, DownloadListener2 listener) {
		Log.e("zhancheng", "downloadNewApk:"+url + " " +version);
		downloadType = 1001;
		this.url = url;
		this.version = version;
		this.listener = listener;
		// For example, version "1.2" gives sdcardPath + "/bdwsw/bdwsw_bdwsw_1.2.apk". Only the
		// version decides between resume and restart; the URL that reTryDownload saves is never
		// read back here.
		this.filePath = sdcardPath + "/bdwsw/bdwsw_bdwsw_" + version +".apk";

		String saveVersion = preferences.getString("downloadAPKInfo_version", String.valueOf("error"));
		Log.e("zhancheng", "saveVersion:"+saveVersion);
		if (!saveVersion.equals(version)) {
			//重新下载，如果下载过程中更新了版本号，则先取消之前的下载，删除之前的文件，新建新文件
			reTryDownload();
		} else {
			// 这是断点续传的需求, 服务器版本返回的版本与本地版本相同，就是断点续传
			state = preferences.getInt("downloadAPKInfo_state", -1);
			switch (state) {
			case 1:
				continueDownload();
				break;
			case 2:
				stopDownload();
				break;
            case 3:
				/* 如果通过SharedPreferences判断下载成功了，但是apk的下载文件夹却没有此文件，说明
				 * 下载的文件被删除，则重新下载，防止程序逻辑错乱
				 */
				File file = new File(filePath);
				if (!file.exists()) {
					// Clearing the saved version forces the recursive call into reTryDownload.
					preferences.edit().putString("downloadAPKInfo_version", "error").commit();
					downloadNewApk(this.url, this.version, listener);
				} else if (listener != null) {
					downloadEvent.setState(1002);
					downloadEvent.setFilePath(filePath);
					listener.onEvent(downloadEvent);
				}
				break;
			default :
				Log.e("zhancheng", "downloadNewApk state error:"+state);
				break;
			}
		}
	}
	
	/**
	 * One callback object serves every request. It reads listener, filePath and downloadType when
	 * it fires, not when the request started.
	 */
	private RequestCallBack<File> callBack = new RequestCallBack<File>() {
		
		/**
		 * 开始下载文件的返回方法
		 */
		@Override
		public void onStart() {
			Log.e("zhancheng", "requestCallBack onStart");
			if (listener != null) {
				downloadEvent.setState(1000);
				listener.onEvent(downloadEvent);
			}
		}
		/**
		 * 文件下载过程的回调方法，在此进行下载空间判断和进度计算
		 * @param total 总大小
		 * @param current	已下载大小
		 * @param isUploading	是否上传
		 */
		@Override
        public void onLoading(long total, long current, boolean isUploading) {
			// 如果空间不够，直接返回
			if (!spaceChecked) {
				// The check runs once per request because doDownload resets spaceChecked. It
				// compares the reported total with free space on the whole external storage, and
				// free space is 0 when storage is not mounted.
				if (getAvailableSpace() < total) {
                    Log.e("zhancheng", "doDownload 空间不足");
					httpHandler.cancel();	// 取消下载
					if (listener != null) {
						downloadEvent.setState(1003);	// 设置当前事件对象的类型:失败
						downloadEvent.setMessage("空间不足！");	// 设置失败时间的msg
						listener.onEvent(downloadEvent);	// 触发回调事件
					}
					return;
				} else {	// 如果空间够用，则设置标志位，下次再回调时，不再检查空间
					spaceChecked = true;
				}
			}
			// 计算百分比进度
            double percent = (double) current / (double) total * 100;
			if (listener != null) {
				downloadEvent.setState(1001);
				downloadEvent.setProgress(percent);
				downloadEvent.setFilePath(total + "_" + current + "_" + isUploading);
				listener.onEvent(downloadEvent);
			}
		}	        
        /**
         * 当下载成功的返回方法，在这里记录下载成功状态
         * @param response
         */
		@Override
		public void onSuccess(ResponseInfo<File> response) {
			Log.e("zhancheng", "requestCallBack onSuccess");
			// Saving 3 for the active type lets the next call with the same key report success
			// straight away, as long as the file still exists.
			switch (downloadType) {
			case 1001: 
					preferences.edit().putInt("downloadAPKInfo_state", 3).commit();
				break;
            case 1002:
					preferences.edit().putInt("downloadScriptsInfo_state", 3).commit();
				break;

			default:
				Log.e("zhancheng", "RequestCallBack onSuccess downloadType error");
				break;
			}
            // The in-memory state is set as well, so a later doDownload reports 1005 instead of
            // starting a new request.
            state = 3;
			if (listener != null) {
				downloadEvent.setState(1002);
				downloadEvent.setFilePath(filePath); // 把sd卡路径带回到接口的回调监听中
				listener.onEvent(downloadEvent);
			}
		}
	    /**
	     * 当下载失败的返回方法，通知监听并取消下载
	     * @param error
	     * @param msg
	     */
		@Override
		public void onFailure(HttpException error, String msg) {
			Log.e("zhancheng", "requestCallBack onFailure msg:"+msg);
			// The saved state stays 1, so the next call with the same key resumes through
			// continueDownload.
			if (listener != null) {
				downloadEvent.setState(1003);
				downloadEvent.setMessage(msg);
				listener.onEvent(downloadEvent);
			}
			
			if (httpHandler != null) {
				httpHandler.cancel();
			}			
		}

		@Override
		public void onCancelled() {
			Log.e("zhancheng", "requestCallBack onCancelled");
			if (listener != null) {
				// 1004 marks a cancelled request; the saved state is not changed here.
				downloadEvent.setState(1004);
				listener.onEvent(downloadEvent);
			} 
		}
	};

    /**
     * 用于开启下载
     */
    private HttpUtils httpUtils = new HttpUtils();

	/**
	 * Only state 1 starts a request, with autoResume true (append to an existing partial file) and
	 * autoRename false. States 2 and 3 only report 1005, and any other value does nothing.
	 */
	public void doDownload() {
		Log.e("zhancheng", "doDownload !!!!!!!");
		switch (state) {
		case 1:
			// Cleared so the new request checks free space again on its first progress callback.
			spaceChecked = false;
			httpHandler = httpUtils.download(this.url, filePath, true, false, callBack);
			break;	
		case 2:
			if (listener != null) {
				downloadEvent.setState(1005);
				listener.onEvent(downloadEvent);
			}
			break;
		case 3:
			if (listener != null) {
				downloadEvent.setState(1005);
				listener.onEvent(downloadEvent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 恢复下载！原本是暂停状态，继续下载
	 */
	public void continueDownload() {
		Log.e("zhancheng", "continueDownload");
		// With downloadType -1 nothing is saved, but the in-memory state is still set and the
		// download still starts.
		switch (downloadType) {
		case 1001:
			preferences.edit().putInt("downloadAPKInfo_state", 1).commit();
			break;
		case 1002:
			preferences.edit().putInt("downloadScriptsInfo_state", 1).commit();
			break;
		default:
			Log.e("zhancheng", "continueDownload error");
			break;
		}
        state = 1;
		doDownload();
	}
	
	/**
	 * 重新下载,先删除之前的文件（可能是一半或者是整个文件），然后重新创建，重新下载
	 */
	public void reTryDownload() {
		Log.e("zhancheng", "reTryDownload");
		// Cancels any running request, deletes both the file for the previously saved key and any
		// partial file at the new target, then saves the new keys with state 1. Deleting the
		// target matters because doDownload resumes from whatever file it finds.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		
		String saveFileName;
		String saveVersion;
		File file ,sourceFile;
		switch (downloadType) {
		case 1001:
			saveVersion = preferences.getString("downloadAPKInfo_version", "error");
			// For example, saved version "1.1" and new version "1.2": this deletes
			// bdwsw_bdwsw_1.1.apk here and any partial bdwsw_bdwsw_1.2.apk below.
			file = new File(sdcardPath + "/bdwsw/bdwsw_bdwsw_" + saveVersion + ".apk");
			if (file.exists()) {
				file.delete();				
			}
			sourceFile = new File(filePath);
			if (sourceFile.exists()) {
				sourceFile.delete();
			}
			// With these keys saved, the next downloadNewApk call with the same version takes the
			// resume branch.
			preferences.edit().putString("downloadAPKInfo_version", version).commit();
			preferences.edit().putString("downloadAPKInfo_url", url).commit();
			preferences.edit().putInt("downloadAPKInfo_state", 1).commit();
			break;
		case 1002:
			saveFileName = preferences.getString("downloadScriptsInfo_fileName", "error");
			file = new File(sdcardPath + "/bdwsw/bdwsw_scripts_" + saveFileName + ".zip");
			if (file.exists()) {
				file.delete();
			}
			sourceFile = new File(filePath);
			if (sourceFile.exists()) {
				sourceFile.delete();
			}
			// Unlike the APK branch, scripts match on both fileName and url, so both are saved.
			preferences.edit().putString("downloadScriptsInfo_fileName", fileName).commit();
			preferences.edit().putString("downloadScriptsInfo_url", url).commit();
			preferences.edit().putInt("downloadScriptsInfo_state", 1).commit();
			break;
		default:
			Log.e("zhancheng", "reTryDownload error");
			break;
		}
        state = 1;
		doDownload();
	}
	
	/**
	 * 停止下载,即暂停下载
	 */
	public void stopDownload() {
		Log.e("zhancheng", "stopDownload");
		// Saves 2 and reports 1005 before cancelling the request. A later call with the same key
		// stays paused until continueDownload is called directly.
		switch (downloadType) {
		case 1001:
			preferences.edit().putInt("downloadAPKInfo_state", 2).commit();
			break;
		case 1002:
			preferences.edit().putInt("downloadScriptsInfo_state", 2).commit();
			break;
		default:
			Log.e("zhancheng", "stopDownload error");
			break;
		}	
        state = 2;
		if (listener != null) {
			downloadEvent.setState(1005);
			listener.onEvent(downloadEvent);
		}					
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload(){
		// Only stops the request; the saved state is left as it was, so the next call with the
		// same key acts on that state, usually resuming.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}
	
	/**
	 * 获取当前SD卡的可用空间
	 * @return 可用字节数，SD卡未挂载时为0
	 */
	public static long getAvailableSpace() {
		// Returns 0 when storage is not mounted, so onLoading then treats any positive total as
		// not enough space.
		String state = Environment.getExternalStorageState();
		long availableSpare = 0;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String sdcarPath = Environment.getExternalStorageDirectory().toString();
			availableSpare = getAvailableBytes(sdcarPath);		
		}
		return availableSpare;
	}
	
	/**
	 * 根据sd卡的路径获取其剩余可用空间
	 * @param path
	 * @return
	 */
	private static long getAvailableBytes (String path) {
		StatFs state = new StatFs(path);
		state.restat(path);
		 // Available block count
		long availableBlocks = state.getAvailableBlocks();
		// Size of a block [bytes]
		int blockSize = state.getBlockSize();
		// The product is computed in long. For example, 1000 free blocks of 4096 bytes give
		// 4,096,000 bytes.
		long availableBytes = availableBlocks * blockSize;
		return availableBytes;
	}
	
    /**
     * 下载事件接口
     *
     */
    public interface DownloadListener2 {
    	/**
    	 * Codes sent: 1000 start, 1001 progress, 1002 finished with path, 1003 failure with
    	 * message, 1004 cancelled, 1005 stopped or not started.
    	 */
    	void onEvent(DownloadEvent downloadEvent);
    }
}
