/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): attachment of a team-
 * profile change. The stand-in has no teams, so nothing makes one. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.Map;

public abstract class UpdateTeamAttachment implements MsgAttachment {
    public abstract Map<TeamFieldEnum, Object> getUpdatedFields();
}
