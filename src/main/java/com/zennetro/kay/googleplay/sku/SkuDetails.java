/*
 * Parses a product listing JSON string once, in the constructor, into separate fields and keeps
 * the raw text so toString can echo it; only productId has a getter, and the other fields are
 * package-visible.
 */
package com.zennetro.kay.googleplay.sku;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    String sku;
    String type;
    String price;
    String title;
    String description;
    String productId;
    String json;

    /**
     * Throws JSONException when json is not a valid JSON object; missing keys become empty strings
     * through optString instead of failing.
     */
    public SkuDetails(String sku, String json) throws JSONException{
        this.sku = sku;
        this.json = json;
        JSONObject jsonObject = new JSONObject(this.json);
        this.productId = jsonObject.optString("productId");
        this.type = jsonObject.optString("type");
        this.price = jsonObject.optString("price");
        this.title = jsonObject.optString("title");
        this.description = jsonObject.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
