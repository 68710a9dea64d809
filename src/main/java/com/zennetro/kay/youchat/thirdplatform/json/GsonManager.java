/*
 * Holds one shared Gson with default settings, built when the holder class loads on the first
 * getInstance call; callers reuse it through getGson.
 */
package com.zennetro.kay.youchat.thirdplatform.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * json解析工具
 *
 */
public class GsonManager {

    private Gson gson;

    private GsonManager() {
        gson = new GsonBuilder()
                .create();
    }

    public static GsonManager getInstance() {
        return GsonHolder.instance;
    }

    public void init() {

    }

    public Gson getGson() {
        return gson;
    }

    private static class GsonHolder {
        private static final GsonManager instance = new GsonManager();
    }
}
