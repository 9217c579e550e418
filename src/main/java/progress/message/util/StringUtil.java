package progress.message.util;

/**
 * String helpers for the wire formats.
 */
public final class StringUtil
{
    /**
     * Returns the number of bytes DataOutput.writeUTF writes for the string: the 2-byte length
     * followed by the modified UTF-8 encoding (1 byte for chars 1 to 0x7F, 3 above 0x7FF, else 2).
     */
    public static int
    lengthUTF(String s)
    {
        int size = 2;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            if (c >= 0x0001 && c <= 0x007F)
            {
                size += 1;
            }
            else if (c > 0x07FF)
            {
                size += 3;
            }
            else
            {
                size += 2;
            }
        }

        return size;
    }
}
