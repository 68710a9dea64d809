/*
 * Turns lyric text into two parallel lists. parse reads lines in the set charset, collects each
 * timed line as time and text pairs, sorts them by seconds, and copies them into timeList and
 * lyricList at matching indexes. Lines that are neither timed lines nor tag lines are dropped.
 * Each parse replaces the results of the last one.
 */
package com.zennetro.kay.youchat.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an .lrc lyric file. "[ti:Song]" and the like go to the info map; each time tag of a
 * lyric line gives one entry, sorted by time: "[01:02.50][02:10.00]text" gives "01:02" and
 * "02:10", both with "text". Times keep minutes and whole seconds only, as LyricView reads them.
 */
public class LrcParser {

    /**
     * A fraction after the seconds, with a dot or a colon, is matched but not captured, so
     * "01:02.50" keeps "01" and "02".
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:]\\d+)?\\]");
    private static final Pattern INFO_TAG = Pattern.compile("^\\[([a-zA-Z]+):(.*)\\]$");

    /**
     * Must be set before parse to take effect.
     */
    private String charset = "utf-8";
    private Map<String, String> info = new HashMap<>();
    private List<String> timeList = new ArrayList<>();
    private List<String> lyricList = new ArrayList<>();

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void parse(InputStream in) throws IOException {
        info.clear();
        timeList.clear();
        lyricList.clear();
        final List<String[]> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                Matcher time = TIME_TAG.matcher(line);
                int end = 0;
                List<String> times = new ArrayList<>();
                // Tags count only while they follow each other from the start of the line. In
                // "[00:01]a[00:02]b" only the first tag is taken, and the text is "a[00:02]b".
                while (time.find() && time.start() == end) {
                    times.add(time.group(1) + ":" + time.group(2));
                    end = time.end();
                }
                if (!times.isEmpty()) {
                    // A time tag with nothing after it still gives an entry, with empty text.
                    String text = line.substring(end).trim();
                    for (String t : times) {
                        lines.add(new String[]{t, text});
                    }
                } else {
                    Matcher tag = INFO_TAG.matcher(line);
                    if (tag.matches()) {
                        info.put(tag.group(1).toLowerCase(), tag.group(2).trim());
                    }
                }
            }
        } finally {
            reader.close();
        }
        // Collections.sort is stable, so entries with equal seconds keep their order from the
        // file.
        Collections.sort(lines, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Integer.compare(seconds(a[0]), seconds(b[0]));
            }
        });
        for (String[] entry : lines) {
            timeList.add(entry[0]);
            lyricList.add(entry[1]);
        }
    }

    /**
     * "01:02" gives 62. The time text is kept as written, so "1:2" also gives 62.
     */
    private static int seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Tags such as "ti" (title), "ar" (artist), "al" (album), keyed in lower case.
     */
    public Map<String, String> getInfo() {
        return info;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public List<String> getLyricList() {
        return lyricList;
    }
}
