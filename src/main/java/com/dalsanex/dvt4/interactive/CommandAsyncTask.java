/*
 * Runs one command off the main thread, either executing a received command or sending one of our
 * own, and keeps CommandManager.isHasResponses up to date on the way.
 */
package com.dalsanex.dvt4.interactive;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

import java.util.Arrays;

public class CommandAsyncTask extends BaseAsyncTask<String, Void, Boolean> {
    private BaseCommand mCommond;
    private boolean isReceive;

    public CommandAsyncTask(BaseCommand commond,boolean isReceive) {
        this.mCommond = commond;
        this.isReceive = isReceive;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if(isReceive){ //收到其他终端命令
                // Keys are Arrays.toString of the sync code, such as "[1, 2, 3, 4]". An entry
                // exists only if one of our own commands with that sync code was sent expecting a
                // reply, and here it is marked answered.
                Boolean isResponse = CommandManager.isHasResponses.get(Arrays.toString(mCommond.syncCode));
                if (isResponse !=null){
                    CommandManager.isHasResponses.put(Arrays.toString(mCommond.syncCode), true);
                }
                return CommandManager.executeCommand(mCommond);
            }else{ //是自己要发送命令
            if(mCommond.isNeedResponse){
                // The pending reply is registered as false before sending, so an incoming command
                // with the same sync code can flip it.
                CommandManager.isHasResponses.put(Arrays.toString(mCommond.syncCode),false);
            }
             return CommandManager.sendCommand(mCommond);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
