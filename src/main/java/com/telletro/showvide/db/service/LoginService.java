/*
 * Keeps the logged-in user in the login table. Its columns are generated once, when the class
 * loads, from LoginEntity's public fields. saveOrUpdateLoginInfo writes one row per userid and
 * replaces any earlier row. Because REPLACE deletes the old row and inserts a new one without an
 * _id, the re-saved user gets the highest _id. getLoginInfo therefore returns the last user saved.
 */
package com.telletro.showvide.db.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telletro.showvide.db.DBHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.MyApplicationProxy;

import java.lang.reflect.Field;

/**
 * 登录信息的存取。表 login 每个用户一行，列即 LoginEntity 的字段；最后保存的一行是当前登录。
 */
public class LoginService {

    private static final String TABLE = "login";

    /**
     * getFields gives no guaranteed order. That is harmless because every column is read and
     * written by name.
     */
    private static final Field[] FIELDS = LoginEntity.class.getFields();

    public static final String CREATE_TABLE;

    static {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : FIELDS) {
            sql.append(", ").append(f.getName()).append(" TEXT");
        }
        // The statement comes out as "... (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT,
        // password TEXT, ..., UNIQUE (userid))". The UNIQUE clause is what turns a second save of
        // a userid into a replacement.
        CREATE_TABLE = sql.append(", UNIQUE (userid))").toString();
    }

    private SQLiteDatabase getDb() {
        return DBHelper.getInstance(MyApplicationProxy.getInstance()).getWritableDatabase();
    }

    /**
     * 保存登录信息：同一 userid 的旧行被替换，这一行成为当前登录。
     */
    public void saveOrUpdateLoginInfo(LoginEntity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : FIELDS) {
                // Each field is read and cast to String. A field of any other type would throw
                // ClassCastException here.
                values.put(f.getName(), (String) f.get(entity));
            }
        } catch (IllegalAccessException e) {
            // The checked reflection exception is rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
        getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 当前登录（最后保存的一行），没有时为 null。
     */
    public LoginEntity getLoginInfo() {
        // Sorts by _id descending and keeps one row, which is the most recently inserted.
        Cursor cursor = getDb().query(TABLE, null, null, null, null, null, "_id DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                // An empty table means nobody is logged in.
                return null;
            }
            LoginEntity entity = new LoginEntity();
            for (Field f : FIELDS) {
                // getColumnIndexOrThrow fails loudly if a LoginEntity field has no matching
                // column, for example when a field is added but the existing table is not rebuilt.
                f.set(entity, cursor.getString(cursor.getColumnIndexOrThrow(f.getName())));
            }
            return entity;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }
}
