/*
 * Extracts a zip archive into a directory entry by entry and rejects any entry whose canonical
 * path falls outside that directory. It also deletes a file or a whole folder tree recursively.
 */
package com.melriria.poker.component.download;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * 执行解压操作
	 * @param zipPath 输入文件名
	 * @param darectory 解压到那个目录
	 * @throws Exception
	 */
	public static void unzip(String zipPath, String darectory) throws Exception{
		Log.e("zhancheng", zipPath + darectory);
		Log.v("XZip", "UnZipFolder(String, String)");
		//获取zip包的输入流
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
		try {
		ZipEntry zipEntry = null;
		String szName = "";
		while((zipEntry = zipInputStream.getNextEntry())!=null){
			//记录每一个解压出来的文件名
			szName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				// Directory entries end with "/", which is stripped before resolving; for example,
				// "js/" becomes "js".
				szName = szName.substring(0, szName.length()-1);
				File folder = entryFile(darectory, szName);
				folder.mkdirs();
			} else {
				File file = entryFile(darectory, szName);
				// Parents are created because a file entry can come without an earlier entry for
				// its directory.
				file.getParentFile().mkdirs();
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				try {
				int len;
				byte[] buffer = new byte[1024];
				// read returns -1 at the end of the current entry, not the whole archive, so this
				// loop copies exactly one file.
				while ((len = zipInputStream.read(buffer)) != -1) {
					out.write(buffer,0,len);
					out.flush();
				}
				Log.e("zhancheng", "UnZipFolder");
				} finally {
				out.close();
				}
			}
		}
		} finally {
		zipInputStream.close();
		}
	}

	/**
	 * Both paths are compared in canonical form. For example, with directory "/sd/out", the entry
	 * "../x" resolves to "/sd/x" and throws, which aborts the unzip and leaves files already
	 * written in place. The trailing separator keeps "/sd/outside" from matching "/sd/out".
	 */
	private static File entryFile(String darectory, String szName) throws IOException {
		File file = new File(darectory + File.separator + szName);
		String basePath = new File(darectory + File.separator).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + szName);
		}
		return file;
	}
	
	  public void finalize()
	    throws Throwable
	  {
	  }

	/**
	 * 递归删除文件或目录及其下的所有文件
	 * @param file
	 */
	public static void deleteFileAndFolder(File file) {
		// Children go first because File.delete does not remove a non-empty directory. A directory
		// whose listing returns null still gets one delete attempt, and a path that does not exist
		// is left alone.
		Log.e("zhancheng", "deleteFileAndFolder");
		if (file.isFile()) {
			file.delete();
		} else if(file.isDirectory()){
			File files[] = file.listFiles();
			if(files != null && files.length !=0){
				for (int i = 0; i < files.length; i++) {
					deleteFileAndFolder(files[i]);
				}
				file.delete();
			} else {
				file.delete();
			}
		}
	}
}
