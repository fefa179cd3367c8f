/*
 * Prepares request bodies for the server and checks its replies. Text is turned into UTF-8 bytes,
 * then lowercase hex. The hex is padded with an 0x80 byte and zero bytes to a multiple of eight
 * bytes, then DESCrypto encrypts it under one of five HttpUtils keys picked by index. getKeyIndex
 * draws that index from 1 to 5, the range getKey maps. removeFillHexString strips the padding
 * fillHexString adds. checkResponseMac verifies a reply by comparing the upper-case MD5 hex of its
 * Head and Body contents with its Mac node. Failures are logged and become null or false results.
 */
package com.garbebex.sharkeysdk.networkCommunication;

import android.util.Log;

import com.garbebex.sharkeysdk.common.crypto.DESCrypto;
import com.garbebex.sharkeysdk.common.crypto.MD5Calc;
import com.garbebex.sharkeysdk.utils.HexSupport;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncryptUtils {
	private final static Logger LOGGER = LoggerFactory.getLogger(EncryptUtils.class.getSimpleName());
    /**
     * TAG
     */
    private static final String TAG = "EncryptUtils";
    /**
     * 安全域加密
     * 输入key的索引，明文，输出密文
     */
    public static String ecb_encrypt(String bodyContent, int key){
    	String bodyEncrypt = null;
    	try {
			// Example: "A" becomes byte 0x41, hex "41", padded to "4180000000000000" (eight bytes)
			// before encryption; an index outside 1 to 5 passes a null key.
			bodyEncrypt = DESCrypto.des_ecb_encrypt(getKey(key),
					EncryptUtils.fillHexString(EncryptUtils.byteArrToHexString(EncryptUtils.stringToUtf8(bodyContent))));
		} catch (Exception e) {
			LOGGER.error("ecb_encrypt", e);
		}
    	return bodyEncrypt;
    }

    /**
     * 安全域解密
     * 输入key的索引，密文，输出明文
     */
    public static String ecb_decrypt(String bodyContent, int key){
    	String deData = null;
    	try {
    		// The result still carries the 0x80 and zero padding, because this method does not
    		// call removeFillHexString.
    		deData = DESCrypto.des_ecb_decrypt(getKey(key), bodyContent);
		} catch (Exception e) {
			LOGGER.error("ecb_decrypt", e);
		}
    	return  deData;
    }

    /**
     * 计算MD5
     */
	public static String calcMd5(String data) {
		byte[] digest = MD5Calc.getMessageDigest(stringToUtf8(data));
		return HexSupport.toHexFromBytes(digest).toUpperCase();
	}

    /**
     * string-utf8方法
     */
	public static byte[] stringToUtf8(String bodyContent){
		byte[] bodyBytes = null;
    	try {
    		bodyBytes = bodyContent.getBytes(HttpUtils.UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bodyBytes;
	}

    /**
     * byteArr2HexString
     * byte数组转16进制字符串
     */
    public static String byteArrToHexString(byte[] bodyContentBytes){
    	StringBuffer sb = null;
    	if(bodyContentBytes != null){
    		sb = new StringBuffer(bodyContentBytes.length * 2);
        	for (byte b : bodyContentBytes) {
                // "%02x" gives two lowercase digits per byte, and a negative byte prints as its
                // unsigned value, so (byte)-1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
        }
    	return sb.toString();
    }
    
    public static byte[] hexStr2ByteArr(String strIn) throws Exception {
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            // Each pair of characters is parsed in base 16, and the cast keeps values above 127 as
            // negative bytes, e.g. "ff" gives -1.
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }
    /**
     * 加密前填充
     * 16进制字符串
     */
    public static String fillHexString(String bodyContent){
    	StringBuffer sb = new StringBuffer(bodyContent);
    	sb.append(String.format("%02x", 128));
		int len = sb.length() / 2;
    	// Example: "41" plus "80" is two bytes, so six zero bytes follow; a seven-byte input
    	// already reaches eight with the marker and gets none.
    	if(len % 8 != 0){
        	len = 8 - len % 8;
            for (int i = 0; i < len; i ++){
            	sb.append(String.format("%02x", 0));
            }
        }
        return sb.toString();
    }

    /**
     * 解密后去除填充
     */
    public static String removeFillHexString(String bodyContent){
    	StringBuffer buffer = new StringBuffer(bodyContent);
    	buffer.reverse();
    	int fill = 0;
    	// Scanning the reversed text finds the last '8' of the original, and everything from it to
    	// the end is dropped, e.g. "4180000000000000" reduces to "41".
    	for(int i = 0; i < buffer.length(); i++){
    		if(buffer.charAt(i) == '8'){
    			fill = i + 1;
    			break;
    		}
    	}
    	buffer.delete(0, fill);
    	buffer.reverse();
    	return buffer.toString();
    }
    /**
     * 生成随机数，用来选择key
     */
    public static int getKeyIndex(){
    	// Math.random() lies in [0,1), so the product truncates to 0 to 4 and the result is 1 to
    	// 5.
    	return (int)(Math.random() * 5) + 1;
    }
    
    /**
     * 根据索引选择key
     */
    private static String getKey(int keyIndex){
    	String  key = null;
    	switch(keyIndex){
        	case 1:
        		key = HttpUtils.Key01;
        		break;
        	case 2:
        		key = HttpUtils.Key02;
        		break;
        	case 3:
        		key = HttpUtils.Key03;
        		break;
        	case 4:
        		key = HttpUtils.Key04;
        		break;
        	case 5:
        		key = HttpUtils.Key05;
        		break;
    	}
    	// Any index outside 1 to 5 falls through the switch and returns null.
    	return  key;
    }
    
    /**
     * 校验后台传递数据的Mac是否正确
     * @param response 后台传递的数据
     * @return true or false
     */
	public synchronized static boolean checkResponseMac(String response) {
		boolean flag = false;
		if (response != null) {
			try {
				StringBuffer macBuffer = new StringBuffer();
				macBuffer.append(XMLUtils.getNodeDataByString(response, "Head"))
				 .append(XMLUtils.getNodeDataByString(response, "Body"));
				String macStr = macBuffer.toString();
				// The MAC covers the Head text followed directly by the Body text, and the
				// case-insensitive comparison matches the upper-case digest against a reply MAC in
				// either case; any parse exception leaves the result false.
				String compareMac = calcMd5(macStr);
				String respMac = XMLUtils.getNodeDataByPull(response, "Mac");
				if (compareMac.equalsIgnoreCase(respMac)) {
					flag = true;
					Log.e(TAG, "Mac is correct");
				} else {
					Log.e(TAG, "Mac is error");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
