/*
 * MIDlet entry point. On start it builds the GameApp canvas once, optionally takes a host:port
 * server address, wires the listener, dispatcher, connection and sender together, and shows the
 * canvas. Static fields hold the running instance, the server address and the local player for the
 * rest of the game. It also starts network work on new threads and keeps one MIDI player, loaded
 * from the resource /<id>.mid.
 */
package selnoVo;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import unnamed.NetworkThread;

/**
 * Main MIDlet class
 * Sets up game screen, plays music
 */
public class TerrainMidlet extends MIDlet {

    private static GameApp gameScreen;
    /**
     * Set at the end of startApp; ExitMidletAction uses it to call notifyDestroyed.
     */
    public static TerrainMidlet instance = null;
    public static int serverPort = 19137;
    public static String serverHost = "203.0.113.10";

    public static unnamed.PlayerInfo localPlayer;

    /**
     * Only one Player is kept; playMidi stops and frees the old one before creating the next.
     */
    private static Player player;
    /**
     * Starts at -1, so any non-negative track id is loaded on the first playMidi call.
     */
    private static int currentTrack = -1;
    /**
     * Remembered so that each newly created player gets the last volume that was set.
     */
    private static int volumeLevel = 100;

    public TerrainMidlet() {
    }

    protected void destroyApp(boolean unconditional) {
        if(gameScreen != null) {
            // The canvas is dropped after shutdown, so a later startApp builds a new one.
            gameScreen.shutdown();
            gameScreen = null;
        }

        this.notifyDestroyed();
    }

    protected void pauseApp() {
        this.notifyPaused();
    }

    /**
     * Init game stuff
     * Also get server address to connect to
     */
    protected void startApp() {
        // startApp can run again after a pause; the tables and the canvas are built only the first
        // time.
        if(gameScreen == null) {
            GameUtil.initTables();
            gameScreen = new GameApp();
        }

        gameScreen.running = true;
        // Optional "host:port" override of the default server address
        String address;
        // Expects "host:port". Without a colon, substring(0, -1) throws and the defaults stay, as
        // they do for a non-numeric port, which throws before either is set.
        if((address = unnamed.GameListener.getServerAddress()) != null) {
            try {
                int separator = address.indexOf(":");
                String host = address.substring(0, separator);
                int port = Integer.parseInt(address.substring(separator + 1));
                serverHost = host;
                serverPort = port;
            } catch(Exception e) {
            }
        }

        // Incoming messages pass from the connection to the dispatcher and on to the listener;
        // outgoing ones go through MessageSender into the same connection.
        unnamed.GameMessageDispatcher.getInstance().setHandler(unnamed.GameListener.getListener());
        unnamed.Connection.getInstance().setDispatcher(unnamed.GameMessageDispatcher.getInstance());
        unnamed.MessageSender.getInstance().setConnection(unnamed.Connection.getInstance());
        Display.getDisplay(this).setCurrent(gameScreen);
        instance = this;
    }

    /**
     * Returns at once. NetworkThread takes failText first and waitText second.
     */
    public static void runInThread(String waitText, String failText, unnamed.Action connected, unnamed.Action failed) {
        (new Thread(new NetworkThread(failText, waitText, connected, failed))).start();
    }

    public static void skipTrack(int trackId) {}

    /**
     * Starts whatever playMidi last prepared; any failure, including having no player yet, is
     * ignored.
     */
    public static void startPlayer() {
        try {
            player.start();
        } catch(Exception e) {
        }
    }

    public static void setVolume(int volume) {
        try {
            // If there is no player or no VolumeControl, the exception is swallowed and
            // volumeLevel keeps its old value.
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            control.setLevel(volume);
            volumeLevel = volume;
        } catch(Exception e) {
        }
    }

    public static void playMidi(int trackId) {
        // Asking for the track that is already loaded does nothing, and the track is not
        // restarted.
        if(trackId != currentTrack) {
            try {
                if(player != null) {
                    player.stop();
                    player.deallocate();
                    player = null;
                    System.gc();
                }

                // Example: trackId 3 loads the resource /3.mid as audio/midi.
                player = Manager.createPlayer("".getClass().getResourceAsStream((new StringBuffer("/")).append(trackId).append(".mid").toString()), "audio/midi");
                player.realize();
                player.prefetch();
                // The track plays once. It is prepared but not started; playback begins only when
                // startPlayer is called.
                player.setLoopCount(1);
                setVolume(volumeLevel);
                currentTrack = trackId;
            } catch(Exception e) {
                e.printStackTrace();
                System.gc();
            }

        }
    }
}
