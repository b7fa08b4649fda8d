/*
 * Runs as a BaseAsyncTask with no parameters or progress and yields a PlayDTO; the doInBackground
 * result goes to onPostExecute, which, like cancel, hands off to the base class.
 */
package com.dalsanex.dvt4.logic.video.dto;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

import org.json.JSONObject;

/**
 * 根据播放vodinfo数据转换成对应的Dto.
 */
public class DTOAsyncTask extends BaseAsyncTask<Void, Void, PlayDTO> {
    public DTOAsyncTask(JSONObject mObject, int integerFlag) {

    }

    @Override
    protected PlayDTO doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(PlayDTO playDTO) {
        super.onPostExecute(playDTO);
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
