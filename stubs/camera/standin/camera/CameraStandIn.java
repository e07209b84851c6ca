/*
 * Stand-in for the S23X camera, a device that is not rebuilt here: it lets the app's code run
 * against something that answers as the camera does, on loopback. Started in-process by the tests
 * and by the start, from the folder and values it is given:
 * - the command socket on port 1234: one JSON line in, one {"data": {"command", "code", "msg"}}
 *   reply out (followed by two NULs), then the connection is closed;
 * - HTTP on port 80 over the folder: GET / lists its files (503 while the folder is gone, as
 *   with the card out), GET /NAME sends one;
 * - a listener on port 8554, where the live stream's player connects.
 * Each command is answered from the state that earlier commands set.
 */
package standin.camera;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraStandIn {
    public static final int SOCKET_PORT = 1234;
    public static final int HTTP_PORT = 80;
    public static final int RTSP_PORT = 8554;
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_BAD_REQUEST = 400;
    private static final int CODE_FAILED = 500;

    private final File folder;
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private final Gson gson = new Gson();
    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger streamConnections = new AtomicInteger();
    private ServerSocket commandSocket;
    private ServerSocket rtspSocket;
    private HttpServer httpServer;

    // The camera's state.
    private String devModel;
    private String serialNo;
    private String appVersion;
    private String fwVersion;
    private String nmea;
    private int resolution = 1;
    private int bitrate = 4000;
    private int gopsize = 25;
    private int j59;
    private String time;
    private String wifiName;
    private String wifiPasswd;
    private boolean recording;
    private int pictures;

    public CameraStandIn(File folder, String devModel, String serialNo, String appVersion, String fwVersion) {
        this.folder = folder;
        this.devModel = devModel;
        this.serialNo = serialNo;
        this.appVersion = appVersion;
        this.fwVersion = fwVersion;
    }

    public void start() throws IOException {
        commandSocket = listen(SOCKET_PORT);
        rtspSocket = listen(RTSP_PORT);
        httpServer = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        httpServer.createContext("/", this::serveHttp);
        httpServer.start();
        accept(commandSocket, this::serveCommand);
        accept(rtspSocket, client -> streamConnections.incrementAndGet());
    }

    public void stop() throws IOException {
        commandSocket.close();
        rtspSocket.close();
        httpServer.stop(0);
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(loopback, port));
        return server;
    }

    private interface Client {
        void serve(Socket client) throws IOException;
    }

    private void accept(ServerSocket server, Client handler) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> {
                        try {
                            handler.serve(client);
                        } catch (IOException ignored) {
                            // The app went away; the next client is served as usual.
                        }
                    }, "camera-client").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "camera-port-" + server.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    private void serveCommand(Socket client) throws IOException {
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            out.write(answer(line) + "\0\0");
            out.flush();
        }
    }

    /** The reply to one command line, from the camera's state. */
    synchronized String answer(String line) {
        JsonObject command;
        try {
            command = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply(null, CODE_BAD_REQUEST, "can't parse the command");
        }
        received.add(command);
        String name = command.has("command") ? command.get("command").getAsString() : null;
        if (name == null) {
            return reply(null, CODE_BAD_REQUEST, "no command");
        }
        switch (name) {
            case "getDevInfo":
                Map<String, String> info = new LinkedHashMap<>();
                info.put("devModel", devModel);
                info.put("serialNo", serialNo);
                info.put("appVersion", appVersion);
                info.put("FWVersion", fwVersion);
                return reply(name, CODE_SUCCESS, info);
            case "getParm":
                return reply(name, CODE_SUCCESS, params());
            case "setParm":
                resolution = command.get("resolution").getAsInt();
                bitrate = command.get("bitrate").getAsInt();
                gopsize = command.get("gopsize").getAsInt();
                return reply(name, CODE_SUCCESS, params());
            case "setJ59":
                j59 = command.get("value").getAsInt();
                return reply(name, CODE_SUCCESS, j59);
            case "setTime":
                time = command.get("value").getAsString();
                return reply(name, CODE_SUCCESS, time);
            case "setWifi":
                wifiName = command.get("name").getAsString();
                wifiPasswd = command.get("passwd").getAsString();
                return reply(name, CODE_SUCCESS, wifiName);
            case "startRecord":
                if (recording) {
                    return reply(name, CODE_FAILED, "already recording");
                }
                recording = true;
                return reply(name, CODE_SUCCESS, "recording");
            case "stopRecord":
                if (!recording) {
                    return reply(name, CODE_FAILED, "not recording");
                }
                recording = false;
                return reply(name, CODE_SUCCESS, "stopped");
            case "capPicture":
                pictures++;
                return reply(name, CODE_SUCCESS, pictures);
            case "getGpsInfo":
                return nmea == null ? reply(name, CODE_FAILED, "no GPS fix") : reply(name, CODE_SUCCESS, nmea);
            default:
                return reply(name, CODE_BAD_REQUEST, "unknown command");
        }
    }

    private Map<String, Integer> params() {
        Map<String, Integer> params = new LinkedHashMap<>();
        params.put("resolution", resolution);
        params.put("bitrate", bitrate);
        params.put("gopsize", gopsize);
        return params;
    }

    private String reply(String command, int code, Object msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("command", command);
        data.put("code", code);
        data.put("msg", msg);
        return gson.toJson(Collections.singletonMap("data", data));
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (name.isEmpty()) {
            if (!folder.isDirectory()) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            body = listing().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
        } else {
            File file = new File(folder, name);
            if (!file.isFile() || !file.getParentFile().equals(folder)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An index page: one line a file, name, date dd-MMM-yyyy HH:mm and size in bytes. */
    private String listing() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
        StringBuilder html = new StringBuilder("<html>\r\n<head><title>Index of /</title></head>\r\n<body>\r\n<pre><a href=\"../\">../</a>\r\n");
        File[] files = folder.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String anchor = "<a href=\"" + file.getName() + "\">" + file.getName() + "</a>";
                html.append(String.format(Locale.ENGLISH, "%-60s%s%20d\r\n", anchor + "  ",
                        format.format(new Date(file.lastModified())), file.length()));
            }
        }
        return html.append("</pre>\r\n</body>\r\n</html>\r\n").toString();
    }

    // What the camera holds, for the tests to read, and the camera's own controls.

    public List<JsonObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public boolean receivedCommand(String name) {
        for (JsonObject command : received()) {
            if (command.has("command") && name.equals(command.get("command").getAsString())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void reset() {
        received.clear();
        streamConnections.set(0);
        nmea = null;
        resolution = 1;
        bitrate = 4000;
        gopsize = 25;
        j59 = 0;
        time = null;
        wifiName = null;
        wifiPasswd = null;
        recording = false;
        pictures = 0;
    }

    public int streamConnections() {
        return streamConnections.get();
    }

    public synchronized void setNmea(String nmea) {
        this.nmea = nmea;
    }

    /** A firmware update made on the camera itself. */
    public synchronized void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    /** Recording started with the camera's own button. */
    public synchronized void setRecording(boolean recording) {
        this.recording = recording;
    }

    public synchronized int[] currentParams() {
        return new int[]{resolution, bitrate, gopsize};
    }

    public synchronized int j59() {
        return j59;
    }

    public synchronized String wifi() {
        return wifiName + "/" + wifiPasswd;
    }

    public synchronized boolean recording() {
        return recording;
    }

    public synchronized int pictures() {
        return pictures;
    }

    public File folder() {
        return folder;
    }
}
