/*
 * Realm-stored cash exchange record keyed by id, with cost_bill, amount and status held as
 * strings. Public getters and setters delegate to the realmGet$ and realmSet$ accessors, so an
 * overriding proxy can redirect storage.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.AlipayExchangeCashBeanRealmProxyInterface;

public class AlipayExchangeCashBean extends RealmObject implements AlipayExchangeCashBeanRealmProxyInterface {

    /**
     * Primary key; Realm requires ids to be unique among stored records.
     */
    @PrimaryKey
    private String id;

    /**
     * Amounts and status are strings, so callers must parse them before any arithmetic or
     * comparison.
     */
    private String cost_bill;
    private String amount;
    private String status;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getCost_bill() {
        return realmGet$cost_bill();
    }

    public void setCost_bill(String cost_bill) {
        realmSet$cost_bill(cost_bill);
    }

    public String getAmount() {
        return realmGet$amount();
    }

    public void setAmount(String amount) {
        realmSet$amount(amount);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Accessors from AlipayExchangeCashBeanRealmProxyInterface; only they read or write the
     * fields.
     */
    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$cost_bill() {
        return cost_bill;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$cost_bill(String cost_bill) {
        this.cost_bill = cost_bill;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
