/*
 * Wraps a shared local video so it can be sent to another device as a JSON command, not played
 * here. The constructor stores the name, description, user and URL, and it takes the target app
 * URL from preferences when one is stored. getParam(int) returns that command whatever number it
 * is given. The playback methods return 0, false or null, or do nothing.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LocalShareVideoDTO extends PlayDTO {

    /**
     * Placed in the parameters as "type"; getType still returns 0.
     */
    private static final int TYPE = 8;

    /**
     * Default target page, used only when the VIDEO_APP_URL preference is empty.
     */
    private String appUrl = "main://html/changePage.html";
    private String url;
    private String name;
    private String description;
    private String user;

    public LocalShareVideoDTO(String url, String name, String description, String user) {
        this.url = url;
        this.name = name;
        this.description = description;
        this.user = user;
        if (!StringUtil.isEmpty(PreferenceService.getString(PortalConst.VIDEO_APP_URL))) {
            appUrl = PreferenceService.getString(PortalConst.VIDEO_APP_URL);
        }
    }

    /**
     * Builds an outer object holding appUrl, command 1 and authorizationId, with a "parameters"
     * object inside carrying type 8 and the stored video fields. Each call builds a new object.
     */
    public JSONObject getAdditionalData() {
        JSONObject commandJsonObject = new JSONObject();
        JSONObject parametersJsonObject = new JSONObject();
        try {
            parametersJsonObject.put("type", TYPE);
            parametersJsonObject.put("name", name);
            parametersJsonObject.put("description", description);
            parametersJsonObject.put("user", user);
            parametersJsonObject.put("url", url);

            commandJsonObject.put("appUrl", appUrl);
            commandJsonObject.put("command", 1);
            commandJsonObject.put("authorizationId", PreferenceService.getString(PortalConst.AUTHOR_ID));
            commandJsonObject.put("parameters", parametersJsonObject);
        } catch (JSONException e) {
            // On a JSON error, the partly filled object is still returned.
            Timber.e(e);
        }
        return commandJsonObject;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void init(BasePlayer player) {
    }

    @Override
    public long getLeftTime(BasePlayer player) {
        return 0;
    }

    @Override
    public String getRightTime() {
        return null;
    }

    @Override
    public long getPlayPoint(BasePlayer player) {
        return 0;
    }

    @Override
    public void update(BasePlayer player) {

    }

    @Override
    public void update(BasePlayer player, long progress) {

    }

    @Override
    public boolean seekNeedNext(BasePlayer player, long point) {
        return false;
    }

    @Override
    public void seekTo(BasePlayer player, long point) {

    }

    @Override
    public boolean hasNext() {
        // Returns false, and getUri returns null, so a player gets no stream URL from this item.
        return false;
    }

    @Override
    public void next() {

    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public JSONObject getParam(int command) {
        // The command number is ignored, and the same command 1 payload is always returned.
        return getAdditionalData();
    }

    @Override
    public JSONObject getParam(int command, String user) {
        // The two-argument variant gives no payload.
        return null;
    }

    @Override
    public String getNextProgram() {
        return null;
    }

    @Override
    public String getCurProgram() {
        return null;
    }

    @Override
    public ArrayList<Integer> getBitrares() {
        return null;
    }

    @Override
    public boolean getInitProgress() {
        return false;
    }

    @Override
    public long getmEPGStartTime() {
        return 0;
    }

    @Override
    public long getmEPGEndTime() {
        return 0;
    }

    @Override
    public String getStrStartTimeHHMMss() {
        return null;
    }
}
