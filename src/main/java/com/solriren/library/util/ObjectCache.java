/*
 * Persists a set of UidBean objects with Java serialization to a file named after the key plus
 * ".dat" in the app cache directory, and reads it back. Both methods take the cache directory from
 * the context held by the LiveConfig singleton.
 */
package com.solriren.library.util;

import android.util.Log;

import com.solriren.library.LiveConfig;
import com.solriren.library.filter.UidBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

public class ObjectCache {
	public static void save(String key, Set<UidBean> filter) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			File file = new File(LiveConfig.getInstance().getContext().getCacheDir().toString() + "/" + key + ".dat");
			if (file.exists()) {
				// The FileOutputStream below creates the file again, so both branches end with a
				// fresh file being written.
				file.delete();
			} else {
				file.createNewFile();
			}
			fos = new FileOutputStream(file.toString());
			oos = new ObjectOutputStream(fos);
			// Every element must be serializable; otherwise writeObject throws, the error is only
			// logged, and a partial file may remain.
			oos.writeObject(filter);
			oos.flush();
		} catch (Exception e) {
			Log.e("TAG", e.toString());
		} finally {
			IoUtils.closeQuietly(oos);
			IoUtils.closeQuietly(fos);
		}

	}

	public static Set<UidBean> load(String key) {
		File file = new File(LiveConfig.getInstance().getContext().getCacheDir().toString() + "/" + key + ".dat");
		if (file.exists()) {
			// 直接读取本地
			FileInputStream fin = null;
			ObjectInputStream ois = null;
			try {
				fin = new FileInputStream(file.toString());
				ois = new ObjectInputStream(fin);
				@SuppressWarnings("unchecked")
				Set<UidBean> object = (Set) ois.readObject();
				return object;
			} catch (Exception e) {
				e.printStackTrace();
				// A missing file, a corrupt file or a class mismatch all give null, so callers
				// must handle null.
				return null;
			} finally {
				IoUtils.closeQuietly(fin);
				IoUtils.closeQuietly(ois);
			}
		}
		return null;
	}
}
