package com.garbebex.sharkeysdk.api;

import com.example.sdktest.guoan.IPairRes;
import com.example.sdktest.guoan.IScanRes;
import com.garbebex.sharkeysdk.blecomm.DeviceInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;

import java.util.List;

/**
 * 
 * api 接口类
 *
 */

public interface ISharkeyApi {
     //扫描BLE设备
     public void  scanBle(IScanRes scanRes);
     //搜索记录
     public List<DeviceInfo> getDeviceInfolist(String phoneNum);
     //连接BLE设备
     public int connect(SharkeyDevice device);
     //断开连接
     public int disconnect(SharkeyDevice device);
     //握手
     public void handShake(SharkeyDevice device, UserInfo userInfo, IPairRes pairRes);
     //健康信息的删除
     public int delete(SharkeyDevice device, UserInfo userInfo);
     //充值
     public void setRecharge();
     //获取卡应用信息
     public CardAppInfo getCardAppInfo();
     //获取卡应用记录
     public List<CardAppRecord> getCardAppRecords();
     //计步
     public List<PedoInfo> getPedo(int days);//days：要读取的天数
     //消耗热量
     public int calcKcal(PedoInfo info, UserSportInfo userSportInfo);
     //获取距离
     public float getDistance(PedoInfo info, UserSportInfo userSportInfo);
     //获取电量
     public byte CheckBattery();
}//--------------end interface---------------------
