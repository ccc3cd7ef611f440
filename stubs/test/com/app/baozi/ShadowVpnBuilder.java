/* Stand-in for the device's VPN interface (android.net.VpnService.Builder.establish and the
 * address parsing before it), a host feature that Robolectric lacks: its real Builder cannot run
 * on the JVM (InetAddress.parseNumericAddress is missing). This Robolectric shadow keeps what the
 * code sets (MTU, addresses, routes, allowed and disallowed apps, DNS servers, session, configure
 * intent) and establish() hands back a working read/write ParcelFileDescriptor on a temporary
 * file standing for the tun device. Test classpath only: register it with @Config(shadows=...). */
package com.app.baozi;

import android.app.PendingIntent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    /** The builder whose interface was established last (null before any). */
    public static volatile ShadowVpnBuilder established;

    @RealObject
    private VpnService.Builder real;

    public int mtu;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> allowedApps = new ArrayList<>();
    public final List<String> disallowedApps = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public String session;
    public PendingIntent configureIntent;
    public ParcelFileDescriptor fd;

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        this.mtu = mtu;
        return real;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        // No check here; the real Builder throws IllegalArgumentException for a bad address or
        // prefix.
        addresses.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        allowedApps.add(packageName);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        disallowedApps.add(packageName);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return real;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        this.session = session;
        return real;
    }

    @Implementation
    protected VpnService.Builder setConfigureIntent(PendingIntent intent) {
        this.configureIntent = intent;
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Always succeeds; the real establish() returns null when the app is not prepared.
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        fd = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        established = this;
        return fd;
    }
}
