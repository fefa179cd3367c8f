/*
 * Grows a byte array as bytes are appended and returns trimmed or space-padded copies of it. It
 * also provides static conversions between bytes and hex strings, BCD digits, big-endian integers
 * and money amounts. The instance keeps a backing array plus a count of used bytes; append grows
 * the array only when the new bytes would not fit. The static helpers share no state, and
 * byte2Long and long2Byte read no fields although they are instance methods.
 */
package com.garbebex.sharkeysdk.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * 字节读取类
 */
public class ByteBuffer
{
    /**
     * 字节数据
     */
    private byte[] value;

    /**
     * 字节数据长度
     */
    private int count;

    /**
     * 不带参数构造方法
     */
    public ByteBuffer()
    {
        // Starts with room for 16 bytes.
        this(16);
    }

    /**
     * 带参数构造方法
     * 
     * @param capacity 数据长度
     */
    public ByteBuffer(int capacity)
    {
        this.value = new byte[capacity];
        this.count = 0;
    }

    /**
     * 添加字节数据
     *
     * @param arg 要添加的byte元素
     * @return 添加后的 ByteBuffer 对象
     */
    public ByteBuffer append(byte arg)
    {

        /**
         * 当前字节数与数据长度不匹配时重新实例化对象
         */
        if (count + 1 > value.length)
        {
            // This branch runs only when count equals the array length, so the array grows by 16
            // (16 becomes 32).
            byte[] tmp = new byte[count + 16];
            System.arraycopy(value, 0, tmp, 0, count);
            this.value = tmp;
        }
        /**
         * 赋值并返回
         */
        this.value[this.count] = arg;
        this.count++;
        return this;
    }

    /**
     * 添加字节数组
     *
     * @param arg 字节数据
     * @return 添加后的 ByteBuffer 对象
     */
    public ByteBuffer append(byte[] arg)
    {
        /**
         * 当前字节数与数据长度不匹配时重新实例化对象,并进行字节数据复制
         */
        if (count + arg.length > value.length)
        {
            // Leaves 8 spare bytes: with count 10 in a 16-byte array, appending 10 bytes allocates
            // 28.
            byte[] tmp = new byte[count + arg.length + 8];
            System.arraycopy(value, 0, tmp, 0, count);
            this.value = tmp;
        }
        /**
         * 对字节数据进行赋值并返回
         */
        System.arraycopy(arg, 0, value, this.count, arg.length);
        this.count += arg.length;
        return this;
    }

    /**
     * 获取用于加密的字节数据
     *
     * @return 以空格补齐到8的整数倍的字节数据
     */
    public byte[] getBufferForEncrypt()
    {
        // Rounds count up to a multiple of 8: 13 becomes 13 - 5 + 8 = 16, while 16 stays 16 and 0
        // stays 0.
        int length = this.count % 8 == 0 ? this.count : this.count - (this.count % 8) + 8;
        byte[] tmp = new byte[length];
        System.arraycopy(this.value, 0, tmp, 0, this.count);
        // The padding byte 0x20 is the ASCII space.
        Arrays.fill(tmp, this.count, length, (byte) (0x20));
        return tmp;
    }

    /**
     * 获取字节数据
     *
     * @return 字节数据
     */
    public byte[] getBuffer()
    {
        // Returns only the used bytes, as a copy separate from the backing array.
        byte[] tmp = new byte[count];
        System.arraycopy(this.value, 0, tmp, 0, count);
        return tmp;

    }

    /**
     * 字节数据转换
     * 
     * @param buffer 原始字节数据
     * @return 转换出来的十六进制字符串
     */
    public static final String getHexDump(byte[] buffer)
    {
        // Shift binds tighter than &, so the mask removes sign extension: byte 0xA5 gives 'A' then
        // '5'. A null buffer throws inside the try, and the message is returned instead.
        String hextble = "0123456789ABCDEF";
        String result = "";

        try
        {
            for (byte b : buffer)
            {
                result += hextble.charAt(0xf & b >> 4);
                result += hextble.charAt(0xf & b);
            }
        }
        catch (Throwable t)
        {
            result = "Throwable caught when dumping = " + t;
        }
        return result.toUpperCase();
    }

    /**
     * Maps each character to a nibble and joins pairs: "1A" gives 1 << 4 ^ 10 = 0x1A. An odd
     * trailing character is ignored, and non-hex characters are not rejected.
     */
    public static final byte[] hexStringToBytes(String hexString) {

        if (hexString == null)
            return null;

        byte[] temp = new byte[hexString.length()];
        byte[] ret = new byte[hexString.length() / 2];

        for (int i = 0; i < hexString.length(); i++)
            if (hexString.charAt(i) >= 'A' && hexString.charAt(i) <= 'F')
                temp[i] = (byte) (hexString.charAt(i) - 'A' + 10);
            else if (hexString.charAt(i) >= 'a' && hexString.charAt(i) <= 'f')
                temp[i] = (byte) (hexString.charAt(i) - 'a' + 10);
            else
                temp[i] = (byte) (hexString.charAt(i) - '0');

        for (int i = 0; i < temp.length / 2; i++) {
            ret[i] = (byte) (temp[i * 2] << 4 ^ temp[i * 2 + 1]);
        }
        return ret;
    }

    /**
     * Packs decimal digits two per byte: "1234" gives {0x12, 0x34}. With an odd length, the first
     * digit sits alone: "12345" gives {0x01, 0x23, 0x45}. An empty string gives an empty array.
     */
    public static final byte [] stringToBcd(String str)
    {
        byte[] bArray =null;
        if(str == null)
        {
            bArray= null;
        }
        else
        {
            int count = str.length()/2+str.length()%2;
            bArray = new byte[count];
            if(((str.length() % 2) == 0))
            {

                for(int i = 0; i < count; i++)
                {
                    int tem1 = str.charAt(i*2)-'0';
                    int tem2 = str.charAt(i*2+1)-'0';
                    bArray[i] = (byte) ((tem1<<4) | tem2);

                }
            }
            else
            {

                bArray[0] = (byte)( (str.charAt(0)-'0'));
                for(int i = 1; i <= str.length()/2; i++)
                {
                    int tem1 = str.charAt(i*2-1)-'0';
                    int tem2 = str.charAt((i*2))-'0';
                    bArray[i] = (byte) ((tem1<<4) | tem2);
                }
            }
        }
        return bArray;
    }
    /**
     * char数组转字节数组
     * @param c
     * @return
     */
    public static byte[] char2Byte(char[] c) {
        // Keeps only the low 8 bits of each char.
        byte[] a = new byte[c.length];

        for (int i = 0; i < c.length; i++) {
            a[i] = (byte) ((int) c[i] & 0xff);
        }

        return a;
    }

    /**
     * byte数组转char数组
     * @param b
     * @return
     */
    public static char[] byteToChar(byte[] b) {
        // The cast sign-extends, so byte 0x80 becomes char 0xFF80, not 0x0080.
        char[] a = new char[b.length];

        for (int i = 0; i < b.length; i++) {
            a[i] = (char) b[i];
        }

        return a;
    }

    /**
     * int转两字节数组
     *
     * @param value 要转换的整形
     * @return 两字节数组
     */
    public static byte[] intToBytes2(int value)
    {
        // Big-endian low 16 bits, so 0x1234 gives {0x12, 0x34}; higher bits are dropped.
        byte[] src = new byte[2];
        src[1] = (byte) (value & 0xFF);
        src[0] = (byte) ((value & 0xFF00) >> 8);

        return src;
    }
    /**
     * 字节数组转int
     *
     * @param bRefArr 当前字节数组
     * @return int 值
     */
    public static int getInt(byte[] bRefArr)
    {
        // Big-endian and unsigned per byte: {0, 0, 1, 2} gives 258. A null array, or any length
        // other than 4, gives 0.
        int iOutcome = 0;
        // data Check
        if (bRefArr == null || bRefArr.length != 4)
        {
            return iOutcome;
        }

        byte bLoop = 0;

        iOutcome = (((bRefArr[bLoop++]) & 0xff) << 24) + (((bRefArr[bLoop++]) & 0xff) << 16) + (((bRefArr[bLoop++]) & 0xff) << 8)
                + (((bRefArr[bLoop++]) & 0xff) << 0);
        return iOutcome;
    }
    //  计算8个字节内的整数的值
    public static long getIntO(byte[] bRefArr){
        // Big-endian with the last byte least significant: {0x01, 0x00} gives 256. A null or empty
        // array gives 0, and more than 8 bytes cannot fit a long. Each step is logged.
        long iOutcome = 0;
        if(bRefArr!=null){
            int length=bRefArr.length;
            Log.d("","getIntO  "+length);
            if(length!=0){
                for (int i = length-1; i >=0; i--)
                {
                    int tem1 = length-i-1;
                    int tem2 = (bRefArr[i]&0xff);
                    Log.d("","getIntO1 "+i+" "+tem2);
                    long te=((long) tem2<<(tem1*8));
                    Log.d("","getIntO2 "+i+" "+te);
                    iOutcome += te;
                    Log.d("","getIntO3 "+i+" "+iOutcome);
                }
            }
        }

        return iOutcome;
    }
    // 用来计算卡剩余金额
    public static long getInt2(byte[] bRefArr){
        // Reads exactly six BCD bytes as 12 decimal digits, multiplying by 100 after every byte
        // except the last: {0, 0, 0, 0x01, 0x23, 0x45} gives 12345.
        long iOutcome = 0;
        for (int i = 0; i < 6; i++)
        {
            iOutcome += (bRefArr[i] & 0xf);
            iOutcome += (((bRefArr[i] & 0xf0) >> 4) * 10);
            if (i < 5) {
                iOutcome = iOutcome * 100;
            }
        }
        return iOutcome;
    }
    /**
     * Same as getInt2, but for four BCD bytes, or 8 digits: {0x00, 0x00, 0x10, 0x00} gives 1000.
     */
    public static long getInt1(byte[] bRefArr){
        long iOutcome = 0;
        for (int i = 0; i < 4; i++) {
            iOutcome += (bRefArr[i] & 0xf);
            iOutcome += (((bRefArr[i] & 0xf0) >> 4) * 10);
            if (i < 3) {
                iOutcome = iOutcome * 100;
            }
        }
        return iOutcome;
    }

    /**
     * Keeps the four-byte length check of getInt(byte[]); offset is the starting index, and offset
     * 0 gives the same result.
     */
    public static int getInt(byte[] bRefArr, int offset)
    {
        int iOutcome = 0;
        // data Check
        if (bRefArr == null || bRefArr.length != 4)
        {
            return iOutcome;
        }

        byte bLoop = (byte) offset;

        iOutcome = (((bRefArr[bLoop++]) & 0xff) << 24) + (((bRefArr[bLoop++]) & 0xff) << 16) + (((bRefArr[bLoop++]) & 0xff) << 8)
                + (((bRefArr[bLoop++]) & 0xff) << 0);
        return iOutcome;
    }

    /**
     * BCD字节数组转long
     *
     * @param bRefArr 当前字节数组
     * @return long 值
     */
    public static long getInt2(byte[] bRefArr, int offset)
    {
        // Reads BCD bytes from offset through index 5: with offset 2 and bytes {0x00, 0x00, 0x12,
        // 0x34} at indexes 2 to 5, the result is 1234.
        long iOutcome = 0;

        for (int i = offset; i < 6; i++)
        {
            iOutcome += (bRefArr[i] & 0xf);
            iOutcome += (((bRefArr[i] & 0xf0) >> 4) * 10);
            if (i < 5) {
                iOutcome = iOutcome * 100;
            }
        }
        return iOutcome;
    }

    /**
     * 整形转字节数组
     *
     * @param iRefValue 要转换的整形
     * @return 转换后的字节数组
     */
    public static byte[] intToBytes4(int iRefValue)
    {
        // Writes from index 3 down to 0, so the output is big-endian: 258 gives {0, 0, 1, 2}.
        byte bTempArr[] = new byte[4];
        byte bLoop = 3;
        bTempArr[bLoop--] = (byte) (iRefValue & 0x000000FF);

        iRefValue = iRefValue >> 8;
        bTempArr[bLoop--] = (byte) (iRefValue & 0x000000FF);

        iRefValue = iRefValue >> 8;
        bTempArr[bLoop--] = (byte) (iRefValue & 0x000000FF);

        iRefValue = iRefValue >> 8;
        bTempArr[bLoop--] = (byte) (iRefValue & 0x000000FF);

        return bTempArr;
    }
    /**
     * Reads the first four bytes as an unsigned big-endian value: {0xFF, 0xFF, 0xFF, 0xFF} gives
     * 4294967295, never a negative number.
     */
    public long byte2Long(byte[] b) {
        long a = 0x0L;

        for (int i = 0; i < 4; i++) {
            a = (a << 8) + ((int) b[i] & 0xff);
        }

        return a;
    }
    /**
     * long类型转字节数组
     *
     *
     * @return 字节数组
     */
    public byte[] long2Byte(long l) {
        // Keeps the low 32 bits in big-endian order, the reverse of byte2Long.
        byte[] a = new byte[4];

        for (int i = 0; i < 4; i++) {
            a[i] = (byte) (l >> (8 * (3 - i)) & 0xff);
        }

        return a;
    }


    /**
     * Each char is cut to its low byte, then written as two uppercase hex digits: chars 'A' and
     * 'B' give "4142".
     */
    public static String char2HexStr(char[] c) {
        String HEX = "0123456789ABCDEF";
        char[] charArray = HEX.toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] c1=new byte[c.length];
        for (int j = 0; j < c.length; j++) {

            c1[j]=(byte)c[j];
        }
        for (int i = 0; i < c1.length; i++) {
            // 取出字节的高四位 作为索引得到相应的16进制标识符
            sb.append(charArray[(c1[i] & 0xf0) >> 4]);
            // 取出字节的低四位 作为索引得到相应的16进制标识符
            sb.append(charArray[c1[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Sign-extends like byteToChar.
     */
    private char[] byte2Char(byte[] b) {
        char[] a = new char[b.length];
        for (int i = 0; i < b.length; i++) {
            a[i] = (char)b[i];
        }
        return a;
    }
    /**
     * Multiplies by 100 before converting, then left-pads the lowercase hex to 8 digits: 5 gives
     * 500, then "1f4", then "000001f4". When the hex is already 8 or more digits long, the empty
     * str is returned.
     */
    public static String int2HexStr(int money) {
        String rt = Integer.toHexString(money*100);
        String str="";
        if(rt.length()<8){
            for(int i = 0; i < 8-rt.length(); i++){
                str=str+"0";
            }
            str=str+rt;
            return str;
        }
        return str;
    }
    /**
     * Parses hex text and returns it as decimal text: "1f4" gives "500". Invalid text throws
     * NumberFormatException.
     */
    public static String hexStr2Str(String money) {
        long rt = Long.valueOf(money,16);
        return String.valueOf(rt);
    }
    /**
     * Same parse as hexStr2Str, returning the number itself.
     */
    public static long hexStr2Int(String money) {
        long rt = Long.valueOf(money,16);
        return rt;
    }
    /**
     * 分转元
     *
     * @param money
     *           要转换的金额字符串
     * @return (String) 转换成字符串金额
     */
    public static String fenToYuan(String money) {
        // Inserts a point before the last two digits: "5" gives "0.05", "50" gives "0.50", "12345"
        // gives "123.45". Digits are not validated, and null throws NullPointerException.
        String finalMoney = "0.00";
        if (money.length() == 0) {
            finalMoney = "0.00";
        } else if (money.length() == 1) {
            finalMoney = "0.0" + money;
        } else if (money.length() == 2) {
            finalMoney = "0." + money;
        } else {
            String temp1 = money.substring(0, money.length() - 2);
            String temp2 = money.substring(money.length() - 2);
            finalMoney = temp1 + "." + temp2;
        }
        return finalMoney;
    }
    /**
     * 分转元
     *
     * @param money
     *           要转换的金额
     * @return (String) 转换成字符串金额
     */
    public static String fenIntToYuanStr(long money) {
        // The string of a negative amount includes the minus sign, which shifts the length checks
        // by one: -7 gives "-0.07", -75 gives "-0.75", -12345 gives "-123.45".
        String finalMoney = "0.00";
        String temp=String.valueOf(money);
        if(money>=0){
            if(temp.length()==0){
                finalMoney="0.00";
            }else if(temp.length()==1){
                finalMoney="0.0"+money;
            }else if(temp.length()==2){
                finalMoney="0."+money;
            }else {
                String temp1=temp.substring(0,temp.length()-2);
                String temp2=temp.substring(temp.length()-2);
                finalMoney=temp1+"."+temp2;
            }
        }else{
            if(temp.length()==2){
                finalMoney="-0.0"+(-money);
            }else if(temp.length()==3){
                finalMoney="-0."+(-money);
            }else{
                String temp1=temp.substring(0,temp.length()-2);
                String temp2=temp.substring(temp.length()-2);
                finalMoney=temp1+"."+temp2;
            }
        }
        return finalMoney;
    }

}
