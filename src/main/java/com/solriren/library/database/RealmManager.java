/*
 * Opens one encrypted Realm file and wraps it with small transaction and query helpers. The
 * constructor calls init, which derives the encryption key from a seed string passed through
 * SecurityCipher. init then builds the configuration with schema version 14 and the nested
 * Migration, and opens the instance held in realm. Every helper works on that single instance, so
 * callers must use it on the thread that ran init, because Realm instances are thread-confined.
 * Writes run inside a transaction, and the query helpers return live Realm objects or results.
 */
package com.solriren.library.database;

import android.content.Context;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.solriren.library.Digest;
import com.solriren.library.Logger;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.util.List;

public class RealmManager {
    private Realm realm;
    /**
     * Public so other code can open Realm instances with the same file name, schema version and
     * key; each init call reassigns it.
     */
    public RealmConfiguration configuration;

    public RealmManager(Context context){
        init(context);
    }
    /**
     * 数据库初始化
     */
    public void init(Context context){
        // 初始化Realm(只需要一次 建议在application中)
        Realm.init(context);
        // Realm数据加密

        String token="REALM_KEY_SEED";

        SecurityCipher mSafeUtils = new SecurityCipher(context.getApplicationContext());

        try {
            // The key is built from this output, so it has to come out the same on every launch
            // for the existing file to open.
            token = mSafeUtils.encryptString(token,"JAQ_SECRET_KEY");
        } catch (JAQException e) {
            e.printStackTrace();
            // On a cipher failure a fixed fallback seed is used, which gives different key bytes
            // from a successful encryption.
            token = "REALM_KEY_SEED123456789";
        }

        // The key material is the token followed by Digest.sha1Hex of that token; its bytes, in
        // the platform default charset, become the encryption key below.
        String name = token + Digest.sha1Hex(token);
        // 创建一个名为"realm_zennetro.realm"的配置（如果不设置即采用默认配置）
        configuration = new RealmConfiguration.Builder()
                .name("realm_zennetro.realm")
                .schemaVersion(14)                  // 修改模式 必须将数据库版本号加1
                .migration(new Migration())    // 指定迁移规则(即设定升级规则)
                .encryptionKey(name.getBytes())         // 作为加密密钥
                .deleteRealmIfMigrationNeeded()
                .build()
                ;

        //利用新生成的配置文件获取Realm实例
        realm = Realm.getInstance(configuration);
        Logger.logDebug("realm version: " + realm.getVersion());
    }

    /**
     * 数据库升级数据迁移
     */
    public static class Migration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // Steps are chosen by oldVersion alone and are separate ifs, so one call runs every
            // step from the stored version up to 14. For example, oldVersion 12 adds spring_frame
            // to OtherInfo and becomes 13, then adds it to UserInfo and ends at 14.
            RealmSchema schema = realm.getSchema();

            // oldVersion和newVersion表示数据库版本值（从0开始递增）
            // 我们不确定用户是否一次性更新该应用版本，所以这里通过oldVersion判断，构造逐个更新规则
            if(oldVersion == 1) {
                // A file at version 0 matches no step and gets no schema change here.
                schema.get("UserInfo").addField("all_bill",String.class);
                schema.get("OtherInfo").addField("all_bill",String.class);
                // Each step bumps the local counter, so the next if picks up the following step in
                // the same call.
                oldVersion ++;      // 第2版再更新
            }

            if(oldVersion == 2) {
                schema.create("AlipayExchangeCashBean")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("cost_bill", String.class)
                        .addField("amount",String.class)
                        .addField("status",String.class);
                oldVersion ++;      // 第3版再更新
            }

            if(oldVersion == 3) {
                schema.get("OtherInfo").addField("left",String.class)
                        .addField("watch_left",String.class)
                        .addField("watch_year",String.class)
                        .addField("watch_type",String.class)
                        .addField("type",String.class);
                oldVersion ++;      // 第4版再更新
            }

            if(oldVersion == 4) {
                schema.get("OtherInfo").addField("is_watchmen",String.class);
                oldVersion ++;      // 第5版再更新
            }

            if(oldVersion == 5) {
                schema.get("GiftInfo").addField("sort",int.class);
                schema.get("OtherInfo").addField("is_hot",int.class);
                oldVersion ++;      // 第6版再更新
            }

            if(oldVersion == 6) {
                schema.get("OtherInfo").addField("family_id",String.class);
                oldVersion ++;      // 再更新
            }

            if(oldVersion == 7) {
                schema.create("DiamondBean")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("cost_money", String.class)
                        .addField("amount",int.class)
                        .addField("type",int.class)
                        .addField("status",int.class);
                oldVersion ++;      // 再更新
            }

            if(oldVersion == 8) {
                schema.get("UserInfo")
                        .addField("phone",String.class);
                oldVersion ++;      // 再更新
            }

            if(oldVersion == 9) {
                schema.get("GiftInfo").addField("webp_status",int.class).addField("webp_res",String.class);
                oldVersion ++;      // 再更新
            }

            if(oldVersion == 10) {
                // Here the primary key is the int type field, so each type value holds at most one
                // row.
                schema.create("HorseAnimationInfo")
                        .addField("type", int.class,FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("webp",String.class)
                        .addField("end_gas",String.class)
                        .addField("car_url",String.class);
                oldVersion ++;      // 再更新
            }

            if(oldVersion == 11) {
                schema.get("HorseAnimationInfo").addField("contentType",String.class);
                oldVersion ++;      // 再更新
            }
            if(oldVersion == 12) {
                schema.get("OtherInfo").addField("spring_frame",String.class);
                oldVersion ++;      // 再更新
            }
            if(oldVersion == 13) {
                schema.get("UserInfo").addField("spring_frame",String.class);
                // The last step ends at 14, matching schemaVersion in init; raising schemaVersion
                // needs a new step keyed on the previous version.
                oldVersion ++;      // 再更新
            }
        }
    }

    /**
     * 获取realm实例
     */
    public Realm getRealm(){
        return realm;
    }

    /**
     * 插入单条数据
     */
    public void insert(final RealmObject realmObject) {
        // copyToRealm must run inside a write transaction. On a runtime failure, such as a
        // duplicate primary key, the transaction is cancelled before rethrowing, so the realm is
        // not left mid-write.
        realm.beginTransaction();
        try {
            realm.copyToRealm(realmObject);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
    }

    /**
     * 删除所有指定类数据
     */
    public <T extends RealmObject> void deleteAll(Class<T> clazz) {
        // The query runs before the transaction; executeTransaction commits the delete, or cancels
        // and rethrows if it throws.
        final RealmResults result = realm.where(clazz).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                result.deleteAllFromRealm();
            }
        });
    }

    /**
     *
     *删除指定类中特定字段的数据
     */
    public <T extends RealmObject> void deleteByKey(Class<T> clazz, String fieldName, String fieldValue){
        // No match makes this a no-op; otherwise only the first match is deleted, even when
        // several rows share the value.
        T result = realm.where(clazz).equalTo(fieldName,fieldValue).findFirst();
        if (result == null) {
            return;
        }
        realm.beginTransaction();
        result.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * 删除指定类中指定下标的数据
     */
    public <T extends RealmObject> void deleteAt(Class<T> clazz,final int index){
        // index counts positions in the unsorted findAll order; an index outside the results
        // throws inside executeTransaction, which cancels the write.
        final List result = realm.where(clazz).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ((RealmObject)result.get(index)).deleteFromRealm();
            }
        });

    }
    /**
     * 查询出第一条数据
     */
    public <T extends RealmModel> T findFirst(Class<T> clazz) {
        // Returns null when the class has no rows.
        return realm.where(clazz).findFirst();
    }

    /**
     * 通过指定字段筛选出单一数据
     */
    public <T extends RealmModel> T findFirstByField(Class<T> clazz, String fieldName,
                                                  String key) {
        // Returns the first row whose string field equals key, or null when none does.
        return realm.where(clazz).equalTo(fieldName, key).findFirst();
    }

    /**
     * 通过指定字段筛选出单一int数据
     */
    public <T extends RealmModel> T findFirstByIntField(Class<T> clazz, String fieldName,
                                                     int key) {
        return realm.where(clazz).equalTo(fieldName, key).findFirst();
    }

    /**
     * 查询全部
     */
    public <T extends RealmModel> List<T> findAll(Class<T> clazz) {
        return realm.where(clazz).findAll();
    }

    /**
     * 排序查询全部
     */
    public <T extends RealmModel> List<T> findAllSorted(Class<T> clazz, String field,
                                                     boolean isAsc) {
        // sort produces new results ordered by field; the query results it came from stay
        // unsorted.
        Sort sort = isAsc ? Sort.ASCENDING : Sort.DESCENDING;
        RealmResults result = realm.where(clazz).findAll();

        return result.sort(field, sort);
    }


}
