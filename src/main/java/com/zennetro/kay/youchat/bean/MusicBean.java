/*
 * Holds an int status and a list of MusicInfo tracks. Each track has an int id, a long size and
 * five strings: name, singer, filepath, lyrics and type.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class MusicBean {
    private int status;
    private List<MusicInfo> music;

    public int getStatus() {
        return status;
    }

    public List<MusicInfo> getMusic() {
        return music;
    }

    public static class MusicInfo {
        private int id;
        private String name;
        private String singer;
        private String filepath;
        private String lyrics;
        /**
         * size is a long rather than an int, so values above 2,147,483,647 fit without overflow.
         */
        private long size;
        private String type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSinger() {
            return singer;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getLyrics() {
            return lyrics;
        }

        public long getSize() {
            return size;
        }

        public String getType() {
            return type;
        }
    }
}
