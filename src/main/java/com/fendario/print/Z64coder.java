/*
 * Only the slice data[offset, offset+length) is compressed, and the result comes back as ASCII
 * bytes ready to place inside a ZPL command; crc16 is its one helper and covers the Base64 text,
 * not the raw data.
 */
package com.fendario.print;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * ZPL的Z64图形数据编码：":Z64:" + Base64(zlib压缩数据) + ":" + Base64文本的CRC-16(CCITT)。
 */
public class Z64coder {

    public static byte[] encode(byte[] data, int offset, int length) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        DeflaterOutputStream out = new DeflaterOutputStream(zipped);
        out.write(data, offset, length);
        // close() finishes the deflate stream and writes the zlib trailer, so zipped must not be
        // read before this call or the output is truncated.
        out.close();
        String base64 = Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP);
        String crc = String.format("%04X", crc16(base64.getBytes("US-ASCII")));
        return (":Z64:" + base64 + ":" + crc).getBytes("US-ASCII");
    }

    // CRC-16/CCITT，多项式0x1021，初值0
    private static int crc16(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            // The mask keeps crc within 16 bits between bytes; bits shifted above bit 15 in the
            // inner loop never reach the 0x8000 test.
            crc &= 0xFFFF;
        }
        return crc;
    }
}
