/*
 * Holds guard data for the guard attachment type: a guard type, two string flags and an integer
 * weight, mapped to JSON keys of the same names. buildData reads through the getters, so any
 * default a getter applies is also what gets serialised.
 */
package com.jalnolia.uikit.guard;

import android.text.TextUtils;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class GuardAttachment extends CustomAttachment {
    private String guardType;
    private String isGuard;
    private String isGuardYear;
    private int weight;

    public GuardAttachment() {
        super(AttachmentType.guard.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.guardType = data.optString("guardType");
        this.isGuard = data.optString("isGuard");
        this.isGuardYear = data.optString("isGuardYear");
        // optInt gives 0 when weight is missing or not numeric, so an absent weight cannot be told
        // apart from an explicit 0.
        this.weight = data.optInt("weight");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("guardType", getGuardType());
            object.put("isGuard", getIsGuard());
            object.put("isGuardYear", getIsGuardYear());
            object.put("weight", getWeight());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns "0" for a null or empty value; since loadData stores "" for a missing key, such a
     * message reads, and re-serialises, as "0". There is no setter, so only loadData changes this
     * field.
     */
    public String getIsGuardYear() {
        if (TextUtils.isEmpty(isGuardYear)) {
            return "0";
        }

        return isGuardYear;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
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
}
