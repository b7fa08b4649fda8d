/*
 * Builds the JSON command that asks a set-top box to tune a digital TV channel, and reads tuning
 * values back from a received JSON object. The tuning fields start at zero and are filled either
 * by a constructor or by parseReceiverData. getAdditionalData then serialises them, and isPull
 * chooses between the pull-reply shape and the push command. The last JSON built is also kept in
 * the public commandJsonObject.
 */
package com.dalsanex.dvt4.stb.dto;

import android.annotation.SuppressLint;

import com.dalsanex.dvt4.interactive.config.CommandConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/** DTO for Digital TV */
@SuppressLint("DefaultLocale")
public class LiveDTOForStb {
    /**
     * Sent as appUrl in every command, and no setter changes it.
     */
    private String appUrl = "main://html/changePage.html";
    /**
     * Written as "type" in every parameters object.
     */
    public final static int TYPE = 1;
    private int tv_freq = 0;
    private int tv_SymbolRate = 0;
    private int tv_Modulation = 0;
    private int tv_ProgramNumber = 0;
    private int tv_VideoPID = 0;
    private int tv_AudioPID = 0;
    private String playType = "";
    private String channelName = "";
    private String channelId = "";

    /**
     * Call this before getAdditionalData, because the flag is read only while the JSON is being
     * built.
     */
    public void setIsPull(boolean isPull) {
        this.isPull = isPull;
    }

    private boolean isPull = false;

    public JSONObject commandJsonObject = null;

    public LiveDTOForStb() {

    }
    public LiveDTOForStb(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    /**
     * Each argument goes straight to Integer.parseInt, so a null, empty or non-numeric string
     * throws NumberFormatException and no object is made.
     */
    public LiveDTOForStb(String tv_freq, String tv_SymbolRate, String tv_Modulation, String tv_ProgramNumber, String tv_VideoPID, String tv_AudioPID) {
        this.tv_freq = Integer.parseInt(tv_freq);
        // Modulation may arrive as a QAM label: "QAM64" lowercases to "qam64", loses "qam" and
        // parses to 64.
        this.tv_Modulation = Integer.parseInt((tv_Modulation.toLowerCase().replaceAll("qam", "")));
        this.tv_ProgramNumber = Integer.parseInt(tv_ProgramNumber);
        this.tv_VideoPID = Integer.parseInt(tv_VideoPID);
        this.tv_AudioPID = Integer.parseInt(tv_AudioPID);
        this.tv_SymbolRate = Integer.parseInt(tv_SymbolRate);
    }

    public LiveDTOForStb(int tv_freq, int tv_SymbolRate, int tv_Modulation, int tv_ProgramNumber, int tv_VideoPID, int tv_AudioPID) {
        this.tv_freq = tv_freq;
        this.tv_SymbolRate = tv_SymbolRate;
        this.tv_Modulation = tv_Modulation;
        this.tv_ProgramNumber = tv_ProgramNumber;
        this.tv_VideoPID = tv_VideoPID;
        this.tv_AudioPID = tv_AudioPID;
    }

    /**
     * Unlike the six-argument form, null or empty strings are skipped and their fields stay 0.
     * Non-empty values must still parse, or the constructor throws.
     */
    public LiveDTOForStb(String tv_freq, String tv_SymbolRate, String tv_Modulation, String tv_ProgramNumber, String tv_VideoPID, String tv_AudioPID, String playType) {
        if (tv_freq != null && !tv_freq.equals("")) {
            this.tv_freq = Integer.parseInt(tv_freq);
        }
        if (tv_Modulation != null && !tv_Modulation.equals("")) {
            this.tv_Modulation = Integer.parseInt((tv_Modulation.toLowerCase().replaceAll("qam", "")));
        }
        if (tv_ProgramNumber != null && !tv_ProgramNumber.equals("")) {
            this.tv_ProgramNumber = Integer.parseInt(tv_ProgramNumber);
        }
        if (tv_VideoPID != null && !tv_VideoPID.equals("")) {
            this.tv_VideoPID = Integer.parseInt(tv_VideoPID);
        }
        if (tv_AudioPID != null && !tv_AudioPID.equals("")) {
            this.tv_AudioPID = Integer.parseInt(tv_AudioPID);
        }
        if (tv_SymbolRate != null && !tv_SymbolRate.equals("")) {
            this.tv_SymbolRate = Integer.parseInt(tv_SymbolRate);
        }

        this.playType = playType;
    }

    /**
     * Builds {appUrl, command, parameters} afresh on each call and replaces commandJsonObject with
     * it. Returns its text as bytes in the platform default charset, or null if a JSONException is
     * thrown.
     */
    public byte[] getAdditionalData() {
        commandJsonObject = new JSONObject();
        JSONObject parametersJsonObject = new JSONObject();
        byte[] rv = null;
        try {
            // A pull reply carries result 1, message "ok" and an empty caCardNo ahead of the
            // tuning values.
            if (isPull) {
                parametersJsonObject.put("result", 1);
                parametersJsonObject.put("message", "ok");
                parametersJsonObject.put("caCardNo", "");
            }
            parametersJsonObject.put("type", TYPE);
            parametersJsonObject.put("tv_freq", tv_freq);
            parametersJsonObject.put("tv_SymbolRate", tv_SymbolRate);
            parametersJsonObject.put("tv_Modulation", tv_Modulation);
            parametersJsonObject.put("tv_ProgramNumber", tv_ProgramNumber);
            parametersJsonObject.put("tv_VideoPID", tv_VideoPID);
            parametersJsonObject.put("tv_AudioPID", tv_AudioPID);
            parametersJsonObject.put("play_type", playType);


            commandJsonObject.put("appUrl", appUrl);
            if (isPull) {
                commandJsonObject.put("command", CommandConfig.PULL_COMMAND);
            } else {
                commandJsonObject.put("command", CommandConfig.PUSH_COMMAND);
            }

            commandJsonObject.put("parameters", parametersJsonObject);
            rv = commandJsonObject.toString().getBytes();
            Timber.tag("Tag").d("liveDTO data :" + commandJsonObject.toString());
        } catch (JSONException e) {
            Timber.e(e);
            Timber.tag("Tag").e("liveDTO data error:" + e);
        }
        return rv;
    }

    /**
     * Overwrites fields in key order and stops at the first missing or non-integer key, so earlier
     * fields stay updated and later ones keep their values. tv_Modulation is not read here.
     * Returns this so calls can be chained.
     */
    public LiveDTOForStb parseReceiverData(JSONObject jsonObject) {
        try {
            tv_freq = jsonObject.getInt("tv_freq");
            tv_SymbolRate = jsonObject.getInt("tv_SymbolRate");
            tv_ProgramNumber = jsonObject.getInt("tv_ProgramNumber");
            tv_VideoPID = jsonObject.getInt("tv_VideoPID");
            tv_AudioPID = jsonObject.getInt("tv_AudioPID");
            playType = jsonObject.getString("play_type");
        } catch (JSONException e) {
            Timber.e(e);
        }
        return this;
    }

    public int getTv_freq() {
        return this.tv_freq;
    }

    public int getTv_ProgramNumber() {
        return this.tv_ProgramNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
