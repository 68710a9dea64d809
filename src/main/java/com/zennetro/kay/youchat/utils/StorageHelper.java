package com.zennetro.kay.youchat.utils;

import android.content.Context;

import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

import java.io.File;

/**
 * The app's root folder for downloads (music, lyrics): its external files folder, or its
 * internal files folder when there is no external storage.
 */
public class StorageHelper {

    private static final class Holder {
        private static final StorageHelper instance = new StorageHelper();
    }

    private StorageHelper() {
    }

    public static StorageHelper getInstance() {
        return Holder.instance;
    }

    public String getRootDir() {
        Context context = ThirdPlatformManager.getInstance().getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public String getStoragePath() {
        return getRootDir();
    }
}
