/*
 * Keeps a long-lived TCP connection to a sync server, sending gzip-compressed JSON requests and
 * passing decoded sync definitions to SyncService.consume. start launches a daemon thread running
 * syncRunner. That thread writes a request, blocks on the length-prefixed reply, decodes and
 * dispatches it, sleeps one second and repeats. start also schedules a timer that sends heartbeat
 * frames while a reply is overdue. Both threads share the socket and stream fields, lastPushTime
 * and waitingSyncBack. Frame writes go through synchronized methods, and failures in either thread
 * lead to reconnect, which closes everything and reopens the socket until it succeeds or stop
 * clears isRunning.
 */
package com.fentafen.Service.fun;

import android.content.Context;
import android.text.TextUtils;

import cn.garravan.pospal.sync.SyncDefinition;
import cn.garravan.pospal.sync.SyncDefinitionItem;
import cn.garravan.pospal.sync.SyncService;

import com.google.gson.Gson;
import com.fentafen.Service.IServiceFun;
import com.fentafen.common.Constants;
import com.fentafen.common.D;
import com.fentafen.datebase.TableProduct;
import com.fentafen.datebase.TableSync;
import com.fentafen.http.JsonData;
import com.fentafen.http.util.NetUtil;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.ManagerNet;
import com.fentafen.manager.RamStatic;
import com.fentafen.mo.SocketSync;
import com.fentafen.mo.sdk.SdkSync;
import com.fentafen.util.ByteUtil;
import com.fentafen.util.DatetimeUtil;
import com.fentafen.util.GsonUtil;
import com.fentafen.util.SystemUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncFun implements IServiceFun {

    /**
     * Server host and port. Both are read each time a socket is opened, in syncRunner and in
     * reconnect, so a change applies on the next connection.
     */
    public static String SOCKET_DOMAIN;
public static int SOCKET_PORT = 9605;

    /**
     * Method names sent in the request. TYPE_QUERY is used for at most the first request of an
     * instance, after which writeSyncData switches to TYPE_ACCEPT.
     */
    public static final String TYPE_QUERY = "queryNotification";
    public static final String TYPE_ACCEPT = "acceptNotification";

    /**
     * msgType values in a reply's result object that are kept away from handleNormalMsg. Any other
     * msgType is decoded as sync data.
     */
    public static final String MSG_TYPE_WEB_ORDER = "NewPendingWebOrder";
    public static final String MSG_TYPE_UPLOAD_DB = "UploadClientEnv"; // 通知上传数据库标识

    public static final String ACTION_PLU_CHANGE = "cn.pospal.www.plu"; // 产品数据改变
    public static final String ACTION_TAGS_CHANGE = "cn.pospal.www.tags"; // 标签改变
    public static final String ACTION_SOCKET_ORDER = "cn.pospal.www.socketOrder"; // web订单

    /**
     * Upper bound on a reply body, 10 * 1024 * 1024 = 10,485,760 bytes. Larger bodies are skipped
     * without allocating a buffer.
     */
    private static final int MAX_SYNC_LEN = 10 * 1024 * 1024; // 同步最大长度(10m)
    /**
     * Count of closely spaced empty reads after which the loop forces a reconnect.
     */
    private static final int MAX_OVERFLOW_CNT = 20; // 连续超时的最大次数

    private Context context;
    private TableSync table_Sync;
    private TableProduct tableProduct;
    private boolean isRunning = true;
    /**
     * True from the moment a request is written until its length prefix arrives. The heartbeat
     * timer sends heartbeats only while this is set.
     */
    private boolean waitingSyncBack = true;
    /**
     * Time in ms of the last write or read on the socket. The heartbeat timer compares it against
     * a 30 s threshold.
     */
    private long lastPushTime = 0;
    private Timer timer;
    private Socket socket;
    private OutputStream outStream;
    private InputStream inputStream;
    private DataInputStream dataInputStream;
    private Thread syncThread;
    private SocketSync socketSync; // 用socket同步时,当自身被拉起后,同步方法应该是queryNotification
    /**
     * Request object serialized as the message body. Its method follows syncType, and its datetime
     * is refreshed before every send.
     */
    private final Gson gson = GsonUtil.getInstance(); // 解析json

    private int overflowCnt = 0; // 超时的计数器
    /**
     * Time of the last counted empty read, or 0 right after the counter was reset.
     */
    private long lastOverflowTime = 0;
    private final static int TIME_CHECK = 5 * 1000;
    /**
     * A gap in ms between empty reads of at least this much resets the counter instead of
     * increasing it.
     */
    private static final int OVERFLOW_TIME = 2000;

    private String syncType = TYPE_ACCEPT;


    /**
     * Prepares the request object with the given method. Nothing connects until start.
     */
    public SyncFun(Context context, String syncType) {

        this.context = context;
        this.syncType = syncType;
        table_Sync = TableSync.getInstance();
        tableProduct = TableProduct.getInstance();
        socketSync = new SocketSync();
        socketSync.setMethod(syncType);
    }

    public SyncFun(Context context) {
        this(context, TYPE_ACCEPT);
    }

    /**
     * The connection is made on the daemon thread, so start returns at once. The timer's first
     * check comes 15 s after this call.
     */
    @Override
    public void start() {
        D.out("XXXX SOCKET_DOMAIN = " + SOCKET_DOMAIN);
        D.out("XXXX SOCKET_PORT = " + SOCKET_PORT);
        syncThread = new Thread(syncRunner);
        syncThread.setDaemon(true);
        syncThread.start();
        syncHeartbeat();
    }

    /**
     * Clearing isRunning ends both the reading loop and any reconnect loop. Closing the socket
     * from this thread makes a read blocked in syncRunner throw, so that thread leaves its loop
     * instead of waiting out the one-hour read timeout.
     */
    @Override
    public void stop() {
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        closeSync();
        D.out("SyncFun stop");
    }

    Runnable syncRunner = new Runnable() {
        @Override
        public void run() {
            // The socket is opened here only on the first run. If that fails, reconnect blocks
            // until a connection is made or the instance is stopped.
            if (socket == null) {
                try {
                    socket = new Socket(SOCKET_DOMAIN, SOCKET_PORT);
                    socket.setKeepAlive(true);
                    // Reads block for up to one hour (3,600,000 ms). A timeout throws
                    // SocketTimeoutException, which the generic catch turns into a reconnect.
                    socket.setSoTimeout(60 * 60 * 1000);
                    outStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                    dataInputStream = new DataInputStream(inputStream);
                } catch (Exception e) {
                    D.out(e);
                    reconnect();
                }
            }

            while (isRunning) {
                D.out("SyncFun isRunning");
                try {
                    // Every round sends a fresh request before waiting, carrying the datetime
                    // taken from ManagerData.getLastPushTime.
                    writeSyncData();
                    lastPushTime = System.currentTimeMillis();
                    waitingSyncBack = true;
                    D.out("DDDDD push data write!");
                    // 只定义4个字节,数据长度
                    byte[] messageLenBytes = new byte[4];
                    // 定义读取的长度,开始读取长度其实是长度的值
                    int readLen = dataInputStream.read(messageLenBytes, 0, 4);
                    // A single read may return only part of the length prefix, e.g. 2 bytes, and
                    // readFully then waits for the other 2. A return of 0 or -1 leaves readLen at
                    // that value and falls to the empty-read branch.
                    if (readLen > 0 && readLen < 4) {
                        // 长度的4个字节分几次到达时读完其余字节
                        dataInputStream.readFully(messageLenBytes, readLen, 4 - readLen);
                        readLen = 4;
                    }
                    lastPushTime = System.currentTimeMillis();
                    waitingSyncBack = false;
                    D.out("DDDDD readLen = " + readLen);

                    if (readLen == 4) {
                        overflowCnt = 0;
                        // The length field counts the 4-byte sequence number plus the body, the
                        // same frame layout writeSyncData builds. A value of 104 means a sequence
                        // number followed by a 100-byte gzip body.
                        int dataLength = ByteUtil.parseBytesToInt32(messageLenBytes);
                        byte[] snArray = new byte[4];
                        int msgLength = dataLength - 4;
                        D.out("DDDD push msgLength = " + msgLength);

                        // 读取4个字节
                        int len = 0;
                        // The reply's sequence number is read and discarded. Partial reads are
                        // summed until all 4 bytes are in.
                        while (len != 4) {
                            len += dataInputStream.read(snArray, len, 4 - len);
                        }

                        // A length field of exactly 4 gives msgLength 0 and the frame is ignored.
                        // An oversized body is skipped so the next round starts at the following
                        // frame.
                        if (msgLength == 0 || msgLength > MAX_SYNC_LEN) {
                            // 数据长度为0或者大于限制的最大同步长度时,文件为脏文件,不处理
                            D.out("XXXX msgLength = " + msgLength);
                            if (msgLength > MAX_SYNC_LEN) {
                                dataInputStream.skipBytes(msgLength);
                            }
                            continue;
                        }

                        D.out("DDDD dataInputStream = " + dataInputStream.available());
                        D.out("DDDD unGzipFromStream start");
                        // A length field below 4 gives a negative msgLength, so this allocation
                        // throws and the outer catch reconnects.
                        byte[] temp = new byte[msgLength];
                        byte[] result = new byte[0];
                        int size, count = 0;
                        // Reads chunks until msgLength bytes are gathered or a read returns 0 or
                        // -1, appending each chunk to result. For msgLength 100 arriving as 60
                        // then 40, the second read asks for 100 - 60 = 40 bytes.
                        while ((size = dataInputStream.read(temp, 0, msgLength - count)) > 0) {
                            D.out("read start");
                            byte[] readBytes = new byte[size];
                            System.arraycopy(temp, 0, readBytes, 0, size);
                            result = SystemUtil.mergeArray(result, readBytes);
                            count += size;
                            if (count == msgLength) {
                                break;
                            }
                        }

                        // The body is gzip data, and unGZip yields the reply's JSON text.
                        String data = NetUtil.unGZip(result);
                        D.out("DDDD push data = " + data);

                        if (data != null && data.length() > 0) {
                            JsonData jsonData = new JsonData(data);

                            if (jsonData != null) {

                                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                                    JSONObject resultJ = jsonData.getJsonData().optJSONObject("result");
                                    D.out("DDDDDD resultJ = " + resultJ);
                                    if (resultJ != null) {

                                        // nextQueryTime from the server, or the current time when
                                        // it is absent, is stored through
                                        // ManagerData.saveLastPushTime. writeSyncData sets each
                                        // request's datetime from ManagerData.getLastPushTime.
                                        String lastPushDatetime = resultJ.optString("nextQueryTime", DatetimeUtil.getDateTimeStr());
                                        ManagerData.saveLastPushTime(lastPushDatetime);

                                        // Replies whose result has no json value, or a null one,
                                        // only update the saved time.
                                        if (!resultJ.isNull("json")) {
                                            String msgType = resultJ.optString("msgType");

                                            if (msgType.equals(MSG_TYPE_WEB_ORDER)) {
                                            } else if (msgType.equals(MSG_TYPE_UPLOAD_DB)) {

                                                String jsonStr = resultJ.optString("json");
                                                if (!TextUtils.isEmpty(jsonStr)) {
                                                    JSONObject json = null;
                                                    try {
                                                        json = new JSONObject(jsonStr);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    D.out("json = " + json);
                                                    if (json != null) {
                                                        int uploadDb = json.optInt("uploadDb", 0);

                                                        if (uploadDb == 1) {
                                                        }
                                                    }
                                                }
                                            } else {
                                                handleNormalMsg(resultJ);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // 未读到长度
                        D.out("DDDDD return null");
                        // Reached when the read returned 0 or -1, for example after the server
                        // closed the stream.
                        long currentTime = System.currentTimeMillis();
                        // The first empty read always counts because lastOverflowTime is 0. Each
                        // later empty read that comes less than 2 s after the previous counted one
                        // adds 1, and 20 such reads in a row reach MAX_OVERFLOW_CNT. A gap of 2 s
                        // or more zeroes the count without counting the current read.
                        if (lastOverflowTime != 0 && currentTime - lastOverflowTime >= OVERFLOW_TIME) {
                            // 如果两次超时间隔不小于2s,计数器清0
                            overflowCnt = 0;
                            lastOverflowTime = 0;
                        } else {
                            // 累积次数增加
                            overflowCnt += 1;
                            lastOverflowTime = currentTime;
                        }
                    }

                    D.out("DDDDD overflowCnt = " + overflowCnt);
                    // Throwing sends control to the generic catch, which closes the socket and
                    // reconnects. The counter is zeroed first so the new connection starts fresh.
                    if (overflowCnt == MAX_OVERFLOW_CNT) {
                        overflowCnt = 0;
                        throw new Exception("井喷异常");
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (SocketException e) {
                    waitingSyncBack = false;
                    D.out(e);
                    reconnect();
                } catch (Exception e) {
                    waitingSyncBack = false;
                    D.out(e);
                    reconnect();
                } catch (OutOfMemoryError e) {
                    waitingSyncBack = false;
                    D.out(e);
                    reconnect();
                }
            }
            // Runs once the loop ends after stop. closeSync skips any field that is already null.
            closeSync();
            D.out("SyncFun stop !!!!");
        }

        private void handleNormalMsg(JSONObject resultJ) {
            // The json field holds a second JSON document as a string. Gson maps it to SdkSync,
            // whose type number decides what syncData does.
            String syncStr = resultJ.optString("json");
            D.out("DDDDDD syncStr = " + syncStr);
            SdkSync sdkSync = gson.fromJson(syncStr, SdkSync.class);
            syncData(sdkSync);
        }
    };

    /**
     * 向server发送同步建立请求
     */
    private synchronized void writeSyncData() throws Exception {
        // synchronized with writeHeartBeatData, so a heartbeat frame cannot be written between the
        // parts of a request frame.
        socketSync.getParameter().setDatetime(ManagerData.getLastPushTime());
        String messageBody = GsonUtil.getInstance().toJson(socketSync);
        D.out("DDDDD push messageBody = " + messageBody);
        // The body is UTF-8 JSON compressed with gzip. The frame is a 4-byte length equal to body
        // size + 4, a fixed 4-byte sequence number, then the body. A 200-byte compressed body goes
        // out as 4 + 4 + 200 bytes with 204 in the length field.
        byte[] msgBodyArray = NetUtil.gzip(messageBody.getBytes("UTF-8"));
        int sn = 2116028417;

        // 写入内容的总长度
        outStream.write(ByteUtil.getBytes(msgBodyArray.length + 4));
        // 写入序列号
        outStream.write(ByteUtil.getBytes(sn));
        // 写入数据
        outStream.write(msgBodyArray);
        outStream.flush();

        // This runs only after a successful flush, so at most the first request of this instance
        // carries TYPE_QUERY.
        if (syncType.equals(TYPE_QUERY)) {
            // 拉取一次后转为acceptNotification
            socketSync.setMethod(TYPE_ACCEPT);
            syncType = TYPE_ACCEPT;
        }
    }

    private synchronized void writeHeartBeatData() {
        // Skips the heartbeat when stopped, or while no socket is open, e.g. after closeSync has
        // nulled it during a reconnect.
        if (!isRunning || socket == null || socket.isClosed()) return;
        try {
            D.out("writeHeartBeatData start");
            // A heartbeat is just a 4-byte length of 0, with no sequence number or body.
            OutputStream outStream = socket.getOutputStream();
            // 源内容的总长度
            outStream.write(ByteUtil.getBytes(0));
            outStream.flush();
            D.out("writeHeartBeatData end");
            lastPushTime = System.currentTimeMillis();
        } catch (IOException e) {
            D.out(e);
            // reconnect runs on the timer thread here while this method's lock is held, so
            // writeSyncData on the reading thread waits until it returns. If a reconnect is
            // already under way, the call returns at once.
            reconnect();
        }
    }

    /**
     * 定时校验心跳
     */
    private void syncHeartbeat() {
        D.out("prepareHeartbeat");
        // Daemon timer, so it does not keep the process alive. The first run is after 15 s, then
        // one every 15 s.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                D.out("syncHeartbeat waitingSyncBack = " + waitingSyncBack);
                // A heartbeat goes out only when more than 30 s have passed since the last socket
                // activity and a reply is still awaited. Otherwise the stamp is moved forward, so
                // no heartbeat is sent while the loop is between rounds.
                if (System.currentTimeMillis() - lastPushTime > 30 * 1000) {
                    if (waitingSyncBack) {
                        writeHeartBeatData();
                    } else {
                        lastPushTime = System.currentTimeMillis();
                    }
                }
            }
        };

        timer.schedule(task, 15 * 1000, 15 * 1000);
    }

    /**
     * 服务器传来的同步数据转本地数据库
     *
     * @param sdkSync ：服务器传来的数据
     */
    private synchronized void syncData(SdkSync sdkSync) {
        // Only sync type number 140 is handled. Any other type number matches no case and is
        // ignored.
        D.out("XXXXXXX sdkSync.getSyncTypeNumber() = " + sdkSync.getSyncTypeNumber());
        String jsonStr = sdkSync.getJson();
        switch (sdkSync.getSyncTypeNumber()) {
            // 同步更新
            case 140:
                SyncDefinition syncDefinition = gson.fromJson(jsonStr, SyncDefinition.class);
                D.out("XXXXXXXXX syncDefinition = " + jsonStr);
                try {
                    // The definition is consumed before its items are scanned, so refresh messages
                    // are sent only if consume did not throw.
                    SyncService.consume(syncDefinition);

                    for (SyncDefinitionItem syncDefinitionItem : syncDefinition.getSyncDefinitionItems()) {
                        String entityName = syncDefinitionItem.getEntityName();
                        D.out("entityName = " + entityName);

                        // Entity names match case-insensitively. One HANDLER_REFRESH_PRODUCT
                        // message is sent per matching item, so a definition with a product item
                        // and a category item sends two.
                        if (entityName.equalsIgnoreCase("SyncProducerProduct")
                                || entityName.equalsIgnoreCase("SyncProduct")
                                || entityName.equalsIgnoreCase("SyncCategory")) {

                            // When mainHandler is null, no refresh is requested.
                            if (RamStatic.mainHandler != null) {
                                RamStatic.mainHandler.sendEmptyMessage(Constants.HANDLER_REFRESH_PRODUCT);
                            }

                        }
                    }

                } catch (Exception e) {
                    // Failures are printed and dropped, and the reading loop goes on with its next
                    // round.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 关闭同步
     */
    private void closeSync() {
        // isClosing keeps a second call from repeating the closes while one is in progress.
        if (isClosing) return;
        isClosing = true;

        // The streams are closed before the socket, and every field is set to null, so
        // writeHeartBeatData sees no socket until reconnect opens a new one.
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outStream = null;
        }

        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataInputStream = null;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }

        if (socket != null) {
            if (!socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            socket = null;
        }

        isClosing = false;
    }

    private boolean isClosing = false;
    /**
     * Set on entry to reconnect and cleared on exit, so overlapping calls from the reading thread
     * and the timer thread do not both open sockets.
     */
    private boolean isReConnectting = false;

    /**
     * 重新连接服务器
     */
    private void reconnect() {
        // 当正在重连时,不需要再次执行
        if (isReConnectting) return;

        isReConnectting = true;
        closeSync(); // 关闭同步
        // Loops until a socket opens or stop clears isRunning. Each attempt waits 5 s first, and
        // when ManagerNet reports no network the loop only sleeps 5 s and checks again.
        while (isRunning) {
            // 只有当网络可用时,才能重连
            if (ManagerNet.isNetAlive()) {
                try {
                    D.out("DDDDDD reconnect");
                    Thread.sleep(5000);
                    // A failed connect throws before any field after socket is set, and the catch
                    // logs and retries on the next pass.
                    socket = new Socket(SOCKET_DOMAIN, SOCKET_PORT);
                    socket.setKeepAlive(true);
                    socket.setSoTimeout(60 * 60 * 1000);
                    D.out("reconnect successfully!");
                    outStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                    dataInputStream = new DataInputStream(inputStream);
                    isReConnectting = false;
                    return;
                } catch (Exception e) {
                    D.out("reconnect error!");
                    D.out(e);
                }
            } else {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after stop, with the socket and streams left null.
        isReConnectting = false;
    }
}
