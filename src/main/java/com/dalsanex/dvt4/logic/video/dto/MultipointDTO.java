/*
 * Packs one multi-touch event into a JSON object holding the pointer count, the down and event
 * times and one entry per position with x, y, action and index, then returns that text as bytes in
 * the platform default charset.
 */
package com.dalsanex.dvt4.logic.video.dto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MultipointDTO {
    private int actionEvent;
    private int pointCount;
    private long downTime;
    private long eventTime;
    /**
     * Must be non-null before getAdditionalData runs, because the loop reads positions.length; the
     * no-argument constructor leaves it null.
     */
    private Position[] positions;

    // constructor
    public MultipointDTO(int actionEvent, int pointCount, long downTime, long eventTime, Position[] positions) {
        this.actionEvent = actionEvent;
        this.pointCount = pointCount;
        this.downTime = downTime;
        this.eventTime = eventTime;
        this.positions = positions;
    }

    public MultipointDTO() {

    }

    // methods

    public byte[] getAdditionalData() {

        // 拼JSON数据
        JSONObject commandJsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Stays null when a put throws JSONException, so callers get null rather than a partial
        // payload.
        byte[] rv = null;
        try {
            commandJsonObject.put("pointCount", pointCount);
            commandJsonObject.put("downTime", downTime);
            commandJsonObject.put("eventTime", eventTime);
            // The loop follows the array's own length, so pointCount is sent as given and is not
            // checked against the number of positions.
            for (int i = 0; i < positions.length; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("x", positions[i].x);
                jsonObject.put("y", positions[i].y);
                if ((actionEvent & 0x100) == 3840){
                    jsonObject.put("action", actionEvent & 0x0F);
                } else {
                    jsonObject.put("action", 0);
                }
                jsonObject.put("index", positions[i].index);
                jsonArray.put(jsonObject);
            }
            commandJsonObject.put("positions", jsonArray);
            rv = commandJsonObject.toString().getBytes();
        } catch (JSONException e) {
            Timber.e(e);
        }
        return rv;
    }

    // inner Class

    public class Position {
        float x;
        float y;
        int index;

        public Position(float x, float y, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
        }

    }
}
