package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: a type byte and its payload. A packet to send is written through
 * getOutputStream(); a received one is read through reader(), one stream for the whole payload.
 */
public final class Packet {
    public byte type;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;
    private DataInputStream input;

    public Packet(int type) {
        this.type = (byte) type;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    public Packet(byte type, byte[] payload) {
        this.type = type;
        this.input = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public final DataInputStream reader() {
        return this.input;
    }

    public final DataOutputStream getOutputStream() {
        return this.output;
    }

    final byte[] payload() {
        return this.buffer.toByteArray();
    }

    /**
     * Lets go of the streams once the packet is sent or read.
     */
    public final void finish() {
        try {
            if (this.output != null) {
                this.output.close();
            }
            if (this.input != null) {
                this.input.close();
            }
        } catch (java.io.IOException e) {
        }
    }
}
