/*
 * Holds eleven values for the online attachment type: online, action type, timestamp, auth type,
 * exp, two guard flags, guard type, a weight, a car flag and a uid. loadData and buildData use the
 * same eleven keys, all matching the field names except has_car, so that spelling must change in
 * both places together. Unlike GuardAttachment, getIsGuardYear applies no default here, so an
 * absent isGuardYear stays empty.
 */
package com.jalnolia.uikit.online;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAttachment extends CustomAttachment {
    private String guardType;
    private String isGuard;
    private String isGuardYear;
    /**
     * The only non-string field; optInt turns a missing or non-numeric weight into 0.
     */
    private int weight;
    private String online;
    private String actionType;
    /**
     * The timestamp stays a string, so no parsing or time zone handling happens as it passes
     * through.
     */
    private String timeStamp;
    private String authType;
    private String exp;
    private String hasCar;
    private String uid;

    public OnlineAttachment() {
        super(AttachmentType.online.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.online = data.optString("online");
        this.timeStamp = data.optString("timeStamp");
        this.actionType = data.optString("actionType");
        this.authType = data.optString("authType");
        this.exp = data.optString("exp");
        this.isGuard = data.optString("isGuard");
        this.guardType = data.optString("guardType");
        this.isGuardYear = data.optString("isGuardYear");
        this.weight = data.optInt("weight");
        // The JSON key is snake_case (has_car) while the field is camelCase; buildData writes the
        // same has_car key so a loaded value survives re-serialisation.
        this.hasCar= data.optString("has_car");
        this.uid = data.optString("uid");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("online", getOnline());
            object.put("timeStamp", getTimeStamp());
            object.put("actionType", getActionType());
            object.put("authType", getAuthType());
            object.put("exp", getExp());
            object.put("isGuard", getIsGuard());
            object.put("guardType", getGuardType());
            object.put("isGuardYear", getIsGuardYear());
            // weight is written as a JSON number rather than text, matching optInt on the way in.
            object.put("weight", getWeight());
            object.put("has_car",getHasCar());
            object.put("uid", getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHasCar() {
        return hasCar;
    }

    public void setHasCar(String hasCar) {
        this.hasCar = hasCar;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getIsGuard() {
        return isGuard;
    }

    public void setIsGuard(String isGuard) {
        this.isGuard = isGuard;
    }

    public String getGuardType() {
        return guardType;
    }

    public void setGuardType(String guardType) {
        this.guardType = guardType;
    }

    /**
     * Returns the stored value as is: "" after loading a message without isGuardYear, null if the
     * field was never loaded or set.
     */
    public String getIsGuardYear() {
        return isGuardYear;
    }

    public void setIsGuardYear(String isGuardYear) {
        this.isGuardYear = isGuardYear;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
