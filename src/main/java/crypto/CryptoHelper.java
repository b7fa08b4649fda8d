/*
 * Declares native methods implemented in the hello-jni library, which loads once when the class
 * initializes. The constructor's Context is kept and returned by getContext.
 */
package crypto;

import android.content.Context;

/**
 * 密钥算法JNI帮助类
 */
public class CryptoHelper {
    private Context context = null;

    public CryptoHelper(Context ctx) {
        this.context = ctx;
    }

    public Context getContext() {
        return this.context;
    }

    public native String g();

    public native String h();

    /**
     * 加密
     *
     * @return
     */
    public native byte[] encrypt();

    /**
     * 解密
     *
     * @return
     */
    public native byte[] decrypt();

    static {
        System.loadLibrary("hello-jni");
    }
}
