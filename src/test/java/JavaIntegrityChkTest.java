import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs JavaIntegrityChk as users do, in a child JVM on folders made in a
 * temporary directory, and reads its exit code, output and files.
 */
public class JavaIntegrityChkTest
{
    /**
     * MD5 of "hello\n", "bye\n" and "changed\n"
     */
    private static final String HELLO = "B1946AC92492D2347C6235B4D2611184", BYE = "91FC14AD02AFD60985BB8165BDA320A6",
      CHANGED = "EC1BEBAEA2C042BEB68F7679DDD106A4";

    /**
     * The folder the program runs in
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder( );

    /**
     * The working folder, holding the tree "data"
     */
    private Path dir;

    /**
     * Exit code and output of the last run
     */
    private int code;
    private String out;

    /**
     * Makes data/a.txt and data/sub/c.txt.
     */
    @Before
    public void makeTree( ) throws Exception
    {
        dir = tmp.getRoot( ).toPath( );
        Files.createDirectories( dir.resolve( "data/sub" ) );
        Files.writeString( dir.resolve( "data/a.txt" ), "hello\n" );
        Files.writeString( dir.resolve( "data/sub/c.txt" ), "bye\n" );
    }

    private void run( String... args ) throws Exception
    {
        List<String> cmd = new ArrayList<>( Arrays.asList( Paths.get( System.getProperty( "java.home" ), "bin", "java" ).toString( ),
          "-cp", System.getProperty( "java.class.path" ), "JavaIntegrityChk" ) );
        cmd.addAll( Arrays.asList( args ) );
        Process p = new ProcessBuilder( cmd ).directory( dir.toFile( ) ).redirectErrorStream( true ).start( );
        out = new String( p.getInputStream( ).readAllBytes( ) );
        code = p.waitFor( );
    }

    private String read( String name ) throws Exception
    {
        return Files.readString( dir.resolve( name ) );
    }

    private String date( String name )
    {
        return new SimpleDateFormat( "EEE yyyy-MM-dd HH:mm:ss" ).format( new Date( dir.resolve( name ).toFile( ).lastModified( ) ) );
    }

    private void assertHas( String text, String part )
    {
        assertTrue( "missing: " + part + "\nin:\n" + text, text.contains( part ) );
    }

    /**
     * The record lists each file with date, MD5 and relative name; the .dat guards it.
     */
    @Test
    public void generateWritesRecordAndSelfCheck( ) throws Exception
    {
        run( "-p", "data", "-o", "g", "-f", "rec.txt" );
        assertEquals( out, 0, code );
        String rec = read( "rec.txt" );
        assertHas( rec, date( "data/a.txt" ) + "\t" + HELLO + "\t\\a.txt\n" );
        assertHas( rec, date( "data/sub/c.txt" ) + "\t" + BYE + "\t/sub\\c.txt\n" );
        String md5 = HexFormat.of( ).withUpperCase( ).formatHex( MessageDigest.getInstance( "MD5" ).digest( Files.readAllBytes( dir.resolve( "rec.txt" ) ) ) );
        assertEquals( date( "rec.txt" ) + "\t" + md5 + "\n", read( "rec.dat" ) );
    }

    /**
     * A folder that cannot be read is reported and the rest of the tree is recorded. Root reads
     * every folder, so this runs only for other users.
     */
    @Test
    public void generateGoesOnPastUnreadableFolder( ) throws Exception
    {
        Path sub = dir.resolve( "data/sub" );
        Files.setPosixFilePermissions( sub, PosixFilePermissions.fromString( "---------" ) );
        try
        {
            assumeFalse( Files.isReadable( sub ) );
            run( "-p", "data", "-o", "g", "-f", "rec.txt" );
            assertEquals( out, 0, code );
            assertHas( out, "Error: data/sub: Cannot read directory" );
            assertHas( read( "rec.txt" ), "\t" + HELLO + "\t\\a.txt\n" );
        } finally
        {
            Files.setPosixFilePermissions( sub, PosixFilePermissions.fromString( "rwx------" ) );
        }
    }

    /**
     * An unchanged tree is all Verified OK; changes are counted and detailed.
     */
    @Test
    public void compareReportsVerifiedNewMissingModified( ) throws Exception
    {
        run( "-p", "data", "-o", "g", "-f", "rec.txt" );
        run( "-p", "data", "-o", "c", "-f", "rec.txt", "-r", "rpt.txt" );
        assertHas( read( "rpt.txt" ), "Verified OK: 2\nNew Added:   0\nMissing:     0\nModified:    0\n" );

        Files.writeString( dir.resolve( "data/a.txt" ), "changed\n" );
        Files.delete( dir.resolve( "data/sub/c.txt" ) );
        Files.writeString( dir.resolve( "data/b.txt" ), "bye\n" );
        run( "-p", "data", "-o", "c", "-f", "rec.txt", "-r", "rpt.txt" );
        assertEquals( out, 0, code );
        for ( String text : new String[] { read( "rpt.txt" ), out } )
        {
            assertHas( text, "Verified OK: 0\nNew Added:   1\nMissing:     1\nModified:    1\n" );
            assertHas( text, "New Added File(s)\n" + date( "data/b.txt" ) + "\t" + BYE + "\t\\b.txt\n" );
            assertHas( text, "Missing File(s)\n" );
            assertHas( text, "\t" + BYE + "\t/sub\\c.txt\n" );
            assertHas( text, "[Original] " );
            assertHas( text, "\t" + HELLO + "\t\\a.txt\n[Modified] " + date( "data/a.txt" ) + "\t" + CHANGED + "\t\\a.txt\n" );
        }
    }

    /**
     * Without -o or -p the usage text is printed.
     */
    @Test
    public void missingOperationOrPathPrintsUsage( ) throws Exception
    {
        for ( String[] args : new String[][] { { "-p", "data" }, { "-o", "g" } } )
        {
            run( args );
            assertEquals( 0, code );
            assertHas( out, "java JavaIntegrityChk [Options]" );
        }
    }

    /**
     * A record edited after generation is refused by the self check.
     */
    @Test
    public void editedRecordFailsSelfCheck( ) throws Exception
    {
        run( "-p", "data", "-o", "g", "-f", "rec.txt" );
        Files.writeString( dir.resolve( "rec.txt" ), read( "rec.txt" ).replace( HELLO, BYE ) );
        run( "-p", "data", "-o", "c", "-f", "rec.txt", "-r", "rpt.txt" );
        assertHas( out, "had been modify" );
        assertEquals( "Error: checksum for record file having error!\n", read( "rpt.txt" ) );
    }

    /**
     * A missing record, .dat or root folder, or an unknown -o, ends with exit code 3.
     */
    @Test
    public void missingInputsAndUnknownOperationExitWithThree( ) throws Exception
    {
        run( "-p", "data", "-o", "c", "-f", "none.txt" );
        assertEquals( out, 3, code );
        run( "-p", "data", "-o", "g", "-f", "rec.txt" );
        Files.delete( dir.resolve( "rec.dat" ) );
        run( "-p", "data", "-o", "c", "-f", "rec.txt" );
        assertEquals( out, 3, code );
        run( "-p", "data", "-o", "x" );
        assertEquals( out, 3, code );
        run( "-p", "nothere", "-o", "g" );
        assertEquals( out, 3, code );
    }

    /**
     * "-p data/" and "-p data" give the same record names.
     */
    @Test
    public void rootWithTrailingSeparatorGivesSameNames( ) throws Exception
    {
        run( "-p", "data/", "-o", "g", "-f", "rec.txt" );
        assertEquals( out, 0, code );
        assertHas( read( "rec.txt" ), "\t\\a.txt\n" );
        assertHas( read( "rec.txt" ), "\t/sub\\c.txt\n" );
        run( "-p", "data", "-o", "c", "-f", "rec.txt", "-r", "rpt.txt" );
        assertHas( read( "rpt.txt" ), "Verified OK: 2\nNew Added:   0\nMissing:     0\nModified:    0\n" );
    }

    /**
     * An option's value is attached, in the next argument, or "" before another option.
     */
    @Test
    public void parseCmdLineArgsReadsValues( )
    {
        assertEquals( "X", JavaIntegrityChk.parseCmdLineArgs( "-p", new String[] { "-pX" } ) );
        assertEquals( "X", JavaIntegrityChk.parseCmdLineArgs( "-p", new String[] { "-p", "X" } ) );
        assertEquals( "", JavaIntegrityChk.parseCmdLineArgs( "-p", new String[] { "-p", "-o", "g" } ) );
        assertNull( JavaIntegrityChk.parseCmdLineArgs( "-f", new String[] { "-p", "X" } ) );
    }
}
