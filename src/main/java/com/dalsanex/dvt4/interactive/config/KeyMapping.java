/*
 * Translates the remote-control key codes carried in commands into Android KeyEvent codes, and
 * delivers the resulting key events. map is a pure lookup. shareKey then sends the key to the
 * KeyShareController held in the static mKeyShare when one has been set, or otherwise injects it
 * in this process with Instrumentation. shareKeyByInject and shareKeyByInjectByAbsAct are
 * instance-method alternatives: the first calls injectKeyEvent on the WindowManager through
 * reflection, and the second only forwards to mKeyShare.
 */
package com.dalsanex.dvt4.interactive.config;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.share.KeyShareController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

public class KeyMapping {
    private static final String TAG = "KeyMapping";

    /***************************
     * InterActive KeyCode Begin
     ***************************/
    public final static int KEYCODE_MUTE = 0x43; //静音
    /**
     * These protocol codes do not follow Android's KeyEvent numbering; for example 0x57 here means
     * up, and map returns KeyEvent.KEYCODE_DPAD_UP for it. Each value must stay distinct, because
     * map uses them as switch case labels and duplicate labels would not compile.
     */
    public final static int KEYCODE_VOL_UP = 0x2D; //音量+
    public final static int KEYCODE_VOL_DOWN = 0x3D; //音量-

    public final static int KEYCODE_HOME = 0x66; //HOME
    public final static int KEYCODE_BACK = 0x08; //返回
    public final static int KEYCODE_MENU = 0x48; //MENU

    public final static int KEYCODE_UP = 0x57; //上
    public final static int KEYCODE_DOWN = 0x53; //下
    public final static int KEYCODE_LEFT = 0x41; //左
    public final static int KEYCODE_RIGHT = 0x44; //右
    /**
     * Enter is not mapped to Android's ENTER key; map turns it into KEYCODE_DPAD_CENTER.
     */
    public final static int KEYCODE_ENTER = 0x0D;

    public final static int KEYCODE_FAST_FORWARD = 0x404; //快进
    public final static int KEYCODE_FAST_BACK = 0x410;

    public final static int KEYCODE_PLAY_PAUSE = 0x27; //PLAY PAUSE

    public final static int KEYCODE_PAGE_UP = 0xB1;
    public final static int KEYCODE_PAGE_DOWN = 0xB2;

    public final static int KEYCODE_RED = 0x140;
    public final static int KEYCODE_GREEN = 0x141;
    public final static int KEYCODE_YELLOW = 0x142;
    public final static int KEYCODE_BLUE = 0x143;

    public final static int KEYCODE_NUM0 = 0x0B;
    public final static int KEYCODE_NUM1 = 0x02;
    public final static int KEYCODE_NUM2 = 0x03;
    public final static int KEYCODE_NUM3 = 0x04;
    public final static int KEYCODE_NUM4 = 0x05;
    public final static int KEYCODE_NUM5 = 0x06;
    public final static int KEYCODE_NUM6 = 0x07;
    public final static int KEYCODE_NUM7 = 0x108;
    public final static int KEYCODE_NUM8 = 0x09;
    public final static int KEYCODE_NUM9 = 0x0A;

    public final static int KEYCODE_STAR = 0xE3;
    public final static int KEYCODE_POUND = 0xE4;

    public final static int KEYCODE_DOT = 0x34;
    public final static int KEYCODE_BACKSPACE = 0x0E;
    public final static int KEYCODE_SET = 0xC1;
    
    //app-数字键盘上面的那个方向键
    public final static int KEYCODE_APP = 0xC0;
/***************************
 * InterActive KeyCode End
 ***************************/


    public static KeyShareController mKeyShare = null;

    /**
     * Codes that are not listed fall to the default and return 0, which is
     * KeyEvent.KEYCODE_UNKNOWN. For example, 0x404 yields KEYCODE_MEDIA_FAST_FORWARD and 0x410
     * yields KEYCODE_MEDIA_REWIND. The TargetApi and SuppressLint annotations silence lint for key
     * constants newer than the minimum SDK, such as KEYCODE_PROG_RED.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("InlinedApi")
	public static int map(int cmd) {
        int code = 0;

        switch (cmd) {
            case KEYCODE_HOME:
                code = KeyEvent.KEYCODE_HOME;
                break;
            case KEYCODE_MENU:
                code = KeyEvent.KEYCODE_MENU;
                break;
            case KEYCODE_RED:
                code = KeyEvent.KEYCODE_PROG_RED;
                break;
            case KEYCODE_GREEN:
                code = KeyEvent.KEYCODE_PROG_GREEN;
                break;
            case KEYCODE_YELLOW:
                code = KeyEvent.KEYCODE_PROG_YELLOW;
                break;
            case KEYCODE_BLUE:
                code = KeyEvent.KEYCODE_PROG_BLUE;
                break;
            case KEYCODE_VOL_UP:
                code = KeyEvent.KEYCODE_VOLUME_UP;
                break;
            case KEYCODE_VOL_DOWN:
                code = KeyEvent.KEYCODE_VOLUME_DOWN;
                break;
            case KEYCODE_MUTE:
                code = KeyEvent.KEYCODE_MUTE;
                break;
            case KEYCODE_FAST_FORWARD:
                code = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
                break;
            case KEYCODE_FAST_BACK:
                code = KeyEvent.KEYCODE_MEDIA_REWIND;
                break;
            case KEYCODE_NUM0:
                code = KeyEvent.KEYCODE_0;
                break;
            case KEYCODE_NUM1:
                code = KeyEvent.KEYCODE_1;
                break;
            case KEYCODE_NUM2:
                code = KeyEvent.KEYCODE_2;
                break;
            case KEYCODE_NUM3:
                code = KeyEvent.KEYCODE_3;
                break;
            case KEYCODE_NUM4:
                code = KeyEvent.KEYCODE_4;
                break;
            case KEYCODE_NUM5:
                code = KeyEvent.KEYCODE_5;
                break;
            case KEYCODE_NUM6:
                code = KeyEvent.KEYCODE_6;
                break;
            case KEYCODE_NUM7:
                code = KeyEvent.KEYCODE_7;
                break;
            case KEYCODE_NUM8:
                code = KeyEvent.KEYCODE_8;
                break;
            case KEYCODE_NUM9:
                code = KeyEvent.KEYCODE_9;
                break;
            case KEYCODE_STAR:
                code = KeyEvent.KEYCODE_STAR;
                break;
            case KEYCODE_POUND:
                code = KeyEvent.KEYCODE_POUND;
                break;
            case KEYCODE_LEFT:
                code = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case KEYCODE_RIGHT:
                code = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            case KEYCODE_UP:
                code = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case KEYCODE_DOWN:
                code = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
            case KEYCODE_ENTER:
                code = KeyEvent.KEYCODE_DPAD_CENTER;
                break;
            case KEYCODE_BACK:
                code = KeyEvent.KEYCODE_BACK;
                break;
            case KEYCODE_DOT:
                code = KeyEvent.KEYCODE_NUMPAD_DOT;
                break;
            case KEYCODE_BACKSPACE:
                code = KeyEvent.KEYCODE_DEL;
                break;
            case KEYCODE_PLAY_PAUSE:
                code = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                break;
                
            case KEYCODE_PAGE_DOWN: //pageDown
                code = KeyEvent.KEYCODE_PAGE_DOWN;
                break;
                
            case KEYCODE_PAGE_UP: //pageUp
                code = KeyEvent.KEYCODE_PAGE_UP;
                break;
            // KEYCODE_APP is delivered as KeyEvent.KEYCODE_F10.
            case KEYCODE_APP: //app
                code = KeyEvent.KEYCODE_F10;
                break;
            case KEYCODE_SET://set
                code = KeyEvent.KEYCODE_SETTINGS;
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * mKeyShare takes priority whenever it is non-null, and the method returns right after using
     * it. Only without it does the key go through local Instrumentation injection. keyAction is a
     * KeyEvent action and keyCode is an Android code, such as the value returned by map.
     */
    public static void shareKey(int keyAction, int keyCode, int repeatCount) {
         if (mKeyShare != null) {
             mKeyShare.shareKey(keyAction, keyCode, repeatCount);
             return;
         }
         shareKeyByInjectByLoaclProcess(keyAction, keyCode, repeatCount);
    }

    /**
     * Requires ApplicationManager.instance to be set. getDeclaredMethod searches only the runtime
     * WindowManager class itself, not its superclasses or interfaces. Where that class does not
     * declare injectKeyEvent(KeyEvent, boolean), the NoSuchMethodException is logged and the key
     * is dropped; every reflection failure is only logged.
     */
    public void shareKeyByInject(int keyAction, int keyCode, int repeatCount) {
        WindowManager mWm = (WindowManager) ApplicationManager.instance.getSystemService(Context.WINDOW_SERVICE);
        Class<? extends WindowManager> abs = mWm.getClass();
        // Down time and event time are both now, so the event is new and has no hold duration.
        long now = SystemClock.uptimeMillis();
        KeyEvent keyEvent = new KeyEvent(now, now, keyAction, keyCode, repeatCount);
        try {
            Method method = abs.getDeclaredMethod("injectKeyEvent", KeyEvent.class, boolean.class);
            method.invoke(mWm, keyEvent, true);
        } catch (SecurityException e) {
            Timber.e(e);
        } catch (NoSuchMethodException e) {
            Timber.e(e);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        } catch (IllegalAccessException e) {
            Timber.e(e);
        } catch (InvocationTargetException e) {
            Timber.e(e);
        }
    }

    /**
     * Unlike shareKey, this sends nothing when mKeyShare is null; there is no injection fallback.
     */
    public void shareKeyByInjectByAbsAct(int keyAction, int keyCode, int repeatCount) {
        if (mKeyShare != null) {
            mKeyShare.shareKey(keyAction, keyCode, repeatCount);
        }
    }

    /**
     * Builds the event stamped with the current uptime and sends it with
     * Instrumentation.sendKeySync, which waits for delivery and throws if called on the main
     * application thread. Any exception, that one included, is caught and logged, so the key is
     * silently lost.
     */
    public static void shareKeyByInjectByLoaclProcess(int keyAction, int keyCode, int repeatCount) {
         try {
             long now = SystemClock.uptimeMillis();
             KeyEvent keyEvent = new KeyEvent(now, now, keyAction, keyCode, repeatCount);
             Instrumentation inst = new Instrumentation();
             inst.sendKeySync(keyEvent);
         } catch (Exception e) {
             Timber.tag(TAG).e(e, "Exception");
         }
    }

}
