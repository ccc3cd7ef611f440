/* Stand-in for the accelerator's native packet proxy (org.yuelun.ylproxy, a JNI library that moves
 * the VPN interface's packets to the local tunnel end), which cannot be had. No packets are moved:
 * start blocks as the proxy loop would until stop() and then returns 0. */
package org.yuelun.ylproxy;

public class YuelunProxyJni {
    private static final Object lock = new Object();
    private static boolean running;
    /** A stop that came before its start (the caller may race them) ends that start at once. */
    private static boolean stopRequested;

    /** Blocks until stop(); 0 then, -1 (a VPN error) with no interface or address or while one runs. */
    public static int start(int tunFd, int mtu, String ip, String mask, String ip6, String socksTcp,
                            String socksUdp, String dns, int flags, int ipMode, int allowMode) {
        if (tunFd < 0 || ip == null || ip.isEmpty()) {
            return -1;
        }
        synchronized (lock) {
            if (running) {
                return -1;
            }
            running = true;
            try {
                while (!stopRequested) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                stopRequested = false;
                running = false;
            }
        }
        return 0;
    }

    public static void stop() {
        synchronized (lock) {
            stopRequested = true;
            lock.notifyAll();
        }
    }
}
