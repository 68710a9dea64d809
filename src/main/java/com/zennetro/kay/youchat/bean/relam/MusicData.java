/*
 * Realm-persisted description of one track: name, singer, remote musicurl and lyricsurl, local
 * music_path and lyric_path, a size, a type, a Stutaus string and a play time, keyed by an int id.
 * Each getter and setter reads or writes one field directly.
 */
package com.zennetro.kay.youchat.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MusicData extends RealmObject{
    private String name;
    private String musicurl;
    private String lyricsurl;
    private String singer;
    private String type;
    /**
     * Primitive long, so an unset size reads as 0 rather than null.
     */
    private long size;
    private String music_path;
    private String lyric_path;
    private String Stutaus;
    /**
     * Each id maps to one stored row, and a Realm insert-or-update with an id already stored
     * overwrites that track's fields.
     */
    @PrimaryKey
    private int id;
    /**
     * Boxed Long, so it may be null when never set; unboxing the getter's result into a long would
     * then throw a NullPointerException.
     */
    private Long musicPlayTime;

    public String getStutaus() {
        return Stutaus;
    }

    public Long getMusicPlayTime() {
        return musicPlayTime;
    }

    public void setMusicPlayTime(Long musicPlayTime) {
        this.musicPlayTime = musicPlayTime;
    }

    public void setStutaus(String stutaus) {
        Stutaus = stutaus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLyricsurl() {
        return lyricsurl;
    }

    public void setLyricsurl(String lyricsurl) {
        this.lyricsurl = lyricsurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusicurl() {
        return musicurl;
    }

    public void setMusicurl(String musicurl) {
        this.musicurl = musicurl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMusic_path() {
        return music_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    public String getLyric_path() {
        return lyric_path;
    }

    public void setLyric_path(String lyric_path) {
        this.lyric_path = lyric_path;
    }
}
