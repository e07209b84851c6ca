/*
 * Sends one text command per connection to a configured server and hands back a parsed reply. All
 * work runs serially on a dedicated HandlerThread. Each request connects, writes one line, reads
 * until the server closes the stream or the read times out, trims the reply, parses it as JSON and
 * closes the socket. initClient must set the address first. Callbacks run on the socket thread,
 * not the main thread.
 */
package com.taldatec.s23x.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.taldatec.s23x.bean.net.BaseResponse;
import com.taldatec.s23x.bean.net.BaseResponseTypeImpl;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketClient {
    /**
     * Created eagerly, so its handler thread starts on first use of the class and is never stopped
     * here.
     */
    private static final SocketClient SOCKET_MANAGER = new SocketClient();
    private Handler socketHandler;
    private String serverIp;
    private int port;
    private Socket socket;
    private BufferedReader in;
    private PrintWriter printWriter;
    private boolean initSuccess ;

    private SocketClient(){
        HandlerThread handlerThread = new HandlerThread("SocketHandlerThread");
        handlerThread.start();
        socketHandler = new Handler(handlerThread.getLooper());
    }

    public static SocketClient getInstance(){
        return SOCKET_MANAGER;
    }

    public void initClient(String ip,int port){
        this.serverIp = ip;
        this.port = port;
        this.initSuccess = false;
    }

    public <T extends CommandResponse> void sendMessage(String msg, Class<T> clazz,SocketCallback<T> socketCallback){
        // Requests are dropped silently until initClient has set a usable address and a nonzero
        // port.
        if (TextUtils.isEmpty(this.serverIp) || TextUtils.equals("0.0.0.0",this.serverIp) || port == 0){
            return;
        }
        Log.e("S23X", "sendMessage:" + msg);
        socketHandler.post(() -> {
            try {
                // initSuccess is true only from the start of initSocket until it finishes, or
                // until closeSocket or initClient resets it. While it is set, a request is
                // skipped.
                if (initSuccess) return;
                initSocket();
                printWriter.println(msg);
                StringBuilder builder = new StringBuilder();
                String line = null;
                // Reads until the server closes the stream; the 5 s timeout throws if it stays
                // open, and the socket is then closed below.
                while ((line = in.readLine()) != null){
                    builder.append(line);
                }
                String serverMsg = builder.toString();
                // 截断到第一个双空字符处
                int index = serverMsg.indexOf(new String(new char[]{ '\0', '\0' }));
                // For example, the text OK followed by three NUL characters is cut to OK. Without
                // a double NUL the whole text is kept.
                if (index != -1){
                    serverMsg = serverMsg.substring(0,index);
                }

                Log.e("socket","receive:" + serverMsg);
                if (socketCallback != null){
                    parseReceiveMsg(serverMsg,clazz,socketCallback);
                }
                closeSocket();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    closeSocket();
                } catch (IOException ignored) {
                }
            }
        });

    }

    /**
     * A connect failure fails this request: sendMessage's catch logs it and closes up, and the next
     * request connects again.
     */
    private void initSocket() throws IOException {
        initSuccess = true;
        socket = new Socket(serverIp,port);
        socket.setSoTimeout(5000);
        // autoFlush makes println send the command at once instead of leaving it in the buffer.
        printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8")),true);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
        initSuccess = false;
    }

    private void closeSocket() throws IOException {
        if (socket != null){
            socket.close();
            socket = null;
        }
        initSuccess = false;
    }

    public <T extends CommandResponse> void parseReceiveMsg(String msg, Class<T> clazz,SocketCallback<T> socketCallback){
        if (TextUtils.isEmpty(msg)) {
            return;
        }
       Gson gson = new Gson();
        try {
            // A malformed reply, or one whose data is missing (getCode then throws), is only
            // logged, and the callback is not called.
            BaseResponse<T> response = gson.fromJson(msg, new BaseResponseTypeImpl(clazz));
            T data = response.getData();
            int result = data.getCode();
            if (socketCallback != null){
                socketCallback.onCommandResult(result,data);
            }
        }catch (Exception e){
            Log.e("SocketClient","parseReceiveMsg:" + e.getMessage());
        }
    }

    public interface SocketCallback<T extends CommandResponse> {
        void onCommandResult(int result,T data);
    }
}
