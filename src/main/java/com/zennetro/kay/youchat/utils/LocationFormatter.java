package com.zennetro.kay.youchat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.ProvinceData;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Provinces and their cities from assets/province.json, and the "from" field of a profile shown
 * as a place. "from" holds "provinceIndex,cityIndex" into that list, as ChooseAreaActivity
 * returns it: "1,0" is the first city of the second province.
 */
public class LocationFormatter {

    private static final String AREA_FILE = "province.json";

    private static List<ProvinceData> provinces;

    /**
     * Reads the list once; later calls return at once. Stays null if the file cannot be read.
     */
    public static synchronized void load() {
        if (provinces != null) {
            return;
        }
        InputStream in = null;
        try {
            in = ThirdPlatformManager.getInstance().getContext().getAssets().open(AREA_FILE);
            provinces = GsonManager.getInstance().getGson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<List<ProvinceData>>() {
                    }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<ProvinceData> getProvinceList() {
        load();
        return provinces;
    }

    public List<ProvinceData> getProvinces() {
        return getProvinceList();
    }

    /**
     * The city at index, or null when the province has no such city.
     */
    public static ProvinceData.CityData getCity(ProvinceData province, int index) {
        List<ProvinceData.CityData> cities = province.getCityList();
        if (cities == null || index < 0 || index >= cities.size()) {
            return null;
        }
        return cities.get(index);
    }

    /**
     * "1,0" gives "province city"; a missing city gives the province alone. Text without a comma
     * is returned as is. Empty text or indices outside the list give the unknown-place word.
     */
    public static String format(Context context, String from) {
        if (TextUtils.isEmpty(from)) {
            return context.getString(R.string.word_double_hx);
        }
        if (!from.contains(",")) {
            return from;
        }
        String[] parts = from.split(",", 2);
        try {
            int provinceIndex = Integer.parseInt(parts[0].trim());
            int cityIndex = Integer.parseInt(parts[1].trim());
            List<ProvinceData> list = getProvinceList();
            if (list != null && provinceIndex >= 0 && provinceIndex < list.size()) {
                ProvinceData province = list.get(provinceIndex);
                ProvinceData.CityData city = getCity(province, cityIndex);
                return city == null ? province.getProvinceName()
                        : province.getProvinceName() + " " + city.getCityName();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.word_double_hx);
    }

    public static String formatLocation(Context context, String from) {
        return format(context, from);
    }
}
