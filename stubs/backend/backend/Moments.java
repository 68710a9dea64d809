/* Part of the backend stand-in (not the real backend): the moments ("circle") of one store: posts, likes, comments, rewards, and the notices they give their authors. */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Moments {
    /** The NIM account the server sends its notices from (the app's notify_id). */
    public static final String NOTIFY_ACCOUNT = "10000";

    private static final Map<Store, Moments> BY_STORE = new WeakHashMap<>();

    /** The moments kept beside a store. */
    public static synchronized Moments of(Store store) {
        Moments moments = BY_STORE.get(store);
        if (moments == null) {
            moments = new Moments(store);
            BY_STORE.put(store, moments);
        }
        return moments;
    }

    public static class Moment {
        public String cid;
        public String uid;
        public String msg;
        public String img;
        public long dateline;
        /** Newest first, as every list is handed out. */
        public final List<Like> likes = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<Reward> rewards = new ArrayList<>();
    }

    public static class Like {
        public String uid;
        public long dateline;
    }

    public static class Comment {
        public String id;
        public String cid;
        /** "0" a comment on the moment, "1" a reply to toUid. */
        public String type;
        public String msg;
        public String fromUid;
        public String toUid;
        public long dateline;
    }

    public static class Reward {
        public String uid;
        public long num;
        public long dateline;
    }

    /** A notice to a moment's author: type 1 like, 2 comment, 3 reward. */
    public static class Notice {
        public String cid;
        public int type;
        public String fromUid;
        public String msg;
        public long num;
        public long dateline;
        public boolean read;
    }

    private final Store store;
    /** Newest first. */
    public final List<Moment> moments = new ArrayList<>();
    /** Deleted moments, still named by the notices that point at them. */
    public final Map<String, Moment> deleted = new HashMap<>();
    /** Notices by the uid they are for, newest first. */
    public final Map<String, List<Notice>> notices = new HashMap<>();
    /** Uploaded moment images. */
    public final List<byte[]> images = new ArrayList<>();
    private int nextCid = 1;
    private int nextCommentId = 1;

    private Moments(Store store) {
        this.store = store;
    }

    public synchronized Moment add(String uid, String msg, String img) {
        Moment moment = new Moment();
        moment.cid = String.valueOf(nextCid++);
        moment.uid = uid;
        moment.msg = msg;
        moment.img = img;
        moment.dateline = now();
        moments.add(0, moment);
        return moment;
    }

    /** Keeps an uploaded image; its number names it in the image address. */
    public synchronized int addImage(byte[] bytes) {
        images.add(bytes);
        return images.size() - 1;
    }

    public synchronized byte[] image(int n) {
        return n >= 0 && n < images.size() ? images.get(n) : null;
    }

    public synchronized Moment find(String cid) {
        for (Moment moment : moments) {
            if (moment.cid.equals(cid)) {
                return moment;
            }
        }
        return null;
    }

    public synchronized void delete(Moment moment) {
        moments.remove(moment);
        deleted.put(moment.cid, moment);
    }

    public synchronized Comment comment(Moment moment, String fromUid, String toUid, String type, String msg) {
        Comment comment = new Comment();
        comment.id = String.valueOf(nextCommentId++);
        comment.cid = moment.cid;
        comment.type = type;
        comment.msg = msg;
        comment.fromUid = fromUid;
        comment.toUid = toUid;
        comment.dateline = now();
        moment.comments.add(0, comment);
        notice(moment, 2, fromUid, msg, 0);
        return comment;
    }

    public synchronized boolean like(Moment moment, String uid) {
        if (likedBy(moment, uid)) {
            return false;
        }
        Like like = new Like();
        like.uid = uid;
        like.dateline = now();
        moment.likes.add(0, like);
        notice(moment, 1, uid, "", 0);
        return true;
    }

    public synchronized void reward(Moment moment, String uid, long num) {
        Reward reward = new Reward();
        reward.uid = uid;
        reward.num = num;
        reward.dateline = now();
        moment.rewards.add(0, reward);
        notice(moment, 3, uid, "", num);
    }

    public static boolean likedBy(Moment moment, String uid) {
        for (Like like : moment.likes) {
            if (like.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    public static boolean rewardedBy(Moment moment, String uid) {
        for (Reward reward : moment.rewards) {
            if (reward.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<Notice> noticesOf(String uid) {
        List<Notice> list = notices.get(uid);
        return list == null ? Collections.<Notice>emptyList() : list;
    }

    /** Files a notice for the author (not for one's own actions) and tells the author's client over NIM. */
    private void notice(Moment moment, int type, String fromUid, String msg, long num) {
        if (moment.uid.equals(fromUid)) {
            return;
        }
        Notice notice = new Notice();
        notice.cid = moment.cid;
        notice.type = type;
        notice.fromUid = fromUid;
        notice.msg = msg;
        notice.num = num;
        notice.dateline = now();
        List<Notice> list = notices.get(moment.uid);
        if (list == null) {
            list = new ArrayList<>();
            notices.put(moment.uid, list);
        }
        list.add(0, notice);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("op", "10");
        Store.User from = store.users.get(fromUid);
        NimServer.sendText(NOTIFY_ACCOUNT, moment.uid, from == null ? "" : String.valueOf(from.info.get("nickname")), ext);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
