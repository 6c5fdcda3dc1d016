/*
 * Debounces clicks with one static timestamp shared by the whole process. Both checks update that
 * timestamp, so calls from unrelated buttons affect each other.
 */
package com.mivefen.student.utils;

public class NoDoubleClickUtils {
    /**上次点击事件的时间*/
    private static long lastClickTime;
    /**时间间隔（毫秒）*/
    private final static int SPACE_TIME =  1500;

    public NoDoubleClickUtils(){

    }
    /**
     * description： 初始化最后一次点击事件
     */
    public static  void initLastClickTime(){
        // After a reset, the next check passes, because the difference is then the current time.
        lastClickTime = 0;
    }
    public synchronized static boolean isDoubleClick(){
        long currentTime = System.currentTimeMillis();
        boolean doubleClick; 
        // Example: last click at 1000 ms. At 2600 ms the difference is 1600, so this is not a
        // double click; at 2400 ms it is. A gap of exactly 1500 counts as a double click.
        if ((currentTime - lastClickTime) > SPACE_TIME ){
            doubleClick = false; 
        }else {
            doubleClick = true; 
        } 
        // Updated even when the click is rejected, so steady rapid taps keep being rejected.
        lastClickTime = currentTime; 
        return doubleClick; 
    }
    /**
     * description： 距上次点击是否已超过给定时间间隔
     * @param spaceTime 时间间隔
     * @return 超过间隔时为 true
     */
    public synchronized static boolean isIntervalPassed(int spaceTime){
        long currentTime = System.currentTimeMillis();
        boolean intervalPassed; 
        // Same comparison as isDoubleClick with the result inverted, using the caller's interval.
        // It also resets the shared timestamp.
        if ((currentTime - lastClickTime) > spaceTime){
            intervalPassed = true; 
        }else {
            intervalPassed = false;
        } 
        lastClickTime = currentTime;
        return intervalPassed;
    }
}
