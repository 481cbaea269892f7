/*
 * Chooses, for each app key, which of a list of candidate hosts answers an HTTP HEAD fastest, and
 * keeps that choice current. getFastest answers from a cache when it has seen the same host list
 * before; otherwise it starts one thread per host and takes the first one to succeed. A daemon
 * thread started in the static initializer re-times every registered key's hosts at a configurable
 * interval, rewrites the cache and passes the new choice to each registered CallBack. All state is
 * held in static concurrent maps shared by callers and that thread. initProxy must run before the
 * first getFastest, because the shared client reads its proxy on every request.
 */
package com.gexin.rp.sdk.http.utils;

import com.gexin.rp.sdk.base.uitls.StackTraceUtil;
import com.gexin.rp.sdk.http.GtHttpProxy;
import com.gexin.rp.sdk.http.client.GtHttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 用于开发者检测push地址所在ip到本机的延时，选择延时最短的域名作为访问push地址使用。
 */
public class ApiUrlRespectUtils {

    private static final Logger logger = Logger.getLogger(ApiUrlRespectUtils.class.getName());

    /**
     * Holds the host list last passed to getFastest for each app key. The background thread
     * iterates over these keys.
     */
    private static Map<String, List<String>> appKeyAndHost = new ConcurrentHashMap<String, List<String>>();
    /**
     * Holds the current fastest host for each app key. Both getFastest and cycleTest write it.
     */
    private static Map<String, String> appkeyAndFasterHost = new ConcurrentHashMap<String, String>();
    /**
     * A try count of 1 makes each HEAD probe a single attempt, so one failure marks a host as
     * failed for that measurement.
     */
    private final static GtHttpClient client = new GtHttpClient(
            GTConfig.getHttpConnectionTimeOut(), GTConfig.getHttpSoTimeOut(),
            1);

    /**
     * Each value set is backed by a ConcurrentHashMap, so cycleTest can iterate it while
     * getFastest adds callbacks.
     */
    private static ConcurrentHashMap<String, Set<CallBack>> appKeyCallBack = new ConcurrentHashMap<String, Set<CallBack>>();

    /**
     * This flag is read once, at class load.
     */
    private static boolean isLog = GTConfig.isLogFromGetFastestHost();

    static {
        final Thread cycleThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop never ends. The thread is a daemon, so it does not keep the JVM alive.
                // A failing round is logged and the finally block still sleeps, so errors do not
                // turn this into a busy loop.
                while (true) {
                    try {
                        cycleTest();
                    } catch (Exception e) {
                        if (isLog) {
                            logger.log(Level.WARNING, "cycleTest Error", e);
                        }
                    } finally {
                        try {
                            // The interval is read again from system properties every round; it
                            // defaults to 300000 ms.
                            Thread.sleep(GTConfig.getHttpInspectInterval());
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }, "cycleTestThread");
        cycleThread.setDaemon(true);
        cycleThread.start();
    }

    private static void cycleTest() {
        // Caching times for a single round means a host shared by several app keys is probed only
        // once per round.
        Map<String, Long> hostResponseTimeCache = new HashMap<String, Long>();

        Set<String> appKeySet = appKeyAndHost.keySet();
        for (String appKey : appKeySet) {
            long min = Long.MAX_VALUE;
            String fastestHost = null;
            List<String> hosts = appKeyAndHost.get(appKey);
            for (String host : hosts) {
                long responseTime;
                if (hostResponseTimeCache.containsKey(host)) {
                    responseTime = hostResponseTimeCache.get(host);
                } else {
                    responseTime = getResponseTime(host);
                    hostResponseTimeCache.put(host, responseTime);
                }

                // Because the test is "<=", ties go to the later host. If every probe fails, all
                // times are Long.MAX_VALUE and the last host wins. Example: hosts a, b, c timed at
                // 40, MAX, 40 pick c.
                if (responseTime <= min) {
                    min = responseTime;
                    fastestHost = host;
                }
            }
            appkeyAndFasterHost.put(appKey, fastestHost);
            // Callbacks are told only after the cache holds the new host.
            Set<CallBack> callbackList = appKeyCallBack.get(appKey);
            if (callbackList != null) {
                for (CallBack callBack : callbackList) {
                    callBack.setFasterHost(fastestHost);
                }
            }
        }
    }

    /**
     * Times executeHead in wall-clock milliseconds. Any Throwable maps to Long.MAX_VALUE, so a
     * failed host never beats a reachable one.
     */
    private static long getResponseTime(String host) {
        long start, end, responseTime;
        try {
            start = System.currentTimeMillis();
            client.executeHead(host);
            end = System.currentTimeMillis();
            responseTime = end - start;
        } catch (Throwable e) {
            if (isLog) {
                logger.log(Level.WARNING, "cycle find faster host error: "
                        + StackTraceUtil.getStackTrace(e));
            }
            responseTime = Long.MAX_VALUE;
        }
        return responseTime;
    }

    /**
     * A cache hit needs a list equal, by List.equals, to the one stored for this key, meaning the
     * same hosts in the same order. Any other list reruns the race and replaces both stored
     * entries. The callback is registered on every call, cache hit or not.
     */
    public static String getFastest(String appKey, List<String> hosts,
                                    CallBack callBack) {
        if (hosts == null || hosts.size() == 0) {
            throw new IllegalArgumentException(
                    "Hosts cann't be null or size must greater than 0");
        }

        initCycleInspect(appKey, callBack);
        String fastest;

        if (appkeyAndFasterHost.containsKey(appKey)
                && hosts.equals(appKeyAndHost.get(appKey))) {
            fastest = appkeyAndFasterHost.get(appKey);
        } else {
            fastest = getFastestRealTime(hosts);
            appKeyAndHost.put(appKey, hosts);
            appkeyAndFasterHost.put(appKey, fastest);
        }

        return fastest;
    }

    private static String getFastestRealTime(List<String> hosts) {
        String fastest;
        if (hosts.isEmpty()) {
            throw new RuntimeException("can't get fastest host from empty list");
        } else if (hosts.size() == 1) {
            fastest = hosts.get(0);
        } else {
            final int length = hosts.size();
            final Object lock = new Object();
            // counter starts at the number of hosts and reaches zero once every probe thread has
            // finished. Empty entries are subtracted up front because they get no thread. flag
            // records that a winner exists.
            final AtomicInteger counter = new AtomicInteger(length);
            final AtomicBoolean flag = new AtomicBoolean(false);
            final StringBuffer fastestHost = new StringBuffer("");
            Thread[] threads = new Thread[length];

            for (int i = 0; i < length; i++) {
                final String host = hosts.get(i);
                if (host == null || "".equals(host)) {
                    counter.decrementAndGet();
                    continue;
                }

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            client.executeHead(host);

                            synchronized (lock) {
                                // compareAndSet lets only the first successful HEAD record its
                                // host. Later successes still notify but append nothing.
                                if (flag.compareAndSet(false, true)) {
                                    fastestHost.append(host);
                                }
                                lock.notifyAll();
                            }
                        } catch (Throwable e) {
                            if (isLog) {
                                logger.log(Level.WARNING,
                                        "find faster host error: "
                                                + StackTraceUtil
                                                .getStackTrace(e));
                            }
                        } finally {
                            // 该线程head成功或失败一定会执行到这里
                            synchronized (lock) {
                                // When no probe has succeeded, the last thread to finish wakes the
                                // waiting caller, so the caller does not sit out the full timeout.
                                if (counter.decrementAndGet() == 0
                                        && !flag.get()) {
                                    lock.notifyAll();
                                }
                            }
                        }
                    }
                }, "URL-Checker-" + i);

                t.setDaemon(true);
                t.setPriority(Thread.MAX_PRIORITY);
                threads[i] = t;
            }

            for (Thread t : threads) {
                // 空地址没有对应的检测线程
                if (t != null) {
                    t.start();
                }
            }

            synchronized (lock) {
                // 检测线程可能在此之前已全部结束，其通知已发出
                if (!flag.get() && counter.get() > 0) {
                    try {
                        // The caller waits at most 120000 ms. After waking or timing out, the
                        // result is whatever the buffer holds at that moment.
                        lock.wait(120000);
                    } catch (InterruptedException e) {
                    }
                }
            }

            // If no probe succeeded in time, the first host in the list is used. For example, if
            // both a and b fail, the result is a.
            if (fastestHost.length() == 0) {
                fastestHost.append(hosts.get(0));
            }

            if (isLog) {
                logger.log(Level.INFO, "find faster host : "
                        + fastestHost.toString());
            }

            fastest = fastestHost.toString();
        }

        return fastest;
    }

    /**
     * The method is synchronized, and putIfAbsent makes sure only one set is ever stored per key.
     * A losing put adopts the set already stored.
     */
    private static synchronized void initCycleInspect(String appKey,
                                                      CallBack callBack) {
        Set<CallBack> callbackList = appKeyCallBack.get(appKey);
        if (callbackList == null) {
            callbackList = Collections.newSetFromMap(new ConcurrentHashMap<CallBack, Boolean>());
            if (appKeyCallBack.putIfAbsent(appKey, callbackList) != null) {
                callbackList = appKeyCallBack.get(appKey);
            }
        }
        // A set ignores a callback that is already present by equals, so repeated getFastest calls
        // do not stack duplicates.
        callbackList.add(callBack);
    }

    /**
     * The proxy set here is used by both the real-time race and the background probes, because
     * they share one client.
     */
    public static void initProxy(GtHttpProxy proxy) {
        client.setProxy(proxy);
    }

}
