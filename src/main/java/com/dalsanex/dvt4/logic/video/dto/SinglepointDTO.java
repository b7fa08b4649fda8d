/*
 * Serializes one single-touch event into a JSON object with the pointer count, x and y, the down
 * and event times and the action code, and returns its text as bytes in the platform default
 * charset.
 */
package com.dalsanex.dvt4.logic.video.dto;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Single touch
 */
public class SinglepointDTO {
    private int pointCount;
    private float x, y;
    private long downTime;
    private long eventTime;
    /**
     * Sent exactly as passed in; nothing masks or maps it before it goes into the JSON.
     */
    private int action;

    // constructor
    public SinglepointDTO(int pointCount, float x, float y, long downTime, long eventTime, int action) {
        this.pointCount = pointCount;
        this.x = x;
        this.y = y;
        this.downTime = downTime;
        this.eventTime = eventTime;
        this.action = action;
    }

    public SinglepointDTO() {

    }

    // methods

    public byte[] getAdditionalData() {

        // 拼JSON数据
        JSONObject commandJsonObject = new JSONObject();

        // Stays null when JSONException is thrown, so callers must handle a null payload; the
        // no-argument constructor leaves every field at zero yet still yields output.
        byte[] rv = null;
        try {
            commandJsonObject.put("pointCount", pointCount);
            commandJsonObject.put("x", x);
            commandJsonObject.put("y", y);
            commandJsonObject.put("downTime", downTime);
            commandJsonObject.put("eventTime", eventTime);
            commandJsonObject.put("action", action);

            rv = commandJsonObject.toString().getBytes();

        } catch (JSONException e) {
            Timber.e(e);
        }
        return rv;
    }
}
