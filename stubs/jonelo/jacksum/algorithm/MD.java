/*
 * Stand-in for the jacksum checksum library, which no package registry here
 * serves: only the members that JavaIntegrityChk calls, written from its
 * callers.
 */
package jonelo.jacksum.algorithm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD computes a message digest, such as MD5, with java.security.MessageDigest.
 */
public class MD extends AbstractChecksum
{
    /**
     * The digest of the algorithm named at creation
     */
    private final MessageDigest md;

    /**
     * @param algorithm
     *            the name of the digest, such as "MD5"
     */
    public MD( String algorithm )
    {
        try
        {
            md = MessageDigest.getInstance( algorithm );
        } catch ( NoSuchAlgorithmException e )
        {
            throw new IllegalArgumentException( e );
        }
    }

    /**
     * Reads the whole file and computes its digest.
     * @param filename
     *            - the file to read
     * @throws IOException
     *             if the file cannot be read
     */
    public void readFile( String filename ) throws IOException
    {
        md.reset( );
        try ( InputStream in = new FileInputStream( filename ) )
        {
            byte[] buffer = new byte[ 8192 ];
            int n;
            while ( ( n = in.read( buffer ) ) != -1 )
            {
                md.update( buffer, 0, n );
            }
        }
        value = md.digest( );
    }
}
