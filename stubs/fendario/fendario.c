/*
 * Stand-in for the printer vendor's native library "fendario" (libfendario.so), which
 * com.fendario.print.Pipe loads with System.loadLibrary("fendario") and which no registry serves.
 *
 * It keeps the transport Pipe hands it -- a TCP socket, a Bluetooth socket (their Java streams)
 * or a USB connection with its bulk OUT endpoint -- and sends bytes through it by calling
 * back into Java (OutputStream.write/flush, UsbDeviceConnection.bulkTransfer).
 * No vendor handshake: whatever transport it is handed is accepted as it is.
 * Only the natives the Java code calls (nSet*, nSend, nClose) are provided.
 *
 * Build: gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux"
 *            -o target/native/libfendario.so stubs/fendario/fendario.c
 */
#include <jni.h>

#define USB_CHUNK 16384

static jobject g_out;    /* socket OutputStream */
static jobject g_conn;   /* UsbDeviceConnection */
static jobject g_epOut;  /* UsbEndpoint, bulk OUT */
static jint g_timeout;

static void drop(JNIEnv *env, jobject *ref) {
    if (*ref != NULL) {
        (*env)->DeleteGlobalRef(env, *ref);
        *ref = NULL;
    }
}

static void release_all(JNIEnv *env) {
    drop(env, &g_out);
    drop(env, &g_conn);
    drop(env, &g_epOut);
}

/* Clears a pending Java exception; returns 1 if there was one. */
static int failed(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

static jmethodID method(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return id;
}

/* Keeps the streams of a java.net.Socket or android.bluetooth.BluetoothSocket. */
static jboolean keep_streams(JNIEnv *env, jobject socket) {
    jmethodID m;
    jobject out;
    release_all(env);
    if (socket == NULL) {
        return JNI_FALSE;
    }
    m = method(env, socket, "getOutputStream", "()Ljava/io/OutputStream;");
    if (m == NULL) {
        failed(env);
        return JNI_FALSE;
    }
    out = (*env)->CallObjectMethod(env, socket, m);
    if (failed(env) || out == NULL) {
        return JNI_FALSE;
    }
    g_out = (*env)->NewGlobalRef(env, out);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_fendario_print_Pipe_nSetWifiSocket(JNIEnv *env, jobject self, jobject socket) {
    return keep_streams(env, socket);
}

JNIEXPORT jboolean JNICALL
Java_com_fendario_print_Pipe_nSetBluetoothSocket(JNIEnv *env, jobject self, jobject socket) {
    return keep_streams(env, socket);
}

JNIEXPORT jboolean JNICALL
Java_com_fendario_print_Pipe_nSetUsbConnect(JNIEnv *env, jobject self, jobject conn,
                                            jobject in, jobject out, jint time) {
    release_all(env);
    if (conn == NULL || out == NULL) {
        return JNI_FALSE;
    }
    g_conn = (*env)->NewGlobalRef(env, conn);
    g_epOut = (*env)->NewGlobalRef(env, out);
    g_timeout = time;
    return JNI_TRUE;
}

/* Sends the first `length` bytes of data (at most the whole array); returns the count sent, -1 on failure. */
JNIEXPORT jint JNICALL
Java_com_fendario_print_Pipe_nSend(JNIEnv *env, jobject self, jbyteArray data, jint length) {
    jint n, sent = 0;
    if (data == NULL || length < 0) {
        return -1;
    }
    n = (*env)->GetArrayLength(env, data);
    if (length < n) {
        n = length;
    }
    if (g_out != NULL) {
        jmethodID write = method(env, g_out, "write", "([BII)V");
        jmethodID flush = method(env, g_out, "flush", "()V");
        if (write == NULL || flush == NULL) {
            failed(env);
            return -1;
        }
        (*env)->CallVoidMethod(env, g_out, write, data, 0, n);
        if (failed(env)) {
            return -1;
        }
        (*env)->CallVoidMethod(env, g_out, flush);
        return failed(env) ? -1 : n;
    }
    if (g_conn != NULL) {
        jmethodID bulk = method(env, g_conn, "bulkTransfer",
                                "(Landroid/hardware/usb/UsbEndpoint;[BIII)I");
        if (bulk == NULL) {
            failed(env);
            return -1;
        }
        while (sent < n) {
            jint chunk = n - sent < USB_CHUNK ? n - sent : USB_CHUNK;
            jint r = (*env)->CallIntMethod(env, g_conn, bulk, g_epOut, data, sent, chunk, g_timeout);
            if (failed(env) || r <= 0) {
                break;
            }
            sent += r;
        }
        return sent > 0 || n == 0 ? sent : -1;
    }
    return -1;
}

/* Forgets the transport; Pipe.close() closes the socket or USB connection itself. */
JNIEXPORT void JNICALL
Java_com_fendario_print_Pipe_nClose(JNIEnv *env, jobject self) {
    release_all(env);
}
