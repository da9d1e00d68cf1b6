package unnamed;

final class MessageReader
    implements Runnable
{

    MessageReader(Connection connection1)
    {
        source = connection1;
    }

    public final void run()
    {
        try
        {
            while(source.isConnected())
            {
                MessageReader messagereader = this;
                byte cBuf = source.input.readByte();
                if(messagereader.source.encrypted)
                    cBuf = Connection.decode(messagereader.source, cBuf);
                int len = 0;

                if(messagereader.source.encrypted)
                {
                    byte lenHigh = messagereader.source.input.readByte();
                    byte lenLow = messagereader.source.input.readByte();
                    len = (Connection.decode(messagereader.source, lenHigh) & 0xff) << 8 | Connection.decode(messagereader.source, lenLow) & 0xff;
                } else
                {
                    len = messagereader.source.input.readUnsignedShort();
                }
                byte totalBuf[] = new byte[len];
                int readCount = 0;
                int totalread = 0;
                while(readCount != -1 && totalread < len)
                    if((readCount = messagereader.source.input.read(totalBuf, totalread, len - totalread)) > 0)
                        totalread += readCount;
                if(totalread < len)
                    throw new java.io.EOFException();

                messagereader.source.receivedBytes += totalread + 5;
                if(messagereader.source.encrypted)
                {
                    for(int i = 0; i < totalBuf.length; i++)
                        totalBuf[i] = Connection.decode(messagereader.source, totalBuf[i]);

                }
                Packet packet = new Packet(cBuf, totalBuf);
                try
                {
                    if(packet.type == -27)
                    {
                        byte keyLength = packet.reader().readByte();
                        messagereader.source.key = new byte[keyLength];
                        int i = 0;
                        while(i < keyLength) 
                        {
                            messagereader.source.key[i] = packet.reader().readByte();
                            i++;
                        }
                        // each key byte is chained with the one before it
                        for(i = 0; i < messagereader.source.key.length - 1; i++)
                            messagereader.source.key[i + 1] ^= messagereader.source.key[i];

                        messagereader.source.encrypted = true;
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
