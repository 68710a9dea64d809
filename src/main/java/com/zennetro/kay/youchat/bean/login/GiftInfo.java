/*
 * Describes a gift record stored with Realm and keyed by a string id, with fields for name, price,
 * type, res, addexp, status, webp data and sort order. Each public getter and setter forwards to a
 * matching realmGet$ or realmSet$ method instead of touching the field, because Realm substitutes
 * a proxy subclass for the objects it manages, and that proxy overrides those accessors to read
 * and write the database. On an unmanaged instance the same calls simply read or write the fields
 * declared here. A new field follows the same pattern of a public accessor pair calling its
 * realmGet$ and realmSet$ methods.
 */
package com.zennetro.kay.youchat.bean.login;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.GiftInfoRealmProxyInterface;

public class GiftInfo extends RealmObject implements GiftInfoRealmProxyInterface {
    /**
     * Realm treats this id as the unique key of a stored gift, so no two stored gifts can share an
     * id.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String price;
    private String type;
    private String res;
    private String addexp;
    private String status;

    private String webp_res;
    /**
     * webp_status and sort are ints, so they read 0 until set.
     */
    private int webp_status;
    private int sort;

    public int getWebp_status() {
        return realmGet$webp_status();
    }

    public void setWebp_status(int webp_status) {
        realmSet$webp_status(webp_status);
    }

    public String getWebp_res() {
        return realmGet$webp_res();
    }

    public void setWebp_res(String webp_res) {
        realmSet$webp_res(webp_res);
    }

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPrice() {
        return realmGet$price();
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getRes() {
        return realmGet$res();
    }

    public void setRes(String res) {
        realmSet$res(res);
    }

    public String getAddexp() {
        return realmGet$addexp();
    }

    public void setAddexp(String addexp) {
        realmSet$addexp(addexp);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    @Override
    public String toString() {
        // Lists only id, name, price, type, res, addexp and status, leaving out webp_res,
        // webp_status and sort. It reads through the realmGet$ methods so that a managed object
        // prints its stored values, and a null field prints as null inside the quotes.
        return "GiftInfo{" +
                "id='" + realmGet$id() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", price='" + realmGet$price() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", res='" + realmGet$res() + '\'' +
                ", addexp='" + realmGet$addexp() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                '}';
    }

    /**
     * The realmGet$ and realmSet$ methods below are the only code that reads or writes the fields
     * directly; the public accessors and toString all go through them.
     */
    @Override
    public String realmGet$addexp() {
        return addexp;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$res() {
        return res;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$webp_res() {
        return webp_res;
    }

    @Override
    public int realmGet$webp_status() {
        return webp_status;
    }

    @Override
    public void realmSet$addexp(String addexp) {
        this.addexp = addexp;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$res(String res) {
        this.res = res;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$webp_res(String webp_res) {
        this.webp_res = webp_res;
    }

    @Override
    public void realmSet$webp_status(int webp_status) {
        this.webp_status = webp_status;
    }
}
