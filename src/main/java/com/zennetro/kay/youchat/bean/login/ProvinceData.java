/*
 * Forms a two-level tree: each ProvinceData has a name and a list of CityData, and each CityData
 * holds only a city name.
 */
package com.zennetro.kay.youchat.bean.login;

import java.util.List;

public class ProvinceData {
    private String provinceName;
    private List<CityData> cityList;

    public String getProvinceName() {
        return provinceName;
    }

    public List<CityData> getCityList() {
        return cityList;
    }

    public static class CityData {
        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }
}
