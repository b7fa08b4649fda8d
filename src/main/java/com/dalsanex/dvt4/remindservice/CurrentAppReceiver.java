/*
 * Decodes the current-app payload as JSON, reading the command, result, message and CA card
 * number. For a successful live-channel reply, it also builds a detail object by reflection.
 * getDetail and getType expose what the last parseExtra found.
 */
package com.dalsanex.dvt4.remindservice;

import com.dalsanex.dvt4.stb.MyJsonObject;
import com.dalsanex.dvt4.stb.dto.LiveDTOForStb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CurrentAppReceiver extends AbsReceiver {

    public static final byte RECEIVER_CURRENT_APP = (byte) 0x87;
    // 直播频道
    public static final int COMMAND_LIVE = 1;
    // 点播应用
    public static final int COMMAND_VOD = 2;

    public static final String METHOD_PARSE_RECEIVER_DATA = "parseReceiverData";

    /**
     * Holds whatever parseReceiverData returned; it stays unchanged when the type has no mapped
     * class.
     */
    private Object detail;

    private int type;

    @Override
    public AbsReceiver parseExtra(byte[] rv) {
        Class<?> classDetail = null;
        try {
            JSONObject jsonObject = new JSONObject(new String(rv));
            Timber.tag("AABB").d(" params=" + jsonObject.toString());
            this.commandType = jsonObject.getInt("command");

            JSONObject parametersJsonObject = MyJsonObject.getMyJSONObject(jsonObject.getJSONObject("parameters"));
            this.result = parametersJsonObject.getInt("result");
            if (result == SUCCESS) {
                this.type = parametersJsonObject.getInt("type");
                // Only COMMAND_LIVE maps to a class. Any other type, COMMAND_VOD included, leaves
                // classDetail null and skips the reflective step.
                switch (type) {
                    case COMMAND_LIVE:
                        classDetail = LiveDTOForStb.class;
                        break;
                }
                if (classDetail != null) {
                    // getDeclaredMethod finds only a method declared on that class itself that
                    // takes one JSONObject. A fresh instance is built with the no-argument
                    // constructor on each call.
                    Method method = classDetail.getDeclaredMethod(METHOD_PARSE_RECEIVER_DATA, JSONObject.class);
                    detail = method.invoke(classDetail.newInstance(), parametersJsonObject);
                }
            }
            // These are read only after the type step, so a failure there leaves message and
            // caCardNo without values from this payload.
            this.message = parametersJsonObject.getString("message");
            this.caCardNo = parametersJsonObject.getString("caCardNo");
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
        } catch (JSONException e) {
            Timber.e(e);
        } catch (InstantiationException e) {
            Timber.e(e);
        }
        return this;
    }

    public Object getDetail() {
        return detail;
    }

    public int getType() {
        return type;
    }

}
