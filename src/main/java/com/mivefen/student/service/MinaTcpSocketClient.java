/*
 * Runs the TCP connection on MINA. Each connectedServer call stores the address and starts a new
 * thread whose run builds a fresh connector, waits for the connect attempt and reports the outcome
 * to the connected-server listener. Outgoing SocketModel objects become JSON strings written
 * through the codec filter, while a keep-alive filter exchanges fixed heartbeat strings on idle
 * sessions. Reconnecting repeats run, which first detaches and disposes the previous connector;
 * the connector and future fields are shared between the worker thread and callers of sendMessage.
 */
package com.mivefen.student.service;

import android.util.Log;

import com.google.gson.Gson;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinaTcpSocketClient extends SocketClientImpl implements Runnable {

    private IoSession session;

    private static final String LOGGER = MinaTcpSocketClient.class.getSimpleName();

    //心跳包消息
    private static final String HEARTBEATREQUEST = "0x11";    //心跳请求信息
    private final static String HEARTBEATRESPONSE = "0x12";    //心跳响应信息
    private static final int HEARTBEATRATE = 50;    //心跳频率秒
    private static final int IDELTIMEOUT = 60;        //闲置时间（秒）

    private static final Logger LOG = LoggerFactory.getLogger(MinaTcpSocketClient.class);

    public MinaTcpSocketClient(String mHost, int mPort) {
        super(mHost, mPort);
    }

    public MinaTcpSocketClient() {

    }

    @Override
    public void connectedServer(String mHost, int mPort) {
        setHost(mHost);
        setPort(mPort);
        // Each call starts a new thread, and run disposes any earlier connector, so calling this
        // again acts as a reconnect.
        new Thread(this).start();
    }

    public void connectedServer() {
        connectedServer(getHost(), getPort());
    }

    private IoConnector connector;

    @Override
    public void run() {
        if (connector != null) {
            // The old session's close must not start yet another reconnect.
            ((MinaClientHandler) connector.getHandler()).setDisConnectedListener(null);
            connector.dispose();
        }
        connector = new NioSocketConnector();
        connector.getSessionConfig().setReadBufferSize(1024);
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDELTIMEOUT);
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        // The codec is read from the base class on every run, so setProtocolCodecFactory takes
        // effect at the next connect.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(getmProtocolCodecFactory()));

        //心跳检测
        KeepAliveMessageFactoryImpl heartBeatFactory = new KeepAliveMessageFactoryImpl();
        // Acts on BOTH_IDLE events: on idle it writes getRequest's string, and it answers an
        // incoming request string with getResponse's instead of passing the heartbeat on.
        KeepAliveFilter heartBeat = new KeepAliveFilter(heartBeatFactory, IdleStatus.BOTH_IDLE);
        heartBeat.setForwardEvent(true);//设置是否forward到下一个filter
        heartBeat.setRequestInterval(HEARTBEATRATE);//当一个连接空闲的时候，继续发送请求信息的间隔
        connector.getFilterChain().addLast("heartbeat", heartBeat);

        MinaClientHandler handler = new MinaClientHandler();
        // Bridges the handler's close event to the base class's SocketDisConnectedListener, read
        // at closing time so a listener set later still applies.
        handler.setDisConnectedListener(new MinaClientHandler.DisConnectedListener() {
            @Override
            public void disConnectioned() {
                if (getSocketDisConnectedListener() != null) {
                    getSocketDisConnectedListener().socketDisConnected();
                }
            }
        });
        // The message listener is copied into the handler here, so it must be set before
        // connectedServer to affect this connection.
        if (getOnMessageReceivedListener() != null) {
            handler.setOnMessageReceivedListener(getOnMessageReceivedListener());
        }
        connector.setHandler(handler);
        future = connector.connect(new InetSocketAddress(getHost(), getPort()));
        future.awaitUninterruptibly();
        // awaitUninterruptibly blocks only this worker thread; the future is done by now, and MINA
        // notifies a listener added to a completed future at once, on this same thread.
        future.addListener(new IoFutureListener<ConnectFuture>() {
            @Override
            public void operationComplete(ConnectFuture connectFuture) {
                if (getConnectedServerListener() != null) {
                    if (connectFuture != null && connectFuture.isConnected()) {
                        getConnectedServerListener().onConnectedSuccess();
                    } else {
                        getConnectedServerListener().onConnectedFialed();
                    }
                }
            }
        });
    }

    ConnectFuture future;

    @Override
    public void sendMessage(SocketModel socketModel) {
        // Drops the message when no connect has run, the last attempt failed, or the model is
        // null.
        if (future == null || !future.isConnected() || socketModel == null) {
            Log.e(LOGGER, "Not connected...exiting");
            return;
        }
        session = future.getSession();
        String json = new Gson().toJson(socketModel);
        session.write(json);
    }

    @Override
    public void disconnectedServer() {
        if (connector != null) {
            connector.dispose();
        }
    }


    /**
     * Supplies and recognises the heartbeat strings; equals on the decoded message means they
     * match only when the codec yields these exact Strings.
     */
    private static class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

        // 实现isRequest方法，判断session收到的消息是否是心跳请求消息。
        @Override
        public boolean isRequest(IoSession session, Object message) {
            LOG.info("请求心跳包信息: " + message);
            return message.equals(HEARTBEATREQUEST);
        }

        // 检查当前收到的消息是否是心跳回应信息？
        public boolean isResponse(IoSession session, Object message) {
            //返回当前传过来的message是否与心跳检测的回应信息相同
            LOG.info("响应心跳包信息: " + message);
            return message.equals(HEARTBEATRESPONSE);
        }

        // 返回要发送的心跳请求信息。
        public Object getRequest(IoSession session) {
            LOG.info("请求预设信息: " + HEARTBEATREQUEST);
            return HEARTBEATREQUEST;
        }

        // 收到心跳请求时返回心跳回应信息。
        public Object getResponse(IoSession session, Object request) {
            LOG.info("响应预设信息: " + HEARTBEATRESPONSE);
            return HEARTBEATRESPONSE;
        }
    }
}
