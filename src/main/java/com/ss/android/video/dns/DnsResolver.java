/*
 * A lazily created singleton that sets a media player's data source for a video URL. When it can,
 * it swaps the URL's host for a resolved IP and sends the original host in a Host header.
 * resolvePlayUrl first lets buildPlayUrl append a query parameter for the listed hosts, then
 * chooses between local-first and HTTP-DNS-first order from the AB settings, asking DnsManager
 * whether local DNS is allowed. Every path that does not set a rewritten source falls back to the
 * plain URL. A NetworkChangeReceiver registered at construction triggers pre-resolution of a fixed
 * host list. Local failures come back through the WeakHandler and are reported to DnsManager.
 */
package com.ss.android.video.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.httpdns.HttpDnsClient;
import com.bytedance.common.httpdns.HttpDnsFactory;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.bytedance.ttnet.config.TtnetConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.core.legacy.videoengine.LegacyPlayerFlags;
import com.ss.android.video.player2.TTMediaPlayerWrapper;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DnsResolver implements WeakHandler.MessageHandler {
    /**
     * buildPlayUrl matches these as substrings, so a listed string anywhere in the URL, including
     * path or query, counts as a match.
     */
    private static final String[] defaultHosts = {"v7.video-cdn.example", "v3.video-cdn.example", "v3a.video-cdn.example", "v3b.video-cdn.example", "v3-bgp.video-cdn.example", "v3.media-cdn.example"};
    private static volatile DnsResolver instance = null;
    /**
     * The hosts pre-resolved after a network change. The list is filled once in the static
     * initializer and is iterated by both the background task and preResolveHttpDns.
     */
    private static final ArrayList<String> localHosts;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last network type recorded by NetworkChangeReceiver, which compares it with the current type
     * and then overwrites it. Because it starts at 0, a first connected broadcast whose type is
     * also 0 triggers no pre-resolution.
     */
    int resolveCount;
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Prevents overlapping local pre-resolution runs. It is set in preResolveLocalDns and cleared
     * only by message 573, which the task sends when it finishes.
     */
    private boolean preResolving = false;
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    /**
     * Created lazily under synchronized(this) in resolveHttpDns and reused for every later lookup.
     */
    private HttpDnsClient httpDnsClient = null;

    static {
        localHosts = new ArrayList(4);
        localHosts.add("v1.media-cdn.example");
        localHosts.add("v3.media-cdn.example");
        localHosts.add("v6.media-cdn.example");
        localHosts.add("v7.video-cdn.example");
    }

    private DnsResolver() {
        registerNetworkReceiver();
    }

    public static DnsResolver getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 27797, new Class[0], DnsResolver.class)) {
            return (DnsResolver) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 27797, new Class[0], DnsResolver.class);
        }
        if (instance == null) {
            synchronized (DnsResolver.class) {
                if (instance == null) {
                    instance = new DnsResolver();
                }
            }
        }
        return instance;
    }

    // Sets the player's data source, pointing it at a resolved IP (with the original host in the "Host" header)
    // when possible and at the plain URL otherwise. Returns the IP address found, or an empty string.
    public String resolvePlayUrl(IMediaPlayer player, String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        boolean dataSourceSet = false;
        boolean isFromHttpDns = false;
        if (PatchProxy.isSupport(new Object[]{player, url}, this, changeQuickRedirect, false, 27798, new Class[]{IMediaPlayer.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{player, url}, this, changeQuickRedirect, false, 27798, new Class[]{IMediaPlayer.class, String.class}, String.class);
        } else if (player == null) {
            // A null player returns an empty string before the URL is even rewritten.
            return "";
        } else {
            String result = "";
            InetAddress address = null;
            String playUrl = buildPlayUrl(player, url);
            // Each failed check below breaks out of this labeled block to the plain setDataSource
            // fallback after it.
            resolve:
            if (AppData.getInstance().getAbSettings().isOpenVideoPlayAssistant()) {
                Uri uri = Uri.parse(playUrl);
                if (uri == null) {
                    break resolve;
                }
                if (TextUtils.isEmpty(uri.getHost())) {
                    break resolve;
                }
                // Loopback URLs are never rewritten and go straight to the plain data source.
                if ("127.0.0.1".equals(uri.getHost())) {
                    break resolve;
                }
                if (AppData.getInstance().getAbSettings().isVideoLocalDnsFirst()) {
                    // Local-first order: the system lookup runs only if DnsManager allows it for
                    // this url. If it is skipped or fails, HTTP DNS is tried. A null or empty HTTP
                    // DNS list aborts resolution.
                    if (DnsManager.getInstance().shouldUseLocalDns(url)) {
                        address = resolveLocal(uri.getHost());
                        Logger.d("ss_video", "get ip address from local dns");
                    }
                    if (address == null) {
                        List<InetAddress> inetAddrs = resolveHttpDns(uri.getHost());
                        if (inetAddrs == null) {
                            break resolve;
                        }
                        if (inetAddrs.size() == 0) {
                            break resolve;
                        }
                        // nextInt(size) picks an index from 0 to size-1, so with three addresses
                        // each has a one-in-three chance; this spreads plays across the returned
                        // IPs.
                        address = inetAddrs.get(new Random().nextInt(inetAddrs.size()));
                        Logger.d("ss_video", "get ip address from http dns");
                        isFromHttpDns = true;
                    }
                } else {
                    // HTTP-DNS-first order: a null or empty list aborts resolution at once,
                    // without consulting local DNS.
                    List<InetAddress> inetAddrs2 = resolveHttpDns(uri.getHost());
                    if (inetAddrs2 == null) {
                        break resolve;
                    }
                    if (inetAddrs2.size() == 0) {
                        break resolve;
                    }
                    address = inetAddrs2.get(new Random().nextInt(inetAddrs2.size()));
                    Logger.d("ss_video", "get ip address from http dns");
                    isFromHttpDns = true;
                    if (address == null && DnsManager.getInstance().shouldUseLocalDns(url)) {
                        address = resolveLocal(uri.getHost());
                        Logger.d("ss_video", "get ip address from local dns");
                    }
                }
                if (address != null) {
                    String ip = address.getHostAddress();
                    // The IP is returned even for an IPv6 address, although in that case the URL
                    // is not rewritten and the plain URL is set below.
                    result = ip;
                    if (!TextUtils.isEmpty(ip) && !(address instanceof Inet6Address)) {
                        Uri uri2 = Uri.parse(playUrl.replaceFirst(Pattern.quote(uri.getHost()), Matcher.quoteReplacement(ip)));
                        if (uri2 != null) {
                            Map<String, String> map = new HashMap();
                            // The header value is the original host prefixed by a single space. It
                            // carries the name the server expects now that the URL holds an IP.
                            map.put("Host", " " + uri.getHost());
                            player.setDataSource(BaseApplication.getInstance(), uri2, map);
                            // Both flags record whether this play used HTTP DNS, and both are
                            // written only when the rewritten source was actually set.
                            LegacyPlayerFlags.enabled = isFromHttpDns;
                            DnsManager.getInstance().setUrlPending(playUrl, isFromHttpDns);
                            dataSourceSet = true;
                        }
                    }
                }
            }
            // Setting off, no usable host, loopback, no address, or IPv6 all land here, so the
            // player gets exactly one data source unless setDataSource throws.
            if (!dataSourceSet) {
                player.setDataSource(playUrl);
            }
            return result;
        }
    }

    private String buildPlayUrl(IMediaPlayer player, String url) {
        if (PatchProxy.isSupport(new Object[]{player, url}, this, changeQuickRedirect, false, 27801, new Class[]{IMediaPlayer.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{player, url}, this, changeQuickRedirect, false, 27801, new Class[]{IMediaPlayer.class, String.class}, String.class);
        } else if (AppData.getInstance().getAbSettings().isUseNewVideoPlayURL() && url != null && isSupportedPlayer(player)) {
            boolean match = false;
            int i = 0;
            while (true) {
                if (i >= defaultHosts.length) {
                    break;
                } else if (url.contains(defaultHosts[i])) {
                    match = true;
                    break;
                } else {
                    i++;
                }
            }
            if (match) {
                return url + (url.indexOf('?') >= 0 ? "&" : "?") + "from=app";
            }
            return url;
        } else {
            return url;
        }
    }

    private boolean isSupportedPlayer(IMediaPlayer player) {
        return (player instanceof IjkMediaPlayer) || (player instanceof TTMediaPlayerWrapper);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 27802, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 27802, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            // a host failed to resolve through local DNS
            case 572:
                // A message whose obj is not a String is ignored.
                if (msg.obj instanceof String) {
                    onLocalResolveFail((String) msg.obj);
                    return;
                }
                return;
            // local DNS pre-resolving finished
            case 573:
                // Clearing the guard lets the next network change start a new local
                // pre-resolution.
                this.preResolving = false;
                return;
            default:
                return;
        }
    }

    private void onLocalResolveFail(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 27803, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 27803, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.d("ss_video", "host=" + host + " lcoal resolve fail");
        // Marks the host as failed in DnsManager's host cache. This is a no-op while that cache is
        // unset.
        DnsManager.getInstance().updateHostRecord(host, true);
    }

    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27804, new Class[0], Void.TYPE);
            return;
        }
        Context context = NewMediaAppBase.getAppContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A registration failure is swallowed, so pre-resolution then never runs, but
        // resolvePlayUrl still works.
        try {
            context.registerReceiver(this.networkReceiver, filter);
        } catch (Exception e) {
        }
    }

    private List<InetAddress> resolveHttpDns(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 27805, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 27805, new Class[]{String.class}, List.class);
        } else if (TextUtils.isEmpty(host)) {
            return null;
        } else {
            try {
                HttpDnsClient dnsClient;
                // The lock ensures concurrent first calls build only one client. The lookup runs
                // after the lock is released, so lookups for different hosts are not serialized.
                synchronized (this) {
                    if (this.httpDnsClient == null) {
                        this.httpDnsClient = HttpDnsFactory.create(NewMediaAppBase.getAppContext(), "YOUR_HTTPDNS_ACCOUNT_ID", 300, TtnetConfig.getInstance(NewMediaAppBase.getAppContext()).getHttpDnsOption());
                        // Caching is turned on. preResolveHttpDns discards its lookup results, so
                        // any effect it has comes through this client's cache.
                        this.httpDnsClient.setCacheEnabled(true);
                        // Debug mode follows Logger.debug only when the client is created.
                        if (Logger.debug()) {
                            this.httpDnsClient.setDebug(true);
                        }
                    }
                    dnsClient = this.httpDnsClient;
                }
                // If the factory returned null, the field stays null and creation is tried again
                // on the next call.
                if (dnsClient == null) {
                    return null;
                }
                List<InetAddress> inetAddrs = dnsClient.lookup(host);
                if (inetAddrs == null) {
                    inetAddrs = null;
                } else if (inetAddrs.size() <= 0) {
                    inetAddrs = null;
                }
                return inetAddrs;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return null;
            }
        }
    }

    final void preResolveHttpDns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27806, new Class[0], Void.TYPE);
            return;
        }
        try {
            Logger.d("ss_video", "pre resolve inet address from http dns");
            // Called directly from NetworkChangeReceiver.onReceive, so these lookups run one host
            // after another on the thread delivering the broadcast, and their results are dropped.
            for (String host : localHosts) {
                resolveHttpDns(host);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    final void preResolveLocalDns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27807, new Class[0], Void.TYPE);
        } else if (!this.preResolving) {
            this.preResolving = true;
            new LocalResolveTask().execute();
        }
    }

    private InetAddress resolveLocal(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 27808, new Class[]{String.class}, InetAddress.class)) {
            return (InetAddress) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 27808, new Class[]{String.class}, InetAddress.class);
        }
        InetAddress address = null;
        try {
            // getByName blocks on the system resolver. Any Exception, such as an unknown host,
            // returns null instead of propagating, which callers treat as a failed lookup.
            return InetAddress.getByName(host);
        } catch (Exception e) {
            return address;
        }
    }

    /**
     * Inner class, so it can call resolveLocal and post to the resolver's handler for the fixed
     * host list.
     */
    private class LocalResolveTask extends BackgroundTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27810, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27810, new Class[0], Void.TYPE);
                return;
            }
            Logger.d("ss_video", "pre resolve inet address from local dns");
            for (String host : DnsResolver.localHosts) {
                // Each failing host posts its own 572 message carrying the host; successful
                // lookups send nothing.
                if (DnsResolver.this.resolveLocal(host) == null) {
                    Message msg = Message.obtain();
                    msg.what = 572;
                    msg.obj = host;
                    DnsResolver.this.handler.sendMessage(msg);
                }
            }
            // Sent last, after every failure message. The handler delivers messages in order, so
            // all failures are reported before preResolving is cleared.
            DnsResolver.this.handler.sendEmptyMessage(573);
        }
    }
}
