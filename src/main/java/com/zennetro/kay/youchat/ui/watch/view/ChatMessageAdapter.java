/*
 * Turns a list of chat-room messages into rows for a ListView on a live-stream screen, using one
 * layout for red-packet messages and another for everything else. setData must run before the list
 * is shown, because getCount, getView and the click handlers all read the message list, host
 * activity, role flag and chat mode that it stores. For a text row, getView calls
 * buildMessageText, which picks a builder from the message type and the custom attachment code.
 * Each builder joins a prefix, a nickname and a body into one SpannableString and colors the
 * pieces with spans; some spans draw a rank or guard badge over placeholder characters.
 * shouldAddMessage runs the same builders to decide whether an incoming message joins the list,
 * and it sends member-entry messages to a banner on the activity instead.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.care.CareAttachment;
import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.inandout.InAndOutAttachment;
import com.jalnolia.uikit.lighten.LightenAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.attachment.admin.SetAdminAttachment;
import com.jalnolia.uikit.attachment.share.ShareAttachment;
import com.solriren.library.database.RealmManager;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.widget.CenteredImageSpan;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Built through injection so that dataHelper is filled in; no row can be drawn until setData has
 * supplied the list and activity.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Host screen used for strings, resources and callbacks; the click handlers cast it to
     * AnchorActivity when isAnchor is true and to WatchLiveActivity otherwise, so its concrete
     * class must match the role.
     */
    private LiveBaseActivity liveActivity;
    /**
     * Stored as given by setData, so later changes the caller makes to this list show up on the
     * next redraw.
     */
    private List<ChatRoomMessage> messages;
    /**
     * Leading text of every line built by the *Span helpers; the rank icon span covers exactly
     * these characters, so its length (3 here) fixes where the nickname color starts.
     */
    private final String appName = "Kay";
    /**
     * Compared with "0" on each tap, so it must be non-null once a text row can be clicked.
     */
    String chatMode;
    @Inject
    RealmManager dataHelper;
    /**
     * Reassigned on every getView call for a text row, so it only refers to the row being bound in
     * the current call.
     */
    private TextMessageHolder textHolder = null;
    private RedPacketHolder redPacketHolder = null;
    private boolean isAnchor;
    private String roomId;
    private String ownerAccount;
    private int lastPosition = -1;
    private boolean hasLoaded = false;

    @Inject
    public ChatMessageAdapter() {
    }

    /**
     * Replaces all row state at once and redraws nothing; the list shows the new data on its next
     * layout or notifyDataSetChanged.
     */
    public void setData(LiveBaseActivity liveActivity, List<ChatRoomMessage> messages, boolean isAnchor, String roomId, String ownerAccount, String chatmode) {
        this.liveActivity = liveActivity;
        this.messages = messages;
        this.chatMode = chatmode;
        this.isAnchor = isAnchor;
        this.roomId = roomId;
        this.ownerAccount = ownerAccount;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, which only returns 0 or 1, so that the ListView
        // hands each layout back only to rows of the same type.
        return 2;  //消息种类
    }

    @Override
    public int getCount() {
        // Requires setData to have supplied a non-null list.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a custom message whose attachment code equals the red-packet code gets type 1; text
        // messages and every other custom code get type 0.
        if (MsgTypeEnum.custom.equals(messages.get(position).getMsgType())) {
            int type = ((CustomAttachment) messages.get(position).getAttachment()).getType();
            if (type == AttachmentType.redpacket.getCode()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpannableString spannableString;
        if (getItemViewType(position) == 0) {
            // A new row is inflated and its holder is stored under tag_first. A recycled row
            // reuses that holder, which works because the ListView only passes in a convertView of
            // the same view type.
            if (convertView == null) {
                textHolder = new TextMessageHolder();
                convertView = ThirdPlatformManager.getInstance().getLayoutInflater()
                        .inflate(R.layout.watch_live_chat_listview, parent, false);
                textHolder.msgView = (TextView) convertView.findViewById(R.id.msg);
                convertView.setTag(R.id.tag_first, textHolder);
            } else {
                textHolder = (TextMessageHolder) convertView.getTag(R.id.tag_first);
            }
            SpannableString spannableString1;
            // buildMessageText can return null, for example for an unlisted attachment code, a
            // hidden lighten message or an online message whose action is not "1". Such rows are
            // bound to an empty string rather than null.
            if (position <= messages.size() - 1) {
                spannableString1 = buildMessageText(liveActivity, messages.get(position));
            } else {
                spannableString1 = null;
            }
            spannableString = spannableString1 == null ? new SpannableString("") : spannableString1;
            textHolder.msgView.setText(spannableString);
            // A long press adds an @mention of the sender's nickname to the input. Returning true
            // consumes the event, so the tap handler below does not also fire.
            textHolder.msgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Checked again at event time because the list can shrink between binding and
                    // the press.
                    if (position <= messages.size() - 1) {
                        if (isAnchor) {//主播
                            ((AnchorActivity) liveActivity).insertMention(resolveNickName(messages.get(position)));
                        } else {
                            //观众长按@操作
                            ((WatchLiveActivity) liveActivity).mentionUser(resolveNickName(messages.get(position)));
                        }
                    }
                    return true;
                }
            });
            // A tap opens the sender's card on the anchor screen or calls selectSource on the
            // audience screen. The mode argument is "0" when chatMode is "0" and "1" for any other
            // value.
            textHolder.msgView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (position <= messages.size() - 1) {
                        if (chatMode.equals("0")) {
                            if (isAnchor) {
                                ((AnchorActivity) liveActivity).openUserCard(messages.get(position).getFromAccount(), "0");
                            } else {
                                ((WatchLiveActivity) liveActivity).selectSource(messages.get(position).getFromAccount(), "0");
                            }

                        } else {
                            if (isAnchor) {
                                ((AnchorActivity) liveActivity).openUserCard(messages.get(position).getFromAccount(), "1");
                            } else {
                                ((WatchLiveActivity) liveActivity).selectSource(messages.get(position).getFromAccount(), "1");
                            }
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {
            // The red-packet layout keeps its holder under a separate tag key, tag_second, so the
            // two holder types never get mixed up on one view.
            if (convertView == null) {
                redPacketHolder = new RedPacketHolder();
                convertView = ThirdPlatformManager.getInstance().getLayoutInflater()
                        .inflate(R.layout.view_redpacket_com, parent, false);
                redPacketHolder.nickView = (TextView) convertView.findViewById(R.id.tv_send_nick);
                convertView.setTag(R.id.tag_second, redPacketHolder);
            } else {
                redPacketHolder = (RedPacketHolder) convertView.getTag(R.id.tag_second);
            }
            // Declared final so the tap handler keeps the packet that was bound to this row, even
            // if the row is later reused for another position.
            final RedPacketAttachment attachment = (RedPacketAttachment) messages.get(position).getAttachment();
            if (redPacketHolder != null) {
                redPacketHolder.nickView.setText(attachment.getNickName());
            }
            convertView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A tap hands the packet id and its naming value to the host activity.
                    liveActivity.onRoomAction(attachment.getRedPacketId(), attachment.getNaming());
                }
            });
        }
        return convertView;
    }

    /**
     * 解析消息中的昵称
     */
    private String resolveNickName(ChatRoomMessage chatRoomMessage) {
        String nickname = "";
        Map<String, Object> remoteExtension = chatRoomMessage.getRemoteExtension();
        if (remoteExtension != null) {
            nickname = (String) remoteExtension.get("nickName");
        }
        return TextUtils.isEmpty(nickname) ? liveActivity.getString(R.string.nickname) : nickname;
    }

    /**
     * 解析消息中的等级
     */
    private String resolveLevel(ChatRoomMessage chatRoomMessage) {
        Map<String, Object> remoteExtension = chatRoomMessage.getRemoteExtension();
        String level = "1";
        if (remoteExtension != null) {
            level = (String) remoteExtension.get("level");
        }
        return TextUtils.isEmpty(level) ? "1" : level;
    }

    /**
     * Returns null for message types other than text and custom, and for custom codes that are not
     * listed below; red packets are one such code, since they use view type 1. In the custom
     * branch the first matching code wins.
     */
    public SpannableString buildMessageText(BaseActivity activity, ChatRoomMessage msg) {
        SpannableString spannableString = null;
        resolveLevel(msg);
        MsgTypeEnum msgType = msg.getMsgType();

        if (MsgTypeEnum.text.equals(msgType)) {
            spannableString = buildTextMessage(activity, msg);
        } else if (MsgTypeEnum.custom.equals(msgType)) {
            msg.getAttachment().toJson(true);
            int type = ((CustomAttachment) msg.getAttachment()).getType();
            if (AttachmentType.gift.getCode() == type) {
                spannableString = buildGiftMessage(activity, msg);
            } else if (AttachmentType.care.getCode() == type) {
                spannableString = buildCareMessage(activity, msg);
            } else if (AttachmentType.inandout.getCode() == type) {
                spannableString = buildInAndOutMessage(activity, msg);
            } else if (AttachmentType.lighten.getCode() == type) {
                spannableString = buildLightenMessage(activity, msg);
            } else if (AttachmentType.mute.getCode() == type) {
                spannableString = buildMuteMessage(activity, msg);
            } else if (AttachmentType.notice.getCode() == type) {
                spannableString = buildNoticeMessage(activity, msg);
            } else if (AttachmentType.setAdmin.getCode() == type) {
                spannableString = buildSetAdminMessage(activity, msg);
            } else if (AttachmentType.share.getCode() == type) {
                spannableString = buildShareMessage(activity, msg);
            } else if (AttachmentType.guard.getCode() == type) {
                spannableString = buildGuardMessage(activity, msg);
            } else if (AttachmentType.online.getCode() == type) {
                spannableString = buildOnlineText(activity, msg);
            } else if (AttachmentType.naming.getCode() == type) {
                spannableString = buildNamingText(activity, msg);
            }
        }
        return spannableString;
    }

    /**
     * Status "1" announces a naming right, using the sender's nickname from the extension and a
     * title that depends on whether getTitleRightType is "1". Any other status announces a cleared
     * naming, using getTitleRightUserName. In both cases the prefix gets the nickname color and
     * the rest the member-in color, so a 4-character prefix gives spans [0,4) and [4,end).
     */
    private SpannableString buildNamingText(BaseActivity activity, ChatRoomMessage msg) {
        NamingAttachment attachment = (NamingAttachment) msg.getAttachment();
        SpannableString spannableString;
        if (attachment == null) {
            spannableString = null;
        } else {
            String status = attachment.getMessageStatus();
            // getMessageStatus and getTitleRightType must be non-null because equals is called on
            // them.
            if (status.equals("1")) {
                String nickName = msg.getRemoteExtension() == null ? null : (String) msg.getRemoteExtension().get("nickName");
                nickName = TextUtils.isEmpty(nickName) ? activity.getString(R.string.nickname) : nickName;
                String maxStr = activity.getString(R.string.msg_type_live);
                String title;
                if (attachment.getTitleRightType().equals("1")) {
                    title = activity.getString(R.string.tip_chat_naming_allday);
                } else {
                    title = activity.getString(R.string.tip_chat_naming_obtain);
                }
                String str = maxStr + nickName + title;
                spannableString = new SpannableString(str);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
                spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.memberin_toast));
                spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //清除
                String clearName = attachment.getTitleRightUserName();
                String title = activity.getString(R.string.tip_admin_clear_naming_msg);
                String maxStr = activity.getString(R.string.msg_type_live);
                String str = maxStr + clearName + title;
                spannableString = new SpannableString(str);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
                spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.memberin_toast));
                spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Maps a numeric level to an entry tip: 30–59 gives the level1 string, 60–99 level2 and 100 or
     * more level3, while anything below 30 gives "". For example, "45" yields the level1 string.
     * parseInt throws on a null or non-numeric level.
     */
    private String getEnterTip(String level) {
        int levelInt = Integer.parseInt(level);
        String enterTip = "";
        if (levelInt >= 30 & levelInt < 60) {
            enterTip = identity(liveActivity.getString(R.string.level1_member_enter_chatroom));
        } else if (levelInt >= 60 & levelInt < 100) {
            enterTip = identity(liveActivity.getString(R.string.level2_member_enter_chatroom));
        } else if (levelInt >= 100) {
            enterTip = identity(liveActivity.getString(R.string.level3_member_enter_chatroom));
        }
        return enterTip;
    }

    /**
     * Uses the same ranges as getEnterTip, but levels below 30 reuse the 30–59 string. Every
     * branch picks a string resource, so the result never comes from an empty default.
     */
    private String getRoomMemberTip(String level) {
        int levelInt = Integer.parseInt(level);
        String enterTip;
        if (levelInt >= 30 & levelInt < 60) {
            enterTip = identity(liveActivity.getString(R.string.notice_type_roommember_in));
        } else if (levelInt >= 60 & levelInt < 100) {
            enterTip = identity(liveActivity.getString(R.string.highlevel_roommember_in));
        } else if (levelInt >= 100) {
            enterTip = identity(liveActivity.getString(R.string.highstlevel_roommember_in));
        } else {
            enterTip = identity(liveActivity.getString(R.string.notice_type_roommember_in));
        }
        return enterTip;
    }

    private String identity(String text) {
        return text;
    }

    /**
     * Only actionType "1" produces text; any other action returns null, and shouldAddMessage then
     * drops the message. The text is prefix + enter tip + nickname + member tip. For example,
     * level "75" picks the level2 enter tip and the high-level member tip. The remote extension
     * must be present and its level numeric.
     */
    private SpannableString buildOnlineText(BaseActivity activity, ChatRoomMessage msg) {
        OnlineAttachment attachment = (OnlineAttachment) msg.getAttachment();
        SpannableString spannableString;
        if (attachment == null) {
            spannableString = null;
        } else {
            String type = attachment.getActionType();
            Map<String, Object> remoteExtension = msg.getRemoteExtension();
            if ("1".equals(type)) {
                String level = (String) remoteExtension.get("level");
                String nickName = (String) remoteExtension.get("nickName");
                String maxStr = activity.getString(R.string.msg_type_live);
                String enterTip = getEnterTip(level);
                String roomMimTip = getRoomMemberTip(level);
                // An empty member tip gives an empty string, which shouldAddMessage treats as
                // nothing to show.
                if (TextUtils.isEmpty(roomMimTip)) {
                    spannableString = new SpannableString("");
                } else {
                    // The prefix gets the nickname color, and everything after it, including the
                    // nickname, gets the member-in color.
                    String str = maxStr + enterTip + nickName + roomMimTip;
                    spannableString = new SpannableString(str);
                    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
                    spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.memberin_toast));
                    spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableString = null;
            }
        }
        return spannableString;

    }

    /**
     * The level defaults to "1" when the key is missing or empty. textType must be stored as an
     * Integer because of the cast, and it defaults to 0 when there is no extension or key.
     */
    private SpannableString buildTextMessage(BaseActivity activity, ChatRoomMessage msg) {
        Map<String, Object>RemoteExtension = msg.getRemoteExtension();
        String level = RemoteExtension == null ? null : (String) RemoteExtension.get("level");
        int textType = (RemoteExtension != null && RemoteExtension.get("textType") != null ? (int) RemoteExtension.get("textType") : 0);
        level = TextUtils.isEmpty(level) ? "1" : level;
        String nickName = resolveNickName(msg);
        String msgInfo = msg.getContent();
        String iconUrl;
        if (textType == 1) {
            iconUrl = (String) RemoteExtension.get("iconUrl");
        }
        return buildChatSpan(activity, level, nickName, msgInfo);
    }

    /**
     * Builds appName + nickname + ": " + message. With nickname "Ann" and message "hi", the text
     * is "KayAnn: hi": the rank icon covers [0,3), the sender color covers [3,8) including the
     * colon and space, and the message keeps the TextView's own color.
     */
    private SpannableString buildChatSpan(BaseActivity activity, String level, String nickName, String msgInfo) {
        String maxStr = appName + nickName + ": " + msgInfo;
        SpannableString spannableString = new SpannableString(maxStr);
        CenteredImageSpan imageSpan = new CenteredImageSpan(activity, pickRankIcon(activity, level));
        spannableString.setSpan(imageSpan, 0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_sender_textcolor));
        spannableString.setSpan(colorSpan, appName.length(), appName.length() + nickName.length() + ": ".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout and spans as buildChatSpan, plus the care content color from the end of ": " to
     * the end of the text. Lighten messages use it.
     */
    private SpannableString buildCareSpan(BaseActivity activity, String level, String nickName, String msgInfo) {
        String maxStr = appName + nickName + ": " + msgInfo;
        SpannableString spannableString = new SpannableString(maxStr);
        CenteredImageSpan imageSpan = new CenteredImageSpan(activity, pickRankIcon(activity, level));
        spannableString.setSpan(imageSpan, 0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_sender_textcolor));
        spannableString.setSpan(colorSpan, appName.length(), appName.length() + nickName.length() + ": ".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_care_content_textcolor));
        spannableString.setSpan(colorSpan, appName.length() + nickName.length() + ": ".length(), maxStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * A null, empty or "0" type selects the gold badge; any other value selects the silver one.
     */
    private int pickWatchBadge(Activity activity, String type) {
        int badgeId;
        if (!TextUtils.isEmpty(type) && !type.equals("0")) {
            badgeId = R.drawable.silver_watch_small;
        } else {
            badgeId = R.drawable.gold_watch_small;
        }
        return badgeId;

    }


    /**
     * Gives the same result as buildCareSpan, with the body in the care content color; care
     * (follow) messages use it.
     */
    private SpannableString buildNoticeSpan(BaseActivity activity, String level, String nickName, String msgInfo) {
        String maxStr = appName + nickName + ": " + msgInfo;
        SpannableString spannableString = new SpannableString(maxStr);
        CenteredImageSpan imageSpan = new CenteredImageSpan(activity, pickRankIcon(activity, level));
        spannableString.setSpan(imageSpan, 0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_sender_textcolor));
        spannableString.setSpan(colorSpan, appName.length(), appName.length() + nickName.length() + ": ".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_care_content_textcolor));
        spannableString.setSpan(colorSpan, appName.length() + nickName.length() + ": ".length(), maxStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout as buildChatSpan, with the body in the gift content color.
     */
    private SpannableString buildGiftSpan(BaseActivity activity, String level, String nickName, String msgInfo) {
        String maxStr = appName + nickName + ": " + msgInfo;
        SpannableString spannableString = new SpannableString(maxStr);
        CenteredImageSpan imageSpan = new CenteredImageSpan(activity, pickRankIcon(activity, level));
        spannableString.setSpan(imageSpan, 0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_sender_textcolor));
        spannableString.setSpan(colorSpan, appName.length(), appName.length() + nickName.length() + ": ".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_gift_content_textcolor));
        spannableString.setSpan(colorSpan, appName.length() + nickName.length() + ": ".length(), maxStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * An empty level falls back to rank_1; otherwise GiftIcons maps the level string to a
     * drawable.
     */
    private int pickRankIcon(Activity activity, String level) {
        int rankIconId;
        rankIconId = (TextUtils.isEmpty(level)) ? R.drawable.rank_1 :
                GiftIcons.getRankDrawable(activity, level);
        return rankIconId;
    }

    /**
     * The body is the gift prefix string followed by the gift's name from the local store. The
     * level and nickname default to "1" and the nickname resource when the extension is missing or
     * holds empty values.
     */
    private SpannableString buildGiftMessage(BaseActivity activity, ChatRoomMessage msg) {
        GiftAttachment attachment = (GiftAttachment) msg.getAttachment();
        String giftId = attachment.getGiftId();
        String msgInfo;
        Map<String, Object> extension = msg.getRemoteExtension();
        String level = "1";
        String nickName = activity.getString(R.string.nickname);
        if (extension != null) {
            level = (String) extension.get("level");
            nickName = (String) extension.get("nickName");
        }
        msgInfo = activity.getString(R.string.msg_gift_des_before);
        msgInfo += getGiftName(giftId);
        level = (TextUtils.isEmpty(level)) ? "1" : level;
        nickName = (TextUtils.isEmpty(nickName)) ? activity.getString(R.string.nickname) : nickName;
        return buildGiftSpan(activity, level, nickName, msgInfo);
    }

    /**
     * Looks up the first stored GiftInfo whose "id" field equals giftId and returns its name.
     */
    private String getGiftName(String giftId) {
        return dataHelper.findFirstByField(GiftInfo.class, "id", giftId).getName();
    }


    /**
     * getIsShow "0" hides the message by returning null. Otherwise the attachment's own text
     * becomes the body, drawn with the care colors under the sender's rank and nickname.
     */
    private SpannableString buildLightenMessage(BaseActivity activity, ChatRoomMessage msg) {
        LightenAttachment attachment = (LightenAttachment) msg.getAttachment();
        String msgInfo = attachment.getMessage();
        SpannableString spannableString;
        String visiable = attachment.getIsShow();
        if ("0".equals(visiable)) {
            spannableString = null;
        } else {
            Map<String, Object> remoteExtension = msg.getRemoteExtension();
            String level = "1";
            String nickName = activity.getString(R.string.nickname);
            if (remoteExtension != null) {
                level = (String) remoteExtension.get("level");
                nickName = (String) remoteExtension.get("nickName");
            }
            level = TextUtils.isEmpty(level) ? "1" : level;
            nickName = TextUtils.isEmpty(nickName) ? activity.getString(R.string.nickname) : nickName;
            spannableString = buildCareSpan(activity, level, nickName, msgInfo);
        }
        return spannableString;
    }

    /**
     * The sender's nickname comes from the attachment, not from the extension. When the followed
     * uid equals the room owner's account, the followed name is replaced by the edit_default_job
     * string. The body is the follow prefix + that name + the not-miss suffix. uidAttended must be
     * non-null.
     */
    private SpannableString buildCareMessage(BaseActivity activity, ChatRoomMessage msg) {
        CareAttachment attachment = (CareAttachment) msg.getAttachment();
        String nickName = attachment.getNickName();
        String nickNameAttended = attachment.getNickNameAttended();
        String uidAttended = attachment.getUidAttended();
        if (uidAttended.equals(ownerAccount)) {
            nickNameAttended = activity.getResources().getString(R.string.edit_default_job);
        }
        String msgInfo;
        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        String level = "1";
        if (remoteExtension != null) {
            level = (String) remoteExtension.get("level");
        }
        msgInfo = activity.getString(R.string.msg_part_i_follow);
        msgInfo += nickNameAttended;
        msgInfo += activity.getString(R.string.msg_part_not_miss);
        level = TextUtils.isEmpty(level) ? "1" : level;
        return buildNoticeSpan(activity, level, nickName, msgInfo);
    }

    /**
     * A bill above 0 fills share_success_with_bill with the diamond and bill values in that order.
     * For example, bill "5" and diamond "10" give format(template, "10", "5"). Otherwise the plain
     * share text is used. parseInt throws on a null or non-numeric bill.
     */
    private SpannableString buildShareMessage(BaseActivity activity, ChatRoomMessage msg) {
        ShareAttachment attachment = (ShareAttachment) msg.getAttachment();
        String diamond = attachment.getDiamond();
        String bill = attachment.getBill();
        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        String nickName = activity.getString(R.string.nickname);
        if (remoteExtension != null) {
            nickName = (String) remoteExtension.get("nickName");
        }
        nickName = TextUtils.isEmpty(nickName) ? activity.getString(R.string.nickname) : nickName;
        String maxStr = activity.getString(R.string.msg_type_live_1);
        String title;
        if (Integer.parseInt(bill) > 0) {
            title = String.format(activity.getString(R.string.share_success_with_bill), diamond, bill);
        } else {
            title = activity.getString(R.string.msg_type_share_text);
        }
        String str = maxStr + nickName + title;
        SpannableString spannableString = new SpannableString(str);
        // The prefix is drawn in the nickname color; the nickname and title after it use the mute
        // content color.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
        spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_mute_content_textcolor));
        spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the msg_type_live_1 prefix and then the attachment text, with the prefix in the
     * nickname color and the text in the mute content color.
     */
    private SpannableString buildMuteMessage(BaseActivity activity, ChatRoomMessage msg) {
        MuteAttachment attachment = (MuteAttachment) msg.getAttachment();
        String title = attachment.getText();
        attachment.getEnable();

        String maxStr = activity.getString(R.string.msg_type_live_1);
        String str = maxStr + title;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
        spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_mute_content_textcolor));
        spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout as buildMuteMessage, with the notice's getInfo text as the body.
     */
    private SpannableString buildNoticeMessage(BaseActivity activity, ChatRoomMessage msg) {
        NoticeAttachment attachment = (NoticeAttachment) msg.getAttachment();
        String title = attachment.getInfo();
        String maxStr = activity.getString(R.string.msg_type_live_1);
        String str = maxStr + title;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
        spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_mute_content_textcolor));
        spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout as buildMuteMessage, with the admin attachment's text as the body.
     */
    private SpannableString buildSetAdminMessage(BaseActivity activity, ChatRoomMessage msg) {
        SetAdminAttachment attachment = (SetAdminAttachment) msg.getAttachment();
        String title = attachment.getText();
        attachment.getEnable();
        String maxStr = activity.getString(R.string.msg_type_live_1);
        String str = maxStr + title;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
        spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_mute_content_textcolor));
        spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Uses the msg_type_live prefix instead of msg_type_live_1 and draws the body in white.
     */
    private SpannableString buildInAndOutMessage(BaseActivity activity, ChatRoomMessage msg) {
        InAndOutAttachment attachment = (InAndOutAttachment) msg.getAttachment();
        String title = attachment.getText();
        String maxStr = activity.getString(R.string.msg_type_live);
        String str = maxStr + title;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
        spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.white));
        spannableString.setSpan(colorSpan2, maxStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The text is prefix + nickname + guard head + a 5-character placeholder + msg1 + msg2.
     * guardType must be "0" or "1", because both messages are chosen only for those values and
     * their lengths feed the span offsets below.
     */
    private SpannableString buildGuardMessage(BaseActivity activity, ChatRoomMessage msg) {
        GuardAttachment attachment = (GuardAttachment) msg.getAttachment();
        String guardType = attachment.getGuardType();
        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        String nickName = activity.getString(R.string.nickname);
        if (remoteExtension != null) {
            nickName = (String) remoteExtension.get("nickName");
        }
        nickName = TextUtils.isEmpty(nickName) ? activity.getString(R.string.nickname) : nickName;
        String maxStr = activity.getString(R.string.msg_type_live_1);
        String guardStr = activity.getString(R.string.guard_headmsg);
        String guardMsg1 = null;
        String guardMsg2 = null;
        // The first switch picks the gold or silver first part of the message; the second switch
        // picks the matching second part.
        switch (guardType) {
            case "0":
                guardMsg1 = activity.getString(R.string.shouhu_gold_msg1);
                break;
            case "1":
                guardMsg1 = activity.getString(R.string.shouhu_silver_msg1);
                break;
        }
        switch (guardType) {
            case "0":
                guardMsg2 = activity.getString(R.string.shouhu_gold_msg2);
                break;
            case "1":
                guardMsg2 = activity.getString(R.string.shouhu_silver_msg2);
                break;
        }
        // "Kayok" is a placeholder covered by the guard badge image
        String str = maxStr + nickName + guardStr + "Kayok" + guardMsg1 + guardMsg2;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_nickname_textcolor));
        spannableString.setSpan(colorSpan1, 0, maxStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_mute_content_textcolor));
        // With prefix length 4, nickname 3 and head 2, the spans are: prefix color [0,4), mute
        // color [4,9), badge image [9,14), guard color from 14 for the length of msg1, and mute
        // color for msg2 after that.
        spannableString.setSpan(colorSpan2, maxStr.length(), maxStr.length() + nickName.length() + guardStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CenteredImageSpan imageSpan = new CenteredImageSpan(activity, pickWatchBadge(activity, guardType));
        spannableString.setSpan(imageSpan, maxStr.length() + nickName.length() + guardStr.length(),
                maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "0" takes the gold color; every other type falls to the silver branch.
        if ("0".equals(guardType)) {
            //金卫士
            colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_gold_guard));
            spannableString.setSpan(colorSpan1, maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length(),
                    maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length() + guardMsg1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            //银卫士
            colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_silver_guard));
            spannableString.setSpan(colorSpan1, maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length(),
                    maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length() + guardMsg1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(activity.getResources().getColor(R.color.chat_mute_content_textcolor));
        spannableString.setSpan(colorSpan3, maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length() + guardMsg1.length(),
                maxStr.length() + nickName.length() + guardStr.length() + "Kayok".length() + guardMsg1.length() + guardMsg2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only delegates to BaseAdapter, which tells the attached ListView to rebind its visible rows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches the message TextView of a text row, stored on the row under tag_first.
     */
    public static final class TextMessageHolder {
        public TextView msgView;
    }

    /**
     * Caches the sender-nickname TextView of a red-packet row, stored on the row under tag_second.
     */
    public static final class RedPacketHolder {
        public TextView nickView;
    }

    /**
     * Decides whether an incoming message should be appended to the list. A null or empty list
     * accepts any message without building it, and red packets are always accepted. Any other
     * message is built first, and it is rejected when the result is null or empty. Online
     * (member-entry) messages are never added; they may be shown as a banner instead.
     */
    public boolean shouldAddMessage(final ChatRoomMessage chatRoomMessage) {
        boolean isAdd;
        if (messages == null) {
            isAdd = true;
        } else if (messages.size() == 0) {
            isAdd = true;
        } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom
                && AttachmentType.redpacket.getCode() == ((CustomAttachment) chatRoomMessage.getAttachment()).getType()) {
            //红包消息无论如何都要显示
            isAdd = true;
        } else {
            // The text is built here only to test whether it is empty; getView builds it again
            // when the row is drawn.
            SpannableString spannableString = buildMessageText(liveActivity, chatRoomMessage);
            ChatRoomMessage chat = messages.get(messages.size() - 1);
            if (!TextUtils.isEmpty(spannableString) && !spannableString.equals(new SpannableString(""))) {
                //用户进入直播间消息
                if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom
                        && AttachmentType.online.getCode() == ((CustomAttachment) chatRoomMessage.getAttachment()).getType()) {
                    // The banner shows for every entry on the audience screen, but on the anchor
                    // screen only for entries from accounts other than ownerAccount, and only
                    // while the live is running. With isAnchor true, ownerAccount must be
                    // non-null.
                    if ((!isAnchor || !ownerAccount.equals(chatRoomMessage.getFromAccount())) && liveActivity.isLiveRunning()) {
                        liveActivity.showInRoomMessage(spannableString);
                        // The banner's tap opens the entering member's card.
                        liveActivity.setEnteredUid(chatRoomMessage.getFromAccount());
                    }
                    // Entry messages stay out of the list even when the banner condition fails.
                    isAdd = false;
                } else {
                    isAdd = true;
                }
            } else {
                isAdd = false;
            }
        }
        return isAdd;
    }
}
