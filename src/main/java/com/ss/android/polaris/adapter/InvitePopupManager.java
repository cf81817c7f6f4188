package com.ss.android.polaris.adapter;

import com.ss.android.polaris.adapter.model.InvitePopupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds the red-packet invite pop-up: a screen that can show it registers, which starts the
 * preload (RedPacketPreloader, at most once a minute); once the pop-up's image is saved, each
 * registered screen is asked to check it.
 */
public class InvitePopupManager implements RedPacketPreloader.OnPreloadListener {
    private static InvitePopupManager instance;
    private final Set<InvitePopupListener> listeners = Collections.newSetFromMap(new WeakHashMap<InvitePopupListener, Boolean>());
    private final RedPacketPreloader preloader = new RedPacketPreloader("invite", this);
    private InvitePopupInfo invitePopupInfo;

    public interface InvitePopupListener {
        void checkInvitePopup();
    }

    public static synchronized InvitePopupManager getInstance() {
        if (instance == null) {
            instance = new InvitePopupManager();
        }
        return instance;
    }

    public void addListener(InvitePopupListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        preloader.startPreload();
    }

    public void removeListener(InvitePopupListener listener) {
        listeners.remove(listener);
    }

    public InvitePopupInfo getInvitePopupInfo() {
        return invitePopupInfo;
    }

    @Override
    public void onDataReady(InvitePopupInfo info) {
        invitePopupInfo = info;
        for (InvitePopupListener listener : new ArrayList<>(listeners)) {
            listener.checkInvitePopup();
        }
    }
}
