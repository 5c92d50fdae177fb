/*
 * Shortcuts for reading the current login. Each call runs a fresh LoginService query, so the
 * result reflects the latest saved row.
 */
package com.telletro.showvide.db.util;

import android.content.Context;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;

/**
 * 本地数据的常用读取。
 */
public class DB_CommonData {

    /**
     * 当前登录信息，未登录为 null。context 可为 null：读取用的是应用的 Context。
     */
    public static LoginEntity getLoginInfo(Context context) {
        return new LoginService().getLoginInfo();
    }

    /** userid 是否为当前登录用户。 */
    public static boolean isCurrentLoginUserId(String userid) {
        LoginEntity login = getLoginInfo(null);
        // Returns false when nobody is logged in, when the stored userid is null, or when userid
        // is null.
        return login != null && login.userid != null && login.userid.equals(userid);
    }
}
