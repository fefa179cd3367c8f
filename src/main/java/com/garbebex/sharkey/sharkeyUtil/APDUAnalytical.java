/*
 * Decides whether a card response needs more APDU handling and builds the next step for it.
 * needAPDUPro matches a package name against a fixed list. isIns checks whether the response
 * starts with the sent INS byte or its complement, and APDUReceiveInsPro strips that leading echo.
 * is61or6c and is61or6cafterIns read the next-to-last status byte (0x61 or 0x6C). The matching
 * *Pro methods then return either a GET RESPONSE command or the sent command with a corrected
 * length. No state is kept between calls beyond the name list and the log tag.
 */
package com.garbebex.sharkey.sharkeyUtil;

import android.util.Log;

import com.garbebex.sharkeysdk.utils.HexSupport;

public class APDUAnalytical {
	/**
	 * Matched with String.equals, so only exact, case-sensitive names count.
	 */
	String[] packageNames = {"wuhantong","深圳通应用","yangchengtong",
			"beijingyikatong","cepas","lingnantong"};
	String TAG = "APDUAnalytical";
	public APDUAnalytical()
	{
	}
	
	/**
	 * Scans the list in order and stops at the first match; a null argument matches nothing and
	 * gives false.
	 */
	public boolean needAPDUPro(String packageNamePara)
	{
		boolean returnFlag  = false;
		for(int j = 0;j<packageNames.length;j++)
		{
			if(packageNames[j].equals(packageNamePara))
			{
				returnFlag = true;
				break;
			}
			
		}
		return returnFlag;
	}
	/**
	 * sendData[1] is the INS byte of the sent header. sendData needs at least two bytes and
	 * receiveData at least one, or the index throws.
	 */
	public boolean isIns(byte[] sendData,byte[] receiveData)
	{
		boolean returnFlag = false;
		if(receiveData!=null&&sendData!=null&&sendData[1] == receiveData[0])
		{
			PrintandWritelogMsg("case ins");
			returnFlag = true;
		}
		else if(receiveData!=null&&sendData!=null&&((byte)(sendData[1]^0xff) == receiveData[0]))
		{
			PrintandWritelogMsg("case ins too");
			returnFlag = true;
		}
		return returnFlag;
	}
	
	public boolean is61or6c(byte[] receiveData)
	{
		boolean returnFlag = false;
		if(receiveData!=null&& receiveData.length>=2)
		{
			// The next-to-last byte is SW1 of the trailing two-byte status word.
			byte end2 = receiveData[receiveData.length-2];
			if(end2 == (byte) 0x61){
				PrintandWritelogMsg("case 61xx");
				returnFlag = true;
			}
			if(end2 == (byte) 0x6c){
				PrintandWritelogMsg("case 6cxx");
				returnFlag = true;
			}
		}
		else
		{
			PrintandWritelogMsg("判断61 or 6c 情况，接受数据长度不正确");
		}
		return returnFlag;
	}
	/**
	 * Gives the same result as is61or6c, since length > 1 is the same test as length >= 2.
	 */
	public boolean is61or6cafterIns(byte[] receiveData)
	{
		boolean returnFlag = false;
		if(receiveData!=null&& receiveData.length>1)
		{
			byte end2 = receiveData[receiveData.length-2];
			if(end2 == (byte) 0x61){
				PrintandWritelogMsg("case 61xx");
				returnFlag = true;
			}
			if(end2 == (byte) 0x6c){
				PrintandWritelogMsg("case 6cxx");
				returnFlag = true;
			}
		}
		else
		{
			PrintandWritelogMsg("判断61 or 6c 情况，接受数据长度不正确");
		}
		return returnFlag;
	}
	
	/**
	 * Needs a header of at least five bytes and a non-empty response, otherwise it returns null.
	 * If the response begins with INS, a copy without that byte is returned: B0 11 22 90 00
	 * becomes 11 22 90 00. In every other case, including the complemented INS, the response array
	 * itself is returned unchanged.
	 */
	public byte[] APDUReceiveInsPro(byte[] sendData,byte[] receiveData)
	{
		byte[] returnDat = null;
		if(sendData!=null&&sendData.length>=5&&receiveData!=null&& receiveData.length>=1)
		{
			returnDat = new byte[receiveData.length-1];
			if(sendData[1] == receiveData[0])
			{
				PrintandWritelogMsg("处理 ins");
				for(int i = 0;i<returnDat.length;i++)
				{
					returnDat[i] = receiveData[i+1];
				}
			}
			else
			{
				PrintandWritelogMsg("处理 ins other case");
				returnDat = receiveData;
			}
		}
		else
		{
			PrintandWritelogMsg("处理 ins 情况，接受数据长度不正确");
		}
		return returnDat;
	}
	
	/**
	 * For 61xx it returns 00 C0 00 00 with SW2 as Le, so 61 1C yields 00 C0 00 00 1C. For 6Cxx it
	 * writes SW2 into the last byte of the caller's sendData, changing that array in place, and
	 * returns it. Any other status gives null.
	 */
	public byte[] APDUReceive61or6cPro(byte[] sendData,byte[] receiveData)
	{
		byte[] returnDat = null;
		if(receiveData!=null&& receiveData.length>=2)
		{
			byte end1 = receiveData[receiveData.length-1];
			byte end2 = receiveData[receiveData.length-2];
			if(end2 == (byte) 0x61){
				PrintandWritelogMsg("case 61");
				String returnString = "00C0000000";
				returnDat = HexSupport.toBytesFromHex(returnString);
				// The parsed template ends in 00, which is overwritten with SW2.
				returnDat[returnDat.length-1] = end1;
			}
			else if(end2 == (byte) 0x6c)
			{
				PrintandWritelogMsg("case 6c");
				
				sendData[sendData.length-1] = end1;
				returnDat = sendData;
			}
			else
			{
				PrintandWritelogMsg("other case");
				
			}
		}
		else
		{
			PrintandWritelogMsg("处理61 or 6c 情况，接受数据长度不正确");
			
		}
		return returnDat;
	}
	/**
	 * Gives the same results as APDUReceive61or6cPro but builds the GET RESPONSE as a hex string
	 * before parsing it.
	 */
	public byte[] APDUReceive61or6cafterInsPro(byte[] sendData,byte[] receiveData)
	{
		byte[] returnDat = null;
		if(receiveData!=null&& receiveData.length>1)
		{
			byte end1 = receiveData[receiveData.length-1];
			byte end2 = receiveData[receiveData.length-2];
			if(end2 == (byte) 0x61){
				PrintandWritelogMsg("case 61");
				String end = "00C00000";
				// Masking with 0xff stops sign extension: 0x9F would otherwise print as ffffff9f.
				// Padding keeps two digits: for 0x0A the string becomes 00C000000a. Without the
				// padding the string would have nine characters and HexStringToBytes would drop
				// the last digit.
				end+= ((end1&0xff)>0x0F)?Integer.toHexString(end1&0xff):("0"+Integer.toHexString(end1&0xff));
				returnDat = HexStringToBytes(end);
			}
			else if(end2 == (byte) 0x6c)
			{
				PrintandWritelogMsg("case 6c");
				sendData[sendData.length-1] = end1;
				returnDat = sendData;
			}
			else
			{
				PrintandWritelogMsg("other case");
			}
		}
		else
		{
			PrintandWritelogMsg("处理61 or 6c 情况，接受数据长度不正确");
		}
		return returnDat;
	}
	
	/**
	 * Parses pairs of hex digits in either case; null returns null. Other characters are not
	 * rejected but mapped by subtracting '0'. An odd-length string loses its final digit.
	 */
	public static final byte[] HexStringToBytes(String hexString) {  
	    byte[] cmd = null;  
	    if(hexString != null){  
	      
	        byte[] digits = new byte[hexString.length()];  
	        cmd = new byte[hexString.length()/2];  
	          
	        for(int i=0;i<hexString.length();i++){  
	            if (hexString.charAt(i) >= 'A' && hexString.charAt(i) <= 'F')  
	                // ('A' - 'F') = 'a' - 'f'  
	                digits[i] = (byte) (hexString.charAt(i) - 'A' + 10);   
	            else if (hexString.charAt(i) >= 'a' && hexString.charAt(i) <= 'f')  
	                digits[i] = (byte) (hexString.charAt(i) - 'a' + 10);  
	            else  
	                digits[i] = (byte) (hexString.charAt(i) - '0'); 
	        }  
	        for(int i=0;i<digits.length/2;i++){  
	            // The high nibble is shifted left by four, then XORed with the low nibble; for
	            // valid digits the bits don't overlap, so "1C" gives 0x10 ^ 0x0C = 0x1C.
	            cmd[i] = (byte) (digits[i*2] << 4 ^ digits[i*2+1]);  
	        }  
	    }  
	    return cmd; 
	} 
	
	/**
	 * Sends the message to Log.i under the class tag.
	 */
	private void PrintandWritelogMsg(String logMsg)
	{
		logi(logMsg);
	}
	private void logi(String msg) {
		Log.i(TAG, msg);
	}
}
