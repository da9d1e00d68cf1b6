/*
 * Runs a connection's receive loop on its own thread. Each message is a type byte, a two-byte
 * length and that many payload bytes. Once encryption is on, every byte goes through
 * Connection.decode. A message of type -27 carries the key and switches decoding on; every other
 * message goes to the connection's dispatcher. When the stream ends or fails, the dispatcher is
 * told of a disconnect or a timeout, and the connection is closed.
 */
package unnamed;

final class MessageReader
    implements Runnable
{

    MessageReader(Connection connection)
    {
        source = connection;
    }

    public final void run()
    {
        try
        {
            while(source.isConnected())
            {
                byte type = source.input.readByte();
                if(source.encrypted)
                    type = Connection.decode(source, type);
                int len = 0;

                if(source.encrypted)
                {
                    byte lenHigh = source.input.readByte();
                    byte lenLow = source.input.readByte();
                    // The decoded bytes are masked with 0xff so that a high byte such as -1 does
                    // not sign-extend. For example, decoded bytes 1 and 2 give a length of 258.
                    len = (Connection.decode(source, lenHigh) & 0xff) << 8 | Connection.decode(source, lenLow) & 0xff;
                } else
                {
                    len = source.input.readUnsignedShort();
                }
                byte payload[] = new byte[len];
                int readCount = 0;
                int totalread = 0;
                // A read can return fewer bytes than asked, so reading repeats until the payload
                // is full or read returns -1. A short payload throws EOFException, which ends the
                // loop through the outer catch.
                while(readCount != -1 && totalread < len)
                    if((readCount = source.input.read(payload, totalread, len - totalread)) > 0)
                        totalread += readCount;
                if(totalread < len)
                    throw new java.io.EOFException();

                // The payload length plus a fixed 5 is counted per message.
                source.receivedBytes += totalread + 5;
                if(source.encrypted)
                {
                    for(int i = 0; i < payload.length; i++)
                        payload[i] = Connection.decode(source, payload[i]);

                }
                Packet packet = new Packet(type, payload);
                try
                {
                    // The key message is consumed here and never reaches the dispatcher. Every
                    // message after it is decoded.
                    if(packet.type == -27)
                    {
                        byte keyLength = packet.reader().readByte();
                        source.key = new byte[keyLength];
                        int i = 0;
                        while(i < keyLength) 
                        {
                            source.key[i] = packet.reader().readByte();
                            i++;
                        }
                        // each key byte is chained with the one before it
                        for(i = 0; i < source.key.length - 1; i++)
                            source.key[i + 1] ^= source.key[i];

                        source.encrypted = true;
                        continue;
                    }
                    source.dispatcher.handleMessage(packet);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
        catch(Exception e)
        { }
        if(source.connected)
        {
            if(source.dispatcher != null)
            {
                // A disconnect within 500 ms of source.startTime is reported as a timeout. A later
                // one is reported as a disconnect.
                if(System.currentTimeMillis() - source.startTime > 500L)
                    source.dispatcher.onDisconnect();
                else
                    source.dispatcher.onTimeout();
            }
            if(Connection.getSocket(source) != null)
                Connection.close(source);
        }
    }

    private Connection source;
}
