/*
 * Stand-in for the set-top box on the LAN (tests and the start example only). A device, so a plain stand-in: it
 * listens for UDP on 127.0.0.1:6666 (CommandConfig.UDP_PORT) and answers each frame the phone sends with the ACK
 * frame the phone parses (command | 0x80, the same sync code, the box's terminal code, checksum computed):
 * - match, old 0x01 and new 0x0A: {"result":"1","deviceID","deviceName","deviceType":"8"} (type 8 is a TV box);
 * - heart 0x0D, key 0x02, text input 0x03: the int 1;
 * - push 0x06: the box plays the pushed "parameters" and answers {"appUrl":"","command":"1","parameters":
 *   {"result":"1","message":""}}, or result "0" message "4" for a body that is not JSON;
 * - pull 0x07: what the box plays, {"command":"2","parameters":{<what it plays>,"result":"1","message":"",
 *   "caCardNo"}}, or {"appUrl":"","command":"2","parameters":{"result":"0","message":"1"}} when nothing plays.
 * Other codes, and the phone's own ACKs, are kept and not answered. Every frame is kept with its sender
 * (frames(), await()). send(command, extras) sends a frame (a push 0x06, a key 0x02 ...), as another terminal
 * does, to the last phone that matched or sent a heartbeat (its listening socket). Frame: 7E 23 | sync (4) | terminal code (32, ASCII zero-padded) |
 * command | extras length (4) | extras | checksum = the byte sum of all earlier bytes. Ints are 4 bytes, big-endian.
 */
package standin.stb;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SetTopBox {
    public static final int PORT = 6666;
    public static final String DEVICE_ID = "STB0001";
    public static final String DEVICE_NAME = "客厅";
    public static final String CA_CARD = "8000000000000001";

    /** One frame the box received. */
    public static final class Frame {
        public final int command;
        public final byte[] sync;
        public final byte[] extras;
        public final SocketAddress from;

        Frame(int command, byte[] sync, byte[] extras, SocketAddress from) {
            this.command = command;
            this.sync = sync;
            this.extras = extras;
            this.from = from;
        }

        public int intValue() {
            return ByteBuffer.wrap(extras).getInt();
        }

        public String text(Charset charset) {
            return new String(extras, charset);
        }

        public JsonObject json() {
            return JsonParser.parseString(text(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private final DatagramSocket socket;
    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private volatile JsonObject playing;
    private volatile SocketAddress lastPhone;

    private SetTopBox(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /** Binds 127.0.0.1:6666 and answers on a daemon thread until stop(). */
    public static SetTopBox start() {
        return start(PORT);
    }

    /** Binds this port of 127.0.0.1 (0: a free one, for runs side by side; the app's CommandConfig.UDP_PORT follows). */
    public static SetTopBox start(int port) {
        try {
            SetTopBox box = new SetTopBox(port);
            Thread thread = new Thread(box::serve, "set-top-box");
            thread.setDaemon(true);
            thread.start();
            return box;
        } catch (IOException e) {
            throw new IllegalStateException("set-top box: cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    /** What the box plays from now on: the "parameters" of a push (type, assetID, channel fields ...), or null. */
    public void play(JsonObject parameters) {
        playing = parameters;
    }

    public JsonObject playing() {
        return playing;
    }

    public List<Frame> frames(int command) {
        List<Frame> out = new ArrayList<>();
        for (Frame f : frames) {
            if (f.command == command) {
                out.add(f);
            }
        }
        return out;
    }

    /** The first frame of this command, waiting for it up to timeoutMs; null if none came. */
    public Frame await(int command, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            List<Frame> found = frames(command);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Sends a frame of this command, as another terminal does, to the last phone that matched or sent a heartbeat. */
    public void send(int command, byte[] extras) throws IOException {
        byte[] sync = ByteBuffer.allocate(4).putInt(new Random().nextInt()).array();
        byte[] frame = frame(sync, command, extras);
        socket.send(new DatagramPacket(frame, frame.length, lastPhone));
    }

    private void serve() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
                Frame f = parse(packet.getData(), packet.getLength(), packet.getSocketAddress());
                if (f == null) {
                    continue;
                }
                frames.add(f);
                byte[] answer = answer(f);
                if (answer != null) {
                    byte[] reply = frame(f.sync, f.command | 0x80, answer);
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop(), or a send that failed: the loop test decides
            }
        }
    }

    private byte[] answer(Frame f) {
        if (f.command == 0x01 || f.command == 0x0A || f.command == 0x0D) {
            lastPhone = f.from;
        }
        switch (f.command) {
            case 0x01:
            case 0x0A: {
                JsonObject json = new JsonObject();
                json.addProperty("result", "1");
                json.addProperty("deviceID", DEVICE_ID);
                json.addProperty("deviceName", DEVICE_NAME);
                json.addProperty("deviceType", "8");
                return utf8(json);
            }
            case 0x02:
            case 0x03:
            case 0x0D:
                return ByteBuffer.allocate(4).putInt(1).array();
            case 0x06: {
                JsonObject parameters = new JsonObject();
                try {
                    play(f.json().getAsJsonObject("parameters"));
                    parameters.addProperty("result", "1");
                    parameters.addProperty("message", "");
                } catch (RuntimeException e) {
                    parameters.addProperty("result", "0");
                    parameters.addProperty("message", "4");
                }
                return utf8(reply("1", parameters));
            }
            case 0x07: {
                JsonObject now = playing;
                JsonObject parameters = now == null ? new JsonObject() : now.deepCopy();
                parameters.addProperty("result", now == null ? "0" : "1");
                parameters.addProperty("message", now == null ? "1" : "");
                if (now != null) {
                    parameters.addProperty("caCardNo", CA_CARD);
                }
                return utf8(reply("2", parameters));
            }
            default:
                return null;
        }
    }

    private static JsonObject reply(String command, JsonObject parameters) {
        JsonObject json = new JsonObject();
        json.addProperty("appUrl", "");
        json.addProperty("command", command);
        json.add("parameters", parameters);
        return json;
    }

    private static byte[] utf8(JsonObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Frame parse(byte[] data, int length, SocketAddress from) {
        if (length < 44 || data[0] != 0x7E || data[1] != 0x23) {
            return null;
        }
        int extras = ByteBuffer.wrap(data, 39, 4).getInt();
        if (extras < 0 || extras > length - 44 || data[43 + extras] != checksum(data, 43 + extras)) {
            return null;
        }
        byte[] sync = new byte[4];
        System.arraycopy(data, 2, sync, 0, 4);
        byte[] body = new byte[extras];
        System.arraycopy(data, 43, body, 0, extras);
        return new Frame(data[38] & 0xFF, sync, body, from);
    }

    private static byte[] frame(byte[] sync, int command, byte[] extras) {
        ByteBuffer out = ByteBuffer.allocate(44 + extras.length);
        out.put((byte) 0x7E).put((byte) 0x23).put(sync);
        byte[] terminal = new byte[32];
        byte[] name = DEVICE_ID.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, terminal, 0, name.length);
        out.put(terminal).put((byte) command).putInt(extras.length).put(extras);
        byte[] bytes = out.array();
        bytes[bytes.length - 1] = checksum(bytes, bytes.length - 1);
        return bytes;
    }

    private static byte checksum(byte[] bytes, int count) {
        byte sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i];
        }
        return sum;
    }
}
