/*
 * Realm-stored diamond package keyed by id, where cost_money is a string and amount, status and
 * type are ints. Public accessors delegate to the realmGet$ and realmSet$ methods, which are the
 * only code touching the fields, so an overriding proxy can redirect every read and write.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.DiamondBeanRealmProxyInterface;

public class DiamondBean extends RealmObject implements DiamondBeanRealmProxyInterface {
    /**
     * Primary key; each stored id must be unique.
     */
    @PrimaryKey
    private String id;

    /**
     * Kept as text, unlike the int amount, so it reaches callers unparsed.
     */
    private String cost_money;
    /**
     * Unset ints default to 0, so a missing amount, status or type reads as 0, not null.
     */
    private int amount;
    private int status;
    private int type;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getCost_money() {
        return realmGet$cost_money();
    }

    public void setCost_money(String cost_money) {
        realmSet$cost_money(cost_money);
    }

    public int getAmount() {
        return realmGet$amount();
    }

    public void setAmount(int amount) {
        realmSet$amount(amount);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * Accessors required by DiamondBeanRealmProxyInterface.
     */
    @Override
    public int realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$cost_money() {
        return cost_money;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$amount(int amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$cost_money(String cost_money) {
        this.cost_money = cost_money;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
