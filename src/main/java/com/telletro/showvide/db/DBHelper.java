package com.telletro.showvide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telletro.showvide.db.service.LoginService;

/**
 * 本地数据库。每张表的建表语句由它的 Service 给出。
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "showvideo.db";
    private static final int DB_VERSION = 1;

    private static DBHelper mInstance;

    private final Context mContext;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /** One helper per application. */
    public static synchronized DBHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != app) {
            if (mInstance != null) {
                mInstance.close();
            }
            mInstance = new DBHelper(app);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LoginService.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
