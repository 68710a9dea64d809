/*
 * Process-wide holder of the Application and of room settings read from the live_config
 * SharedPreferences file, where every value is stored as a string and parsed again on each call.
 * The single instance is created lazily through the nested holder class, and setApplication must
 * be called before any reader, since all of them go through the application field. The permission
 * checks combine level and manager flags from those preferences, and allowPrivateMsg also keeps a
 * set of recipients in ObjectCache under a time-derived key to enforce a recipient limit.
 */
package com.solriren.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;

import com.solriren.library.filter.UidBean;
import com.solriren.library.util.DateFormatter;
import com.solriren.library.util.ObjectCache;

import java.util.HashSet;
import java.util.Set;

/**
 * 房间属性配置信息
 */
public class LiveConfig {
	/**
	 * Null until setApplication runs, so getContext returns null before then.
	 */
	private Application application;

	/**
	 * The JVM initializes Holder on first access, so the instance is built on the first
	 * getInstance call without explicit locking.
	 */
	private static final class Holder {
		private static final LiveConfig instance = new LiveConfig();
	}

	private LiveConfig() {
	}

	public static LiveConfig getInstance() {
		return Holder.instance;
	}

	public void setApplication(Application application1) {
		this.application = application1;
	}

	public Context getContext() {
		return application;
	}

	public String getString(@StringRes int id) {
		return application.getResources().getString(id);
	}

	/**
	 * 是否开启脏字屏蔽
	 *
	 * @return true，开启；false，不开启
	 */
	public boolean isMaskWord() {
		// true is kept only when reading fails, e.g. with no application set; a missing key reads
		// as "2" and gives false.
		boolean isMask = true;
		try {
			SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
			String maskWord = preferences.getString("mask_word", "2");
			isMask = "1".equals(maskWord);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isMask;
	}

	/**
	 * 当前用户是是否是房管
	 *
	 * @return true是；false不是
	 */
	public boolean isManager() {
		boolean isManager = false;
		try {
			SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
			// Only the exact string true grants manager rights; a missing key or any failure gives
			// false.
			String manager = preferences.getString("is_manager", "false");
			isManager = "true".equals(manager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isManager;
	}

	/**
	 * 房间设置可以发私聊的等级
	 *
	 * @return 私聊等级
	 */
	private int getPrivateMsgLevel() {
		int level = 0;
		try {
			SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
			String privateMsgLevel = preferences.getString("private_msg_level", "0");
			// A missing key, a non-numeric value or any failure leaves 0, which canSendPrivateMsg
			// treats as no restriction.
			level = Integer.parseInt(privateMsgLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;
	}

        /**
         * 房间设置可以发表评论的等级
         *
         * @return 评论等级
         */
        public int getCircleCommentLevel() {
            int level = 0;
            try {
                SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
                String privateMsgLevel = preferences.getString("circle_comment_level", "0");
                level = Integer.parseInt(privateMsgLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return level;
        }

        /**
         * 是否可以发表评论
         *
         * @return true可以，false不可以
         */
        public boolean canCommentCircle() {
            boolean bo = false;
            // Level 0 allows everyone; otherwise the user needs at least the required level or
            // manager rights, e.g. required 3 and user level 2 without manager rights gives false.
            if (getCircleCommentLevel() == 0) {
                bo = true;
            } else {
                if (getUserLevel() >= getCircleCommentLevel() || isManager()) {
                    bo = true;
                }

            }

            return bo;
        }

	/**
	 * 房间设置用户等级
	 *
	 * @return 等级
	 */
	private int getUserLevel() {
		int level = 0;
		try {
			SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
			String userLevel = preferences.getString("user_level", "0");
			level = Integer.parseInt(userLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;
	}

	/**
	 * 是否可以发送私聊信息
	 *
	 * @return true可以，false不可以
	 */
	public boolean canSendPrivateMsg() {
		boolean bo = false;
		if (getPrivateMsgLevel() == 0) {
			bo = true;
		} else {
			if (getUserLevel() >= getPrivateMsgLevel() || isManager()) {
				bo = true;
			}

		}

		return bo;

	}

	/**
	 * 房间设置私聊数
	 *
	 * @return 私聊数
	 */
	private int getPrivateMsgNum() {
		int num = 0;
		try {
			SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
			String userLevel = preferences.getString("private_msg_num", "0");
			num = Integer.parseInt(userLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 获取允许发送私聊数量
	 *
	 * @param toUid 收信uid
	 * @return true可以发送，false不可以发送
	 */
	public boolean allowPrivateMsg(String toUid) {
		boolean b = true;
		// A limit of 0 or manager rights skips counting entirely, and no recipient is recorded.
		if (getPrivateMsgNum() != 0 && !isManager()) {
			String key = DateFormatter.formatDate(System.currentTimeMillis());
			// The set holds the distinct recipients already messaged under the key
			// DateFormatter.formatDate gives for the current time; membership uses UidBean
			// equality.
			Set<UidBean> uidBeanArrayList = ObjectCache.load(key);
			if (uidBeanArrayList == null) {
				// With no saved set yet, the first recipient is recorded and allowed.
				recordPrivateMsg(toUid, uidBeanArrayList);
			} else {
				UidBean uidBean = new UidBean(toUid);
				//如果含有当前发送对象
				if (uidBeanArrayList.contains(uidBean)) {
					//正常发送消息，不处理

				} else {
					//需要首先判断是否超出限制
					if (uidBeanArrayList.size() < getPrivateMsgNum()) {
						// A new recipient is admitted only while the set is below the limit, e.g.
						// limit 2 with {A, B} still allows A and B but refuses C.
						recordPrivateMsg(toUid, uidBeanArrayList);
					} else {
						//超出限制，不能发送消息
						b = false;
					}
				}
			}
		}
		return b;
	}

	/**
	 * 记录私聊发送消息
	 *
	 * @param toUid           收信uid
	 * @param uidBeanArrayList 原来列表
	 */
	private void recordPrivateMsg(String toUid, Set<UidBean> uidBeanArrayList) {
		if (uidBeanArrayList == null) {
			uidBeanArrayList = new HashSet<>();
		}
		uidBeanArrayList.add(new UidBean(toUid));
		// The key is rebuilt from the current time rather than taken from the caller.
		ObjectCache.save(DateFormatter.formatDate(System.currentTimeMillis()), uidBeanArrayList);
	}

	/**
	 * 获取聊天间隔时间
	 *
	 * @return /毫秒
	 */
	public int getChatSendIntervalMs() {
		SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
		String sendSec = preferences.getString("chat_send_sec", "0");
		// Stored seconds are converted to milliseconds, e.g. "3" gives 3000; unlike the readers
		// above, this method has no catch, so a non-numeric value or a missing application throws.
		return Integer.parseInt(sendSec) * 1000;
	}

	/**
	 * 生活圈是否需要审核
	 *
	 * @return 审核设置，默认"1"
	 */
	public String getCircleVerify() {
		SharedPreferences preferences = application.getSharedPreferences("live_config", Activity.MODE_PRIVATE);
		return preferences.getString("circle_verify", "1");
	}
}
