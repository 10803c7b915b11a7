/*
 * Stores the logged-in account in its own SharedPreferences file through SPUtils, one String entry
 * per Account field. saveAccountInfo writes all eight fields in a single commit, loadSavedAccount
 * reads them back, and clearAccount removes them. The three methods must use identical keys. The
 * access token key has a different prefix from the rest and must match in all three places.
 */
package com.quadania.pa;

import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.model.Account;

import java.util.Map;

public class AccountHelper {
    public static Account loadSavedAccount() {
        Account account = null;
        // getAll returns every entry in the file, so keys written there by other code are present
        // too but ignored.
        Map<String, ?> dataMap = SPUtils.getAll("com.quadania.pa.pre_accountInfo");
        if (dataMap != null && !dataMap.isEmpty()) {
            if (dataMap.containsKey("com.quadania.pa.pre_account.accessToken")) {
                // An Account is created only when at least one known key exists, so a file without
                // them yields null rather than an empty Account.
                if (account == null) account = new Account();
                // Each value is cast to String; an entry stored under another type with the same
                // key would throw ClassCastException.
                account.setAccessToken((String) dataMap.get("com.quadania.pa.pre_account.accessToken"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.sessionID")) {
                if (account == null) account = new Account();
                account.setSessionId((String) dataMap.get("com.quadania.pa.pre_accountInfo.sessionID"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.realName")) {
                if (account == null) account = new Account();
                account.setRealName((String) dataMap.get("com.quadania.pa.pre_accountInfo.realName"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.userID")) {
                if (account == null) account = new Account();
                account.setUserId((String) dataMap.get("com.quadania.pa.pre_accountInfo.userID"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.headImage")) {
                if (account == null) account = new Account();
                account.setHeadImage((String) dataMap.get("com.quadania.pa.pre_accountInfo.headImage"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.pUrl")) {
                if (account == null) account = new Account();
                account.setpUrl((String) dataMap.get("com.quadania.pa.pre_accountInfo.pUrl"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.userType")) {
                if (account == null) account = new Account();
                account.setUserType((String) dataMap.get("com.quadania.pa.pre_accountInfo.userType"));
            }
            if (dataMap.containsKey("com.quadania.pa.pre_accountInfo.shopName")) {
                if (account == null) account = new Account();
                account.setShopName((String) dataMap.get("com.quadania.pa.pre_accountInfo.shopName"));
            }
        }
        return account;
    }

    public static boolean saveAccountInfo(Account account) {
        // A null account writes nothing and returns false.
        if (account == null) return false;
        // All fields go through one editor, so the commit saves them together and returns whether
        // the write succeeded.
        return SPUtils
                .getEditor("com.quadania.pa.pre_accountInfo")
                .putString("com.quadania.pa.pre_account.accessToken", account.getAccessToken())
                .putString("com.quadania.pa.pre_accountInfo.sessionID", account.getSessionId())
                .putString("com.quadania.pa.pre_accountInfo.realName", account.getRealName())
                .putString("com.quadania.pa.pre_accountInfo.userID", account.getUserId())
                .putString("com.quadania.pa.pre_accountInfo.headImage", account.getHeadImage())
                .putString("com.quadania.pa.pre_accountInfo.pUrl", account.getpUrl())
                .putString("com.quadania.pa.pre_accountInfo.userType", account.getUserType())
                .putString("com.quadania.pa.pre_accountInfo.shopName", account.getShopName())
                .commit();
    }

    public static boolean clearAccount() {
        // Only the eight account keys are removed; any other entries in the file survive, unlike
        // SPUtils.clear.
        return SPUtils.getEditor("com.quadania.pa.pre_accountInfo")
                .remove("com.quadania.pa.pre_account.accessToken")
                .remove("com.quadania.pa.pre_accountInfo.sessionID")
                .remove("com.quadania.pa.pre_accountInfo.realName")
                .remove("com.quadania.pa.pre_accountInfo.userID")
                .remove("com.quadania.pa.pre_accountInfo.headImage")
                .remove("com.quadania.pa.pre_accountInfo.pUrl")
                .remove("com.quadania.pa.pre_accountInfo.shopName")
                .remove("com.quadania.pa.pre_accountInfo.userType")
                .commit();
    }
}
