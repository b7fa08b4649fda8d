/*
 * Tracks the sync ids of commands still waiting for a reply in one shared set. Ids are added when
 * tracked and removed when a matching command arrives; hasTimeOutCmd reports and clears whatever
 * is left.
 */
package com.dalsanex.dvt4.interactive;

import java.util.HashSet;
import java.util.Set;

/**
 * 命令超时管理类
 *
 */
public class CommandTimeoutManager {
    public static final int TIMEOUT = 5000; //5秒传输超时
    public static final int TIMEOUT_SD = 10000; //10秒传输超时

    public static final int MSG_CMD_TIMEOUT = 9991764;

    private static CommandTimeoutManager instance;
    private Set<String> mIdSet = new HashSet<>();

    public static CommandTimeoutManager getInstance(){
        if(instance == null){
            instance = new CommandTimeoutManager();
        }
        return instance;
    }

    private CommandTimeoutManager() {

    }

    public void addSyncId(final String id) {
        mIdSet.add(id);
    }

    public void removeId(String id) {
        mIdSet.remove(id);
    }

    /**
     * Returns true if any id is still pending and empties the set. A second call straight after
     * returns false until new ids are added.
     */
    public boolean hasTimeOutCmd() {
        if (mIdSet.size() > 0) {
            mIdSet.clear();
            return true;
        }
        return false;
    }

}
