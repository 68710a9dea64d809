/*
 * Mutable holder that DownloadManager2 fills and passes to its listener. One instance per manager
 * is reused, and no setter clears the other fields, so values from earlier events stay in place.
 */
package com.melriria.poker.component.download;

/**
 * 下载Event对象
 */
public class DownloadEvent {
	private int state;
	private double progress;
	private String message;
	/**
	 * Normally the saved file path, but during progress events (state 1001) it carries
	 * "total_current_isUploading", for example "2048_512_false".
	 */
	private String filePath;

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getProgress() {
		return this.progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
