package com.garbebex.sharkeysdk.blecomm;

/**
 *
 * 数据通道,返回对象
 */

public class ShakeData {
}
