/*
 * Stand-in for the jacksum checksum library, which no package registry here
 * serves: only the members that JavaIntegrityChk calls, written from its
 * callers.
 */
package jonelo.jacksum.algorithm;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HexFormat;

/**
 * AbstractChecksum holds the value of the last file read and gives it as
 * text, alone or with the file's name.
 */
public abstract class AbstractChecksum
{
    /**
     * The value computed by the last readFile
     */
    protected byte[] value = new byte[ 0 ];
    /**
     * The file name put in the text of toString2
     */
    private String filename = "";
    /**
     * The separator between the value and the name
     */
    private String separator = "\t";
    /**
     * If set, the value is given in hex, otherwise in decimal
     */
    private boolean hex = true;
    /**
     * If set, hex digits are given in upper case
     */
    private boolean upperCase = false;

    /**
     * Reads the whole file and computes its value afresh.
     * @param filename
     *            - the file to read
     * @throws IOException
     *             if the file cannot be read
     */
    public abstract void readFile( String filename ) throws IOException;

    /**
     * @param filename
     *            the file name used in the text
     */
    public void setFilename( String filename )
    {
        this.filename = filename;
    }

    /**
     * @param separator
     *            the separator between the value and the name
     */
    public void setSeparator( String separator )
    {
        this.separator = separator;
    }

    /**
     * @param hex
     *            true for a hex value, false for a decimal one
     */
    public void setHex( boolean hex )
    {
        this.hex = hex;
    }

    /**
     * @param upperCase
     *            true for upper-case hex digits
     */
    public void setUpperCase( boolean upperCase )
    {
        this.upperCase = upperCase;
    }

    /**
     * @return the value of the last file read, in the form that is set
     */
    public String getChkSumValue( )
    {
        if ( !hex )
        {
            return new BigInteger( 1, value ).toString( );
        }
        String text = HexFormat.of( ).formatHex( value );
        return upperCase ? text.toUpperCase( ) : text;
    }

    /**
     * @param path
     *            the path put in front of the file name
     * @return the value, the separator, the path and the file name
     */
    public String toString2( String path )
    {
        return getChkSumValue( ) + separator + path + filename;
    }

    /**
     * @return the value alone
     */
    public String toString3( )
    {
        return getChkSumValue( );
    }
}
