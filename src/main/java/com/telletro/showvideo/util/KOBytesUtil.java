/*
 * A shared single instance drains an InputStream into a growing in-memory buffer and returns the
 * bytes.
 */
package com.telletro.showvideo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字节工具
 */
public class KOBytesUtil {
    private static final KOBytesUtil mInstance = new KOBytesUtil();

    public static KOBytesUtil getInstance() {
        return mInstance;
    }

    /** 读完输入流并关闭它, 返回读到的全部字节 */
    public byte[] InputStreamToByte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // Closing sits in finally, so the stream is closed even when a read throws; the
            // exception still propagates.
            in.close();
        }
        return out.toByteArray();
    }
}
