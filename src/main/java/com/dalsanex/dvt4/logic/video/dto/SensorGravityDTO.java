/*
 * Turns one gravity-sensor reading into a JSON object tagged with type 9, holding the three axis
 * values, the event time and the accuracy, and returns its text as bytes.
 */
package com.dalsanex.dvt4.logic.video.dto;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SensorGravityDTO {
    public static final int TYPE = 9;
    private float x; // 重力感应x值
    private float y; // 重力感应y值
    private float z; // 重力感应z值
    private long eventTime; // eventTime
    /**
     * Left at 0 by the no-argument constructor, so such objects still send an accuracy key.
     */
    private int accuracy = 0; // 方向精度

    // constructor
    public SensorGravityDTO() {

    }

    public SensorGravityDTO(float x, float y, float z, long eventTime, int accuracy) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.eventTime = eventTime;
        this.accuracy = accuracy;
    }

    // methods

    public byte[] getAdditionalData() {

        // 拼JSON数据
        JSONObject commandJsonObject = new JSONObject();

        byte[] rv = null;
        try {
            commandJsonObject.put("type", TYPE);
            // JSONObject stores the float as a double, so a reading of 0.1f appears as
            // 0.10000000149011612 in the output.
            commandJsonObject.put("x", x);
            commandJsonObject.put("y", y);
            commandJsonObject.put("z", z);
            commandJsonObject.put("eventTime", eventTime);
            commandJsonObject.put("accuracy", accuracy);

            rv = commandJsonObject.toString().getBytes();

        } catch (JSONException e) {
            Timber.e(e);
        }
        // Null when a put fails with JSONException; the error is logged through Timber.
        return rv;
    }


}
