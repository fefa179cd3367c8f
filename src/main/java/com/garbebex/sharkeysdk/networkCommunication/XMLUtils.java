/*
 * Reads values out of XML response strings. A pull-parser lookup returns the text of the first
 * element with a given name, and a string search can slice out a whole element including its tags.
 * The decrypt path uses the lookup to fetch KeyIndex and the hex Body, passes them to
 * EncryptUtils, and turns the result into text. All three methods are static synchronized and
 * share one class lock; the decrypt method re-enters it through the lookup, which Java's reentrant
 * monitors allow.
 */
package com.garbebex.sharkeysdk.networkCommunication;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @des   XML数据解析工具类
 */
public class XMLUtils {
	private static final String TAG = XMLUtils.class.getSimpleName();

	/**
	 * 
	 * getNodeDataByPull
	 * <p>
	 * Discription: 用PULL的方式解析XML数据，返回第一个指定节点的文本内容
	 */
	public static synchronized String getNodeDataByPull(String xmlData, String nodeName) {
		
		// Stays null when either argument is null, the node is absent, or parsing fails.
		String nodeData = null;
		
		if (xmlData != null && nodeName != null) {
        	
			boolean isGetData = false;
			
			try {
				// 拿到pull的工厂
	        	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        	// 通过工厂拿到pull解析器对象
	        	XmlPullParser parser = factory.newPullParser();
				// 设置需要解析的数据
	        	parser.setInput(new StringReader(xmlData));
	        	// 获取节点的类型
	        	int eventType = parser.getEventType();
	            // 文档结束类型为XmlPullParser.END_DOCUMENT
	        	while (eventType != XmlPullParser.END_DOCUMENT) {
	        		switch (eventType) {
	        		case XmlPullParser.START_TAG:
	        			if (nodeName.equals(parser.getName())) {
	    					// nextText reads up to the element's end tag and returns its text
	    					// content.
	    					nodeData = parser.nextText();
	    					isGetData = true;
	    				}
	        			break;
	        		default:
						break;
	        		} // end switch
	        		// Stopping at the first match means a repeated element yields only its first
	        		// value.
	        		if (isGetData) {
	        			break;
	        		}
	        		if (parser != null) {
	        			eventType = parser.next();
	        		}
	        	}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, nodeName + " = " + nodeData);
		return nodeData;
	}

	/**
	 * 
	 * getNodeDataByString()
	 * <p>
	 * Discription: 用字符串的方式截取指定节点（包含节点标签）
	 */
	public static synchronized String getNodeDataByString(String xmlData, String nodeName) {
		
		String nodeData = null;
		
		if (xmlData != null && nodeName != null) {
			
			StringBuffer xmlBuffer = new StringBuffer(xmlData);
			int nodeStart = xmlBuffer.indexOf("<" + nodeName + ">");
			// The closing tag is searched for only after the opening tag. For "<a>x</a>" and "a",
			// start is 0, the close is at 4 and the end is 4+1+3=8, so the whole element is
			// returned.
			int nodeEnd = xmlBuffer.indexOf("</" + nodeName + ">", nodeStart + 1)
					+ nodeName.length() + 3;
			// no node, or no closing tag after it, gives null
			if (nodeStart >= 0 && nodeEnd > nodeName.length() + 3) {
				nodeData = xmlBuffer.substring(nodeStart, nodeEnd);
			}

		}
		Log.i(TAG, nodeName + "  = " + nodeData);
		return nodeData;
	}
	
	/**
	 * 服务器下发的数据，对Body字段进行ECB模式解密
	 * 
	 * @param responseData
	 * @return decryptNodeContent
	 */
	public static synchronized String getBodyContentAfterEcbDecrypt(String responseData) {
		String decryptNodeContent = null;
		
		if (null != responseData) {
			
			String hexEncBody = null;
			byte[] decBody = null;
			try {
				String keyIndex = XMLUtils
						.getNodeDataByPull(responseData, "KeyIndex");
				// A missing or non-numeric KeyIndex throws here and is caught below, leaving the
				// result null.
				int keyIndexNum = Integer.parseInt(keyIndex);
				hexEncBody = XMLUtils.getNodeDataByPull(responseData, "Body");
				String hexDecBody = EncryptUtils.ecb_decrypt(hexEncBody, keyIndexNum);
				// Padding is stripped from the decrypted hex before converting it to bytes, which
				// are then decoded with the charset named by HttpUtils.UTF8.
				decBody = EncryptUtils.hexStr2ByteArr(EncryptUtils
						.removeFillHexString(hexDecBody));
				decryptNodeContent = new String(decBody, HttpUtils.UTF8);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return decryptNodeContent;
	}
}
