/*
 * Wraps an image message as a PlayDTO so it can travel the same path as playable items, but only
 * getParam(int) does real work. That call returns a command object with the target appUrl, command
 * 1, the stored authorization id and a nested parameters object carrying type 7 and the image's
 * name, description, user and source. The appUrl is fixed at construction, taken from the
 * IMAGE_APP_URL preference when that is non-empty and otherwise from the field's default. The
 * other overrides return null, 0 or false or do nothing, so callers treating it as a playable item
 * get no URI, duration or program data.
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

/***
 * data class for image  message
 */
public class ImageDTO extends PlayDTO {

    /**
     * Sent inside the nested parameters object, not at the top level, and not the value that
     * getType returns.
     */
    private static final int TYPE = 7;
    private String src;
    private String name;
    private String description;
    private String user;
    /**
     * Default target, replaced in the constructor only when the IMAGE_APP_URL preference holds a
     * non-empty string.
     */
    private String appUrl = "main://html/changePage.html";

    public ImageDTO(String src, String name, String description, String user) {
        this.src = src;
        this.name = name;
        this.description = description;
        this.user = user;
        if (!StringUtil.isEmpty(PreferenceService.getString(PortalConst.IMAGE_APP_URL))) {
            appUrl = PreferenceService.getString(PortalConst.IMAGE_APP_URL);
        }
    }


    /**
     * Builds a new JSONObject on each call and reads the authorization id from preferences each
     * time, so a changed AUTHOR_ID shows up in the next payload. On JSONException the object comes
     * back with only the keys put before the failure.
     */
    public JSONObject getAdditionalData() {

        JSONObject commandJsonObject = new JSONObject();

        JSONObject parametersJsonObject = new JSONObject();
        try {
            parametersJsonObject.put("type", TYPE);
            parametersJsonObject.put("name", name);
            parametersJsonObject.put("description", description);
            parametersJsonObject.put("user", user);
            // The image source goes under "url" in parameters, while the page to open goes under
            // the top-level "appUrl".
            parametersJsonObject.put("url", src);

            commandJsonObject.put("appUrl", appUrl);
            commandJsonObject.put("command", 1);
            commandJsonObject.put("authorizationId", PreferenceService.getString(PortalConst.AUTHOR_ID));
            commandJsonObject.put("parameters", parametersJsonObject);


        } catch (JSONException e) {
            Timber.e(e);
        }
        return commandJsonObject;
    }

    @Override
    public String getUri() {

        return null;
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
    public JSONObject getParam(int command, String reserved) {
        // This overload returns null instead of the payload, so image messages must be requested
        // through getParam(int).
        return null;
    }

    @Override
    public JSONObject getParam(int command) {
        // The command value is ignored, so every command yields the same image payload.
        return getAdditionalData();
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
        return false;
    }

    @Override
    public void next() {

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
        // Null rather than an empty list, so callers iterating the bitrates must check for null
        // first.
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
