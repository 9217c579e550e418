package progress.message.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes single values on plain streams with exactly the bytes of DataOutput and
 * DataInput (big-endian, UTF as a 2-byte length then modified UTF-8). Neither side buffers, so
 * no byte beyond the value is read or held back. A stream that ends early throws EOFException.
 */
public final class StreamUtil
{
    public static void
    writeShort(short value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeShort(value);
    }

    public static void
    writeInt(int value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeInt(value);
    }

    public static void
    writeLong(long value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeLong(value);
    }

    public static void
    writeByte(byte value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeByte(value);
    }

    public static void
    writeBoolean(boolean value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeBoolean(value);
    }

    public static void
    writeUTF(String value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeUTF(value);
    }

    public static short
    readShort(InputStream in) throws IOException
    {
        return new DataInputStream(in).readShort();
    }

    public static int
    readInt(InputStream in) throws IOException
    {
        return new DataInputStream(in).readInt();
    }

    public static long
    readLong(InputStream in) throws IOException
    {
        return new DataInputStream(in).readLong();
    }

    public static byte
    readByte(InputStream in) throws IOException
    {
        return new DataInputStream(in).readByte();
    }

    public static boolean
    readBoolean(InputStream in) throws IOException
    {
        return new DataInputStream(in).readBoolean();
    }

    public static String
    readUTF(InputStream in) throws IOException
    {
        return new DataInputStream(in).readUTF();
    }
}
