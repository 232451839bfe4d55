// Stand-in for the Easemob 2.x chat SDK's EMContactManager: the black list is kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> blackList = new ArrayList<>();

    public static EMContactManager getInstance() { return INSTANCE; }

    /**
     * Ignores both and keeps the list in memory only, while Easemob sends this to its chat server.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (!blackList.contains(username)) blackList.add(username);
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        if (!blackList.remove(username)) throw new EaseMobException("not in black list: " + username);
    }

    public synchronized List<String> getBlackListUsernames() { return new ArrayList<>(blackList); }
}
