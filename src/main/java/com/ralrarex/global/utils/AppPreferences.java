/*
 * Keeps the app's saved user, session, order, location and settings values in one private
 * SharedPreferences file, reached through a lazily created singleton. Every setter writes through
 * a new editor with apply(), so the in-memory value changes at once and the disk write happens in
 * the background. Getters read back with a fixed default for each key. A few members combine
 * stored values: applyRoles derives user_role and need_change from a role list, the phone-keyed
 * pair uses the stored phone number as its key, and the history-search methods keep a JSON list of
 * at most nine recent strings. The legacy-named methods near the end only forward to the newer
 * ones.
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.bean.RoleBean;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences
{
    /**
     * Opened once in the constructor, and every accessor goes through this one instance, so all
     * keys share the same file.
     */
    private SharedPreferences preferences = null;
    private static AppPreferences instance;

    private AppPreferences()
    {
        // The file name is the package name plus "_preference", so ContextHolder must already hold
        // a context when getInstance is first called.
        String preferencesName = new String(ContextHolder.getContext().getPackageName() + "_preference");
        preferences = ContextHolder.getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public void setRealName(String name)
    {
        // No getter in this class reads "realname", but getString("realname", ...) reads it back
        // from the same file.
        preferences.edit().putString("realname", name).apply();
    }

    public static synchronized AppPreferences getInstance()
    {
        // Synchronized, so concurrent first calls cannot each build an instance.
        if (instance == null)
        {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void setUserChannelId(String id)
    {
        preferences.edit().putString("key_user_channel_id", id).apply();
    }

    public String getUserChannelId()
    {
        // Null until setUserChannelId has stored a value.
        return preferences.getString("key_user_channel_id", null);
    }

    public String getSourcePackageChannelId()
    {
        // This class has no dedicated setter for this key, though setString can write it; null
        // when absent.
        return preferences.getString("key_source_package_channel_id", null);
    }

    /**
     * 获取AccessToken
     */
    public String getAccessToken()
    {
        // Null when no token has been saved.
        return preferences.getString("access_token", null);
    }

    /**
     * 保存AccessToken
     */
    public void setAccessToken(String s)
    {
        preferences.edit().putString("access_token", s).apply();
    }

    public void setFirstOpen(boolean open)
    {
        // No getter reads key_first_open here; getBoolean with that key reads it back.
        preferences.edit().putBoolean("key_first_open", open).apply();
    }

    /*--------------------------------------------常用属性----------------------------------------*/

    /**
     * 保存用户手机号
     */
    public void setUserPhoneNumber(String phoneNumber)
    {
        preferences.edit().putString("user_phone_number", phoneNumber).apply();
    }

    public String getUserPhoneNumber()
    {
        return preferences.getString("user_phone_number", null);
    }

    /**
     * 保存用户名称
     */
    public void setUsername(String username)
    {
        preferences.edit().putString("username", username).apply();
    }

    public String getUsername()
    {
        return preferences.getString("username", null);
    }

    /*--------------------------------------------------------------------------------------------*/

    /**
     * 根据key获取对应的value
     */
    public String getPhoneKeyedValue()
    {
        // Looks up the entry whose key is the stored phone number itself, so the result follows
        // whichever number setUserPhoneNumber saved last; after the number changes, a value saved
        // under the old number is no longer reachable through this method.
        return preferences.getString(getUserPhoneNumber(), null);
    }

    /**
     * 保存value
     */
    public void setPhoneKeyedValue(String value)
    {
        // Writes under the current phone number as key, so setUserPhoneNumber has to run first for
        // the value to land under the intended number.
        preferences.edit().putString(getUserPhoneNumber(), value).apply();
    }

    /**
     * 城市名称
     */
    public void setMasterCityName(String address)
    {
        preferences.edit().putString("master_city_name", address).apply();
    }

    /*---------------------------------------配置相关-------------------------------------------*/

    /**
     * 保存配置相关信息
     */
    public void setConfig(String config)
    {
        // The string is stored unchecked; it is only parsed when getConfig reads it.
        preferences.edit().putString("config", config).apply();
    }

    /**
     * 获取配置相关信息
     */
    public ConfigInfoBean getConfig()
    {
        // Returns null both when no config was saved and when the saved string does not parse into
        // ConfigInfoBean, so callers cannot tell these cases apart; the JSON is parsed again with
        // a new Gson on every call.
        String config = preferences.getString("config", null);
        if (config == null)
        {
            return null;
        }
        try
        {
            return new Gson().fromJson(config, ConfigInfoBean.class);
        } catch (Exception e)
        {
            /*捕获json解析异常*/
            return null;
        }
    }

    /*--------------------------------------------------------------------------------------------*/

    /*---------------------------------------存储部分-------------------------------------------*/

    /**
     * 保存String键值对
     */
    public void setString(String key, String value)
    {
        // The generic setters and getters share the file with the named keys, so a key such as
        // "lat" passed here reads or overwrites the same value as getLat and setLat.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 获取String键值对
     */
    public String getString(String key, String defaultValue)
    {
        return preferences.getString(key, defaultValue);
    }

    public void setInt(String key, int value)
    {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    public void setBoolean(String key, boolean value)
    {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return preferences.getBoolean(key, defaultValue);
    }

    /*--------------------------------------------------------------------------------------------*/

    /**
     * 获取app_type
     */
    public String getAppType()
    {
        return preferences.getString("app_type", null);
    }

    /**
     * 获取apin
     */
    public String getApin()
    {
        return preferences.getString("apin", null);
    }

    /**
     * 保存经度
     */
    public void setLng(String lng)
    {
        preferences.edit().putString("lng", lng).apply();
    }

    /**
     * 获取经度
     */
    public String getLng()
    {
        // Defaults to the string "0", not null, so an unset longitude still parses as a number.
        return preferences.getString("lng", "0");
    }

    /**
     * 保存纬度
     */
    public void setLat(String lat)
    {
        preferences.edit().putString("lat", lat).apply();
    }

    /**
     * 获取纬度
     */
    public String getLat()
    {
        // Same "0" default as getLng.
        return preferences.getString("lat", "0");
    }

    /**
     * 保存追单提醒
     */
    public void setTipsStatus(boolean isOpen)
    {
        preferences.edit().putBoolean("tips_status", isOpen).apply();
    }

    /**
     * 获取追单状态
     */
    public boolean getTipsStatus()
    {
        // On by default: true is returned until setTipsStatus(false) is stored.
        return preferences.getBoolean("tips_status", true);
    }

    /**
     * 保存用户正在接单id
     */
    public void setOrderId(String orderId)
    {
        preferences.edit().putString("order_id", orderId).apply();
    }

    public String getOrderId()
    {
        // Empty string, not null, when no order id is stored.
        return preferences.getString("order_id", "");
    }

    /**
     * 用户是否处于订单中
     */
    public void setOrderStatus(int mStatus)
    {
        preferences.edit().putInt("order_status", mStatus).apply();
    }

    public int getOrderStatus()
    {
        // 0 when no status was stored.
        return preferences.getInt("order_status", 0);
    }

    /**
     * 记录报价类型,客服报单还是个人报单
     */
    public void setMasterType(int type)
    {
        preferences.edit().putInt("master_type", type).apply();
    }

    public int getMasterType()
    {
        // Defaults to 1 when nothing was stored.
        return preferences.getInt("master_type", 1);
    }

    public boolean isMasterTypeTwo()
    {
        // True only for a stored value of exactly 2, so an unset type (default 1) counts as not
        // two.
        return getMasterType() == 2;
    }

    public String getLatestUrl()
    {
        // No setter here; setString("latest_url", ...) writes this key, and an empty string comes
        // back when it is absent.
        return preferences.getString("latest_url", "");
    }

    /*---------------------------------------------------判断身份--------------------------------------*/
    public void setInsideLogin(boolean flag)
    {
        preferences.edit().putBoolean("inside_login", flag).apply();
    }

    public boolean isInsideLogin()
    {
        // False until setInsideLogin(true) is stored.
        return preferences.getBoolean("inside_login", false);
    }

    public void setUserRole(int role)
    {
        preferences.edit().putInt("user_role", role).apply();
    }

    public int getUserRole()
    {
        return preferences.getInt("user_role", 0);
    }

    public void setNeedChange(boolean flag)
    {
        preferences.edit().putBoolean("need_change", flag).apply();
    }

    public void applyRoles(List<RoleBean> roleBeans)
    {
        // Maps a role list to user_role and need_change. A null or empty list gives role 0 and no
        // change needed. Two or more entries set need_change to true and leave user_role as it
        // was. A single entry gives role 0 when its id is 1 and role 1 for any other id: for
        // example [id 3] stores role 1 and need_change false.
        if (roleBeans == null || roleBeans.size() == 0)
        {
            setUserRole(0);
            setNeedChange(false);
            return;
        }
        /*有两个ID,判断是否需要切换*/
        if (roleBeans.size() >= 2)
        {
            setNeedChange(true);
            return;
        }
        /*此时只有一个ID,记录当前的ID*/
        if (roleBeans.get(0).getId() == 1)
        {
            setUserRole(0);
        } else
        {
            setUserRole(1);
        }
        setNeedChange(false);
    }
    /*-----------------------------------------------------------------------------------------------*/

    /*保存当前的用户Id*/
    public String getMasterId()
    {
        // Null when no id is saved.
        return preferences.getString("master_id", null);
    }

    public void setMasterId(String masterId)
    {
        preferences.edit().putString("master_id", masterId).apply();
    }

    /**
     * 获取历史搜索
     */
    public List<String> getHistorySearch()
    {
        // Starts from a new mutable ArrayList, which is returned unchanged when the key is
        // missing, holds an empty string (as clearHistorySearch and a failed save leave it) or
        // fails to parse, so addHistorySearch can edit the result directly.
        List<String> searchList = new ArrayList<>();
        try
        {
            String strResult = preferences.getString("history_search", null);
            if (!TextUtils.isEmpty(strResult))
            {
                searchList = new Gson().fromJson(strResult, new TypeToken<List<String>>()
                {
                }.getType());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return searchList;
    }

    /**
     * 添加历史搜索
     */
    public List<String> addHistorySearch(String str)
    {
        // Keeps the list most-recent-first, without duplicates, at up to nine entries. A new
        // string on a full list of nine drops the last entry (8 left) and is inserted at index 0
        // (9 again); a string already present is moved from its old position to the front, so the
        // size stays the same.
        List<String> searchList = getHistorySearch();
        if (!searchList.contains(str))
        {
            /*超过9个从末尾移除*/
            if (searchList.size() >= 9)
            {
                searchList.remove(searchList.size() - 1);
            }
        } else
        {
            /*从原来的位置移除*/
            searchList.remove(str);
        }
        searchList.add(0, str);
        // Saved before returning, so the returned list matches what getHistorySearch reads next.
        saveHistorySearch(searchList);
        return searchList;
    }

    /**
     * 保存历史搜索，序列化失败时清空
     */
    public void saveHistorySearch(List<String> searchList)
    {
        // A serialization Exception is logged and an empty string is stored, which
        // getHistorySearch reads as an empty list. An Error also clears the stored list, but is
        // then rethrown to the caller.
        String value;
        try
        {
            value = new Gson().toJson(searchList);
        } catch (Exception e)
        {
            e.printStackTrace();
            value = "";
        } catch (Error e)
        {
            preferences.edit().putString("history_search", "").apply();
            throw e;
        }
        preferences.edit().putString("history_search", value).apply();
    }

    /**
     * 清空
     */
    public void clearHistorySearch()
    {
        // Stores an empty string rather than removing the key; getHistorySearch treats both the
        // same.
        preferences.edit().putString("history_search", "").apply();
    }

    /*--------------------------------------------------------------------------------------------*/

    /**
     * 保存基础服务器类型
     */
    public void setServerHost(String text)
    {
        preferences.edit().putString("server_host", text).apply();
    }

    /**
     * 获取基础服务器类型名称
     */
    public String getServerHost()
    {
        // Defaults to "test" when no server host was chosen.
        return preferences.getString("server_host", "test");
    }

    /**
     * 设置当前基础URL信息
     */
    public void setDevHost(String host)
    {
        preferences.edit().putString("dev_host", host).apply();
    }

    /**
     * 获取当前基础URL信息
     */
    public String getDevHost()
    {
        // Empty string when no base URL was set.
        return preferences.getString("dev_host", "");
    }

    /*保存当前的切换到的登录状态*/
    public void setMasterRole(int masterRole)
    {
        preferences.edit().putInt("master_role", masterRole).apply();
    }

    public int getMasterRole()
    {
        // -1 when no role has been stored.
        return preferences.getInt("master_role", -1);
    }

    /*保存是否使用WebView相关页面选择角色的问题*/
    public void setUseWebSelectRole(int canSelect)
    {
        preferences.edit().putInt("use_web_select_rolu", canSelect).apply();
    }

    public int getUseWebSelectRole()
    {
        // -1 when nothing was stored; setUseWebSelectRole writes the same key.
        return preferences.getInt("use_web_select_rolu", -1);
    }

    /*---------------------------------------旧版调用名-------------------------------------------*/

    public void putBoolean(String key, boolean value)
    {
        // Forwards to setBoolean. The legacy-named methods below likewise only delegate, so old
        // and new names read and write the same keys.
        setBoolean(key, value);
    }

    public String getLatitude()
    {
        return getLat();
    }

    public String getLongitude()
    {
        return getLng();
    }

    public String getApIn()
    {
        return getApin();
    }

    /*城市名称*/
    public void setCity(String city)
    {
        setMasterCityName(city);
    }

    /*作业状态即订单状态*/
    public void setWorkStatus(int status)
    {
        setOrderStatus(status);
    }

    /*旧版的角色: 0 安装(角色id 1), 1 其它*/
    public int getRole()
    {
        // Returns user_role as applyRoles last set it.
        return getUserRole();
    }

    public int getRoleType()
    {
        // Same value as getRole; the two names are interchangeable.
        return getUserRole();
    }

    /*服务类型即当前切换到的角色*/
    public int getServiceType()
    {
        // Returns master_role, so -1 when no role was stored.
        return getMasterRole();
    }

    public int getUserType()
    {
        return getMasterType();
    }

    /*点击头像开启调试模式只在debug包中允许*/
    public boolean isDebugAllowed()
    {
        // Read from ContextHolder on each call; nothing is stored in preferences.
        return ContextHolder.isDebug();
    }

    /*新订单红点*/
    public void setHasNewOrderSpot(boolean has)
    {
        preferences.edit().putBoolean("has_new_order_spot", has).apply();
    }

    public boolean hasNewOrderSpot()
    {
        // False until setHasNewOrderSpot(true) is stored.
        return preferences.getBoolean("has_new_order_spot", false);
    }

    /*抢单列表是否需要自动刷新,首次为true*/
    public void setNeedRefreshRobOrders(boolean need)
    {
        preferences.edit().putBoolean("need_refresh_rob_orders", need).apply();
    }

    public boolean needRefreshRobOrders()
    {
        // Defaults to true, so a fresh install asks for a refresh until
        // setNeedRefreshRobOrders(false) is stored.
        return preferences.getBoolean("need_refresh_rob_orders", true);
    }
}
