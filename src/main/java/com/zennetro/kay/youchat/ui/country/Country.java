package com.zennetro.kay.youchat.ui.country;

/**
 * One row of the country picker: the country name and its dialling code as shown, e.g. "China"
 * and "+86".
 */
public class Country {
    public String name;
    public String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
