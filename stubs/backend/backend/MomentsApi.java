/* Part of the backend stand-in (not the real backend): the moments ("circle") endpoints and the moment image upload. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MomentsApi {
    /** Moments in a feed or release page. */
    static final int FEED_PAGE = 10;
    /** Likes, comments and rewards in a page of a moment's lists. */
    static final int LIST_PAGE = 10;
    /** Notices in a page. */
    static final int NOTICE_PAGE = 15;
    /** The most diamonds one reward may give. */
    static final long MAX_REWARD = 10000;

    private MomentsApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;

        // The feed: type "1" the moments of the members one follows and one's own, any other type
        // all moments; the live rooms of the members one follows go on top of the first page.
        backend.on("circle/group_news", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return status(-100);
            }
            int page = Math.max(1, request.getInt("p", 1));
            Map<String, Object> result = status(1);
            result.put("live", page == 1 ? liveRooms(store, me) : new ArrayList<>());
            result.put("group", feedPage(store, me, request.get("type"), page));
            result.put("new_feed_num", "0");
            return result;
        });

        // One's own moments (or another member's, for a profile), newest first.
        backend.on("circle/my_release", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return status(-100);
            }
            String uid = request.get("uid").isEmpty() ? me.uid() : request.get("uid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Moments.Moment moment : page(of(store, uid), Math.max(1, request.getInt("p", 1)), FEED_PAGE)) {
                list.add(momentJson(store, moment, me));
            }
            Map<String, Object> result = status(1);
            result.put("list", list);
            return result;
        });

        // A moment with the first page of each of its lists.
        backend.on("circle/feed_info", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null || moment == null) {
                return status(-1);
            }
            Map<String, Object> result = status(1);
            result.put("info", momentJson(store, moment, me));
            result.put("comment_num", moment.comments.size());
            result.put("support_num", moment.likes.size());
            result.put("reward_num", rewardSum(moment));
            result.put("reward_log_num", moment.rewards.size());
            result.put("is_reward", Moments.rewardedBy(moment, me.uid()) ? 1 : 0);
            result.put("is_support", Moments.likedBy(moment, me.uid()) ? 1 : 0);
            result.put("comment", commentsJson(store, page(moment.comments, 1, LIST_PAGE)));
            result.put("support", likesJson(store, page(moment.likes, 1, LIST_PAGE)));
            result.put("reward", rewardsJson(store, page(moment.rewards, 1, LIST_PAGE)));
            return result;
        });

        // Like: -1 no such moment, -2 already liked.
        backend.on("circle/feed_support", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null) {
                return status(-100);
            }
            if (moment == null) {
                return status(-1);
            }
            if (!Moments.of(store).like(moment, me.uid())) {
                return status(-2);
            }
            return likes(store, moment, me, 1);
        });

        backend.on("circle/get_support_info", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null || moment == null) {
                return status(-1);
            }
            return likes(store, moment, me, Math.max(1, request.getInt("p", 1)));
        });

        // Comment (type "0") or reply to uid (type "1"): -1 no such moment, 0 empty text.
        backend.on("circle/comment", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null) {
                return status(-100);
            }
            if (moment == null) {
                return status(-1);
            }
            String content = request.get("content").trim();
            if (content.isEmpty()) {
                return status(0);
            }
            String to = request.get("uid").isEmpty() ? moment.uid : request.get("uid");
            String type = "1".equals(request.get("type")) ? "1" : "0";
            Moments.of(store).comment(moment, me.uid(), to, type, content);
            return comments(store, moment, 1);
        });

        backend.on("circle/get_comment", request -> {
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (store.byToken(request.get("token")) == null || moment == null) {
                return status(-1);
            }
            return comments(store, moment, Math.max(1, request.getInt("p", 1)));
        });

        // Deleting a comment: its author, the moment's author or a member with auth 1 may.
        // -1 no such moment, -2 no such comment, -3 not allowed.
        backend.on("circle/del_comment", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null) {
                return status(-100);
            }
            if (moment == null) {
                return status(-1);
            }
            Moments.Comment found = null;
            for (Moments.Comment comment : moment.comments) {
                if (comment.id.equals(request.get("id"))) {
                    found = comment;
                }
            }
            if (found == null) {
                return status(-2);
            }
            boolean allowed = found.fromUid.equals(me.uid()) || moment.uid.equals(me.uid())
                    || "1".equals(String.valueOf(me.info.get("auth")));
            if (!allowed) {
                return status(-3);
            }
            moment.comments.remove(found);
            return status(1);
        });

        // Reward: num diamonds go from the giver to the author's income (bill).
        // -1 bad amount or one's own moment, -2 no such moment, -3 too few diamonds.
        backend.on("circle/reward", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null) {
                return status(-100);
            }
            if (moment == null) {
                return status(-2);
            }
            long num;
            try {
                num = Long.parseLong(request.get("num").trim());
            } catch (NumberFormatException e) {
                return status(-1);
            }
            if (num <= 0 || num > MAX_REWARD || moment.uid.equals(me.uid())) {
                return status(-1);
            }
            if (me.diamond() < num) {
                return status(-3);
            }
            me.setDiamond(me.diamond() - num);
            Store.User author = store.users.get(moment.uid);
            if (author != null) {
                add(author, "bill", num);
                add(author, "all_bill", num);
            }
            Moments.of(store).reward(moment, me.uid(), num);
            Map<String, Object> result = rewards(store, moment, 1);
            result.put("my_diamond", String.valueOf(me.diamond()));
            return result;
        });

        backend.on("circle/get_reward", request -> {
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (store.byToken(request.get("token")) == null || moment == null) {
                return status(-2);
            }
            return rewards(store, moment, Math.max(1, request.getInt("p", 1)));
        });

        // Deleting one's own moment.
        backend.on("circle/del_circle", request -> {
            Store.User me = store.byToken(request.get("token"));
            Moments.Moment moment = Moments.of(store).find(request.get("cid"));
            if (me == null || moment == null || !moment.uid.equals(me.uid())) {
                return status(-1);
            }
            Moments.of(store).delete(moment);
            return status(1);
        });

        // The image of a moment, uploaded before add_circle: kept and served from the image host.
        backend.on("liveimg/circle_img_upload", request -> {
            List<String> urls = new ArrayList<>();
            for (byte[] bytes : request.files.values()) {
                urls.add("http://img.live.videoapp.example/index.php?c=liveimg&m=circle_img&n="
                        + Moments.of(store).addImage(bytes));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("url", urls);
            return result;
        });

        backend.on("liveimg/circle_img", request -> {
            byte[] bytes = Moments.of(store).image(request.getInt("n", -1));
            return bytes == null ? status(-1) : new LiveBackend.Raw("image/jpeg", bytes);
        });

        // Publishing: hands back the first page of the whole feed, with the new moment in it.
        backend.on("circle/add_circle", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return status(-100);
            }
            if (request.get("img").isEmpty() && request.get("msg").trim().isEmpty()) {
                return status(0);
            }
            Moments.of(store).add(me.uid(), request.get("msg"), request.get("img"));
            Map<String, Object> result = status(1);
            result.put("page", "1");
            result.put("live", liveRooms(store, me));
            result.put("group", feedPage(store, me, "2", 1));
            return result;
        });

        // The notices on one's moments, 15 a page; reading them clears the unread count.
        backend.on("circle/get_notice", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return status(-100);
            }
            List<Map<String, Object>> info = new ArrayList<>();
            Moments moments = Moments.of(store);
            for (Moments.Notice notice : page(moments.noticesOf(me.uid()), Math.max(1, request.getInt("p", 1)), NOTICE_PAGE)) {
                notice.read = true;
                Moments.Moment moment = moments.find(notice.cid);
                Store.User from = store.users.get(notice.fromUid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cid", notice.cid);
                item.put("type", notice.type);
                item.put("msg", notice.msg);
                item.put("img", moment == null ? "" : moment.img);
                item.put("icon", from == null ? "" : from.info.get("icon"));
                item.put("nickname", from == null ? "" : from.info.get("nickname"));
                item.put("from_name", from == null ? "" : from.info.get("nickname"));
                item.put("from_icon", from == null ? "" : from.info.get("icon"));
                item.put("num", String.valueOf(notice.num));
                item.put("dateline", String.valueOf(notice.dateline));
                info.add(item);
            }
            Map<String, Object> result = status(1);
            result.put("info", info);
            return result;
        });

        backend.on("circle/get_notice_num", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return status(-100);
            }
            int unread = 0;
            String icon = "";
            for (Moments.Notice notice : Moments.of(store).noticesOf(me.uid())) {
                if (!notice.read) {
                    if (unread == 0 && store.users.get(notice.fromUid) != null) {
                        icon = String.valueOf(store.users.get(notice.fromUid).info.get("icon"));
                    }
                    unread++;
                }
            }
            Map<String, Object> result = status(1);
            result.put("notice_num", unread);
            result.put("icon", icon);
            return result;
        });
    }

    static Map<String, Object> status(int status) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        return result;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A member's moments, newest first. */
    static List<Moments.Moment> of(Store store, String uid) {
        List<Moments.Moment> list = new ArrayList<>();
        for (Moments.Moment moment : Moments.of(store).moments) {
            if (moment.uid.equals(uid)) {
                list.add(moment);
            }
        }
        return list;
    }

    static List<Map<String, Object>> feedPage(Store store, Store.User me, String type, int page) {
        List<Moments.Moment> all = new ArrayList<>();
        for (Moments.Moment moment : Moments.of(store).moments) {
            if (!"1".equals(type) || moment.uid.equals(me.uid()) || store.isFollowing(me.uid(), moment.uid)) {
                all.add(moment);
            }
        }
        List<Map<String, Object>> group = new ArrayList<>();
        for (Moments.Moment moment : page(all, page, FEED_PAGE)) {
            group.add(momentJson(store, moment, me));
        }
        return group;
    }

    /** The rooms now on air of the members one follows. */
    static List<Map<String, Object>> liveRooms(Store store, Store.User me) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : store.rooms) {
            if (store.isFollowing(me.uid(), String.valueOf(room.get("uid")))) {
                rooms.add(new LinkedHashMap<>(room));
            }
        }
        return rooms;
    }

    static Map<String, Object> momentJson(Store store, Moments.Moment moment, Store.User me) {
        Store.User author = store.users.get(moment.uid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("cid", moment.cid);
        json.put("uid", moment.uid);
        json.put("nickname", author == null ? "" : author.info.get("nickname"));
        json.put("icon", author == null ? "" : author.info.get("icon"));
        json.put("auth", author == null ? "0" : String.valueOf(author.info.get("auth")));
        json.put("spring_frame", "");
        json.put("msg", moment.msg);
        json.put("img", moment.img);
        json.put("from", author == null ? "" : author.info.get("from"));
        json.put("dateline", String.valueOf(moment.dateline));
        json.put("comment_num", String.valueOf(moment.comments.size()));
        json.put("support_num", String.valueOf(moment.likes.size()));
        json.put("reward_num", String.valueOf(rewardSum(moment)));
        json.put("reward_log_num", String.valueOf(moment.rewards.size()));
        json.put("is_reward", Moments.rewardedBy(moment, me.uid()) ? "1" : "0");
        json.put("is_support", Moments.likedBy(moment, me.uid()) ? "1" : "0");
        json.put("comment", commentsJson(store, page(moment.comments, 1, LIST_PAGE)));
        json.put("support", likesJson(store, page(moment.likes, 1, LIST_PAGE)));
        json.put("reward_member", rewardMembers(store, moment));
        return json;
    }

    static Map<String, Object> likes(Store store, Moments.Moment moment, Store.User me, int page) {
        Map<String, Object> result = status(1);
        result.put("support_num", String.valueOf(moment.likes.size()));
        result.put("is_support", Moments.likedBy(moment, me.uid()) ? 1 : 0);
        result.put("support", likesJson(store, page(moment.likes, page, LIST_PAGE)));
        return result;
    }

    static Map<String, Object> comments(Store store, Moments.Moment moment, int page) {
        Map<String, Object> result = status(1);
        result.put("comment_num", String.valueOf(moment.comments.size()));
        result.put("comment", commentsJson(store, page(moment.comments, page, LIST_PAGE)));
        return result;
    }

    static Map<String, Object> rewards(Store store, Moments.Moment moment, int page) {
        Map<String, Object> result = status(1);
        result.put("list", rewardsJson(store, page(moment.rewards, page, LIST_PAGE)));
        result.put("reward_num", String.valueOf(rewardSum(moment)));
        result.put("reward_log_num", String.valueOf(moment.rewards.size()));
        result.put("reward_member", rewardMembers(store, moment));
        return result;
    }

    static List<Map<String, Object>> commentsJson(Store store, List<Moments.Comment> comments) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Moments.Comment comment : comments) {
            Store.User from = store.users.get(comment.fromUid);
            Store.User to = store.users.get(comment.toUid);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", comment.id);
            json.put("cid", comment.cid);
            json.put("type", comment.type);
            json.put("msg", comment.msg);
            json.put("dateline", String.valueOf(comment.dateline));
            json.put("from_uid", comment.fromUid);
            json.put("from_name", from == null ? "" : from.info.get("nickname"));
            json.put("from_icon", from == null ? "" : from.info.get("icon"));
            json.put("from_auth", from == null ? "0" : String.valueOf(from.info.get("auth")));
            json.put("to_uid", comment.toUid);
            json.put("to_name", to == null ? "" : to.info.get("nickname"));
            json.put("spring_frame", "");
            list.add(json);
        }
        return list;
    }

    static List<Map<String, Object>> likesJson(Store store, List<Moments.Like> likes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Moments.Like like : likes) {
            Map<String, Object> json = member(store, like.uid);
            json.put("dateline", String.valueOf(like.dateline));
            list.add(json);
        }
        return list;
    }

    static List<Map<String, Object>> rewardsJson(Store store, List<Moments.Reward> rewards) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Moments.Reward reward : rewards) {
            Map<String, Object> json = member(store, reward.uid);
            json.put("dateline", String.valueOf(reward.dateline));
            json.put("num", reward.num);
            list.add(json);
        }
        return list;
    }

    /** The members who rewarded the moment, each once, the latest first. */
    static List<Map<String, Object>> rewardMembers(Store store, Moments.Moment moment) {
        Set<String> seen = new LinkedHashSet<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Moments.Reward reward : moment.rewards) {
            if (seen.add(reward.uid)) {
                Store.User user = store.users.get(reward.uid);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("uid", reward.uid);
                json.put("nickname", user == null ? "" : user.info.get("nickname"));
                list.add(json);
            }
        }
        return list;
    }

    static Map<String, Object> member(Store store, String uid) {
        Store.User user = store.users.get(uid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", uid);
        json.put("nickname", user == null ? "" : user.info.get("nickname"));
        json.put("icon", user == null ? "" : user.info.get("icon"));
        json.put("auth", user == null ? "0" : String.valueOf(user.info.get("auth")));
        json.put("spring_frame", "");
        return json;
    }

    static long rewardSum(Moments.Moment moment) {
        long sum = 0;
        for (Moments.Reward reward : moment.rewards) {
            sum += reward.num;
        }
        return sum;
    }

    static void add(Store.User user, String key, long delta) {
        Object value = user.info.get(key);
        long current = value == null ? 0 : Long.parseLong(String.valueOf(value));
        user.info.put(key, String.valueOf(current + delta));
    }
}
