/*
 * Plays a fixed list of local URLs, of which getUri returns only the first. init reads the
 * duration from the player, and update keeps the play point in step with the player's position or
 * a given point. Seeks go straight to the player, and the item never advances to another one. No
 * programme info or remote commands are provided.
 */
package com.dalsanex.dvt4.logic.video.dto.entity;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class LocalVideoDTO extends PlayDTO {

    public LocalVideoDTO(String[] urls) {
        // The array is stored as given; getUri expects at least one entry.
        uris = urls;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void init(BasePlayer player) {
        // Must run before getDuration or getRightTime; until then both report 0.
        mDuration = player.getDuration();
    }

    @Override
    public long getLeftTime(BasePlayer player) {
        // Returns the current position, not the time remaining.
        return mPlayPoint;
    }

    @Override
    public String getRightTime() {
        // Formats the whole duration for the right-hand label.
        return DateUtil.stringForTime(mDuration);
    }

    @Override
    public long getPlayPoint(BasePlayer player) {
        return mPlayPoint;
    }

    @Override
    public void update(BasePlayer player) {
        // Pulls the position from the player; the overload below takes it from the caller instead.
        mPlayPoint = player.getCurpos();
    }

    @Override
    public void update(BasePlayer player, long point) {
        mPlayPoint = point;
    }

    @Override
    public boolean seekNeedNext(BasePlayer player, long point) {
        // The seek happens in place, and false tells the caller not to switch to another item.
        player.seekTo(point);
        return false;
    }

    @Override
    public void seekTo(BasePlayer player, long point) {
        player.seekTo(point);
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public void next() {
    }

    @Override
    public String getUri() {
        // Only the first URL is returned; any further entries are never used.
        return uris[0];
    }

    @Override
    public JSONObject getParam(int  command) {
        return null;
    }

    @Override
    public JSONObject getParam(int command, String user) {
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
