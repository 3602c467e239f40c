/*
 * Keeps the latest role details and product details as string maps in one lazily created shared
 * instance. initRoleData and initProData each replace their whole map, the getters hand back those
 * same maps, and cleanData drops both, so a getter returns null before its init call or after
 * cleanup.
 */
package com.talsano.srz.srzsdk.baiduonesdk;

import java.util.HashMap;
import java.util.Map;

public class DataUtils
{
  private static DataUtils instance;
  private Map<String, String> mBaseRoleInfo;
  private Map<String, String> mProductionInfo = null;
  private Map<String, String> mRoleInfo = null;

  private DataUtils() {}

  /**
   * Builds the instance on the first call and returns that same object on every later call.
   */
  public static DataUtils getInstance()
  {
    if (instance == null)
      instance = new DataUtils();
    return instance;
  }

  public void cleanData(){
      mRoleInfo = null;
      mProductionInfo = null;
  }

  /**
   * A fresh map is built each time, so keys from an earlier call never linger, and a null argument
   * is stored as a null value.
   */
  public void initRoleData(String roleId, String roleName, String roleLevel, String serverId, String roleCTime, String serverName, String type)
  {
    mRoleInfo = new HashMap<String, String>();
    mRoleInfo.put("roleId",roleId);
    mRoleInfo.put("roleName", roleName);
    mRoleInfo.put("roleLevel", roleLevel);
    mRoleInfo.put("roleCTime", roleCTime);
    mRoleInfo.put("serverId", serverId);
    mRoleInfo.put("serverName", serverName);
    mRoleInfo.put("type", type);
  }

  public void initProData(String productId, String productName, String productDesc, String count, String productUnit, String extendInfo)
  {
    mProductionInfo = new HashMap<String, String>();
    mProductionInfo.put("productId",productId);
    mProductionInfo.put("productName",productName);
    mProductionInfo.put("productDesc",productDesc);
    mProductionInfo.put("count",count);
    mProductionInfo.put("productUnit",productUnit);
    mProductionInfo.put("extendInfo",extendInfo);
  }

  /**
   * Returns the stored map itself, so changes made by a caller show up in later calls.
   */
  public Map<String, String> getProductionInfo(){
    return mProductionInfo;
  }

  public Map<String, String> getRoleInfo(){
    return mRoleInfo;
  }
}
