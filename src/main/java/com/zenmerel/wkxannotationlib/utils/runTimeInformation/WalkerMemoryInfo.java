/*
 * Reports device memory figures and a bitmap's byte size through static helpers that share no
 * state. Free memory comes from ActivityManager and total memory from the first line of
 * /proc/meminfo, both returned in kilobytes.
 */
package com.zenmerel.wkxannotationlib.utils.runTimeInformation;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class WalkerMemoryInfo {

    /**
     * 获取设备硬件上的自由内存大小
     * @param mContext
     * @return
     */
    public static long getFreeMemorySize(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024 gives kilobytes, e.g. 2147483648 bytes becomes
        // 2097152.
        long MEM_UNUSED = mi.availMem / 1024;
        return MEM_UNUSED;
    }

    /**
     * 获取设备硬件上的总内存大小（读取/proc/meminfo的第一行）
     */
    public static long getTotalMemorySize() {
        String path = "/proc/meminfo";
        int begin, end;
        String content = null;
        long mTotal = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            String line = br.readLine();
            if (line != null)
                content = line;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        // The first line looks like "MemTotal:  3825136 kB"; the text between the colon and the
        // first 'k' is trimmed to "3825136", already in kilobytes.
        begin = content.indexOf(':');
        end = content.indexOf('k');
        content = content.substring(begin + 1, end).trim();

        mTotal = Integer.parseInt(content);
        return mTotal;
    }

    @SuppressLint("NewApi")
    public static int sizeOf(Bitmap data) {
        // getByteCount exists only from API 12, so older levels multiply row bytes by height.
        if (android.os.Build.VERSION.SDK_INT < 12) {
            return data.getRowBytes() * data.getHeight();
        } else {
            return data.getByteCount();
        }
    }
}
