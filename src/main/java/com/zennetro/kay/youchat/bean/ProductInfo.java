/*
 * Stores a product as a Realm object keyed by id, with bill and diamond as Strings. Its public
 * getters and setters go through the realmGet$ and realmSet$ methods of
 * ProductInfoRealmProxyInterface, so on a stored object Realm's proxy reaches the row, while an
 * unmanaged instance reads its own fields.
 */
package com.zennetro.kay.youchat.bean;

import io.realm.ProductInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductInfo extends RealmObject implements ProductInfoRealmProxyInterface{
    /**
     * id is the Realm primary key, so objects saved with the same id address one row.
     */
    @PrimaryKey
    private String id;
    private String bill;
    private String diamond;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getBill() {
        return realmGet$bill();
    }

    public void setBill(String bill) {
        realmSet$bill(bill);
    }

    public String getDiamond() {
        return realmGet$diamond();
    }

    public void setDiamond(String diamond) {
        realmSet$diamond(diamond);
    }

    @Override
    public String realmGet$bill() {
        return bill;
    }

    @Override
    public String realmGet$diamond() {
        return diamond;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$bill(String bill) {
        this.bill = bill;
    }

    @Override
    public void realmSet$diamond(String diamond) {
        this.diamond = diamond;
    }

    /**
     * Assigns the key; the id present when the object is copied into Realm decides its row.
     */
    public void realmSet$id(String id) {
        this.id = id;
    }
}
