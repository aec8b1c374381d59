/*
 * Shifts a byte array left as one continuous big-endian bit string, carrying the top bits of each
 * following byte into the byte before it.
 */
package app.concurrent;

public class ByteUtil
{
	
	 public static final String TAG = "Byteutil";
	 
	  public ByteUtil()
	  {
	  }

	  public static byte toByte(char ch)
	  {
	    return (byte)(ch & 0xFF);
	  }
	  
	  // Shifts the whole array left by shiftValue bits (1..7); other shift values return the input unchanged
	  public static byte[] shiftLeft(byte[] b, int shiftValue)
	  {
	    AppLog.debug(TAG, "b:" + HexUtil.toHex(b) + ">>>shiftValue:" + shiftValue);

	    if (b == null)
	      return null;

	    if ((shiftValue < 1) || (shiftValue > 7))
	      return b;

	    byte[] tempBytes = new byte[b.length];
	    System.arraycopy(b, 0, tempBytes, 0, tempBytes.length);

	    // For shift 3, maskH keeps 0xF8 and maskL (255 >> 5) keeps 0x07; the masks clear the
	    // sign-extended bits Java produces when a negative byte is shifted.
	    int maskH = (char)(255 << shiftValue);
	    
	    AppLog.debug(TAG, "maskH:" + HexUtil.toHex(new byte[] { (byte)(maskH & 0xFF) }));
	    int rightShift = 8 - shiftValue;
	    int maskL = (char)(255 >> rightShift);
	    AppLog.debug(TAG, "maskL:" + HexUtil.toHex(new byte[] { (byte)(maskL & 0xFF) }));

	    int index;
	    // Example with shift 1 on {0x01, 0x80}: byte 0 becomes 0x02 | 0x01 = 0x03, and the last
	    // byte drops its top bit, giving {0x03, 0x00}.
	    for (index = 0; index < tempBytes.length - 1; index++)
	    {
	      tempBytes[index] = toByte((char)(tempBytes[index] << shiftValue & maskH));
	      tempBytes[index] = (byte)(tempBytes[index] | toByte((char)(tempBytes[(index + 1)] >> rightShift & maskL)));
	    }

	    tempBytes[index] = (byte)(tempBytes[index] << shiftValue & maskH);
	    AppLog.debug(TAG, "shift end tempBytes:" + HexUtil.toHex(tempBytes));
	    return tempBytes;
	  }
}
